// Stand-in for Fabric API's level render events, fired by the host.
package net.fabricmc.fabric.api.client.rendering.v1.level

import com.mojang.math.PoseStack
import net.minecraft.client.LevelRenderState
import net.minecraft.client.renderer.SubmitNodeCollector

class LevelRenderContext(private val levelState: LevelRenderState, private val poseStack: PoseStack, private val submitNodeCollector: SubmitNodeCollector) {
    fun levelState() = levelState
    fun poseStack() = poseStack
    fun submitNodeCollector() = submitNodeCollector
}

/**
 * A plain list here; Fabric's Event instead exposes a combined invoker().
 */
class Event<T> : ArrayList<T>() {
    fun register(listener: T) { add(listener) }
}

object LevelRenderEvents {
    val COLLECT_SUBMITS = Event<(LevelRenderContext) -> Unit>()
}
