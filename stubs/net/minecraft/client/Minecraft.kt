// Stand-in for the Minecraft client: the game state HyMod reads, set by the host.
package net.minecraft.client

import java.util.UUID
import net.minecraft.client.gui.Font
import net.minecraft.world.scores.Scoreboard
import org.joml.Quaternionf

class Minecraft {
    var level: ClientLevel? = null
    var player: Player? = null
    val options = Options()
    val deltaTracker = DeltaTracker()
    val font = Font()

    companion object {
        private val instance = Minecraft()
        fun getInstance() = instance
    }
}

class Options { val cameraType = CameraType.FIRST_PERSON }

enum class CameraType(val isFirstPerson: Boolean) { FIRST_PERSON(true) }

/**
 * Always 1 whatever the argument, unlike Minecraft, where the partial tick changes from frame to
 * frame.
 */
class DeltaTracker { fun getGameTimeDeltaPartialTick(runsNormally: Boolean) = 1f }

class ClientLevel(private val players: List<Player>) {
    val scoreboard = Scoreboard()
    fun players() = players
}

class Player(val uuid: UUID, val x: Double, val y: Double, val z: Double, val isCrouching: Boolean) {
    val isAlive = true
    val isInvisible = false
    val xo = x
    val yo = y
    val zo = z
    val bbHeight = 1.8f
}

class Vec3(val x: Double, val y: Double, val z: Double)
class CameraRenderState(val pos: Vec3, val orientation: Quaternionf)
class LevelRenderState(val cameraRenderState: CameraRenderState)
