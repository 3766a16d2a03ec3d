// Stand-in for Minecraft's renderer: draws nothing, keeps each front text and its place.
package net.minecraft.client.renderer

import com.mojang.math.PoseStack
import net.minecraft.client.gui.Font
import org.joml.Vector3f

object LightTexture { const val FULL_BRIGHT = 0xF000F0 }

class SubmitNodeCollector {
    val texts = mutableListOf<Pair<String, Vector3f>>()

    fun order(order: Int) = this

    fun submitText(pose: PoseStack, x: Float, y: Float, text: String, dropShadow: Boolean, displayMode: Font.DisplayMode, light: Int, color: Int, background: Int, outline: Int) {
        if (displayMode == Font.DisplayMode.NORMAL) texts += text to pose.last().transformPosition(Vector3f(x, y, 0f))
    }
}
