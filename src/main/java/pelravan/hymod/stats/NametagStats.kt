/*
 * Draws extra text lines above other players' heads on Hypixel each frame, using stats fetched per
 * player UUID. register hooks render into the level render submit event. For each visible player,
 * render interpolates the position relative to the camera, skips anyone beyond 32 blocks, and
 * picks lines from the cached stats, the current game-mode flags and the config. It then
 * billboards the lines at the player's head and draws each one twice. Stats requests are sent
 * before the crouch, first-person and distance checks, so those players still get fetched.
 */
package pelravan.hymod.stats

import com.mojang.math.Axis
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.renderer.LightTexture
import net.minecraft.network.chat.Component
import net.minecraft.world.scores.DisplaySlot
import pelravan.hymod.config.HyModConfig
import pelravan.hymod.location.HypixelPackets

object NametagStats {
    /**
     * Players farther than this many blocks from the camera are skipped. It is also the distance
     * where the scale reaches its minimum.
     */
    private const val MAX_DISTANCE = 32.0
    private const val HEIGHT_OFFSET = 0.1
    private const val BASE_SCALE = 0.025f
    /**
     * Distance at or below which the text keeps the full BASE_SCALE.
     */
    private const val MIN_DISTANCE = 1.0

    /**
     * Vertical text offset of the first line in scaled text units. Later lines go further up from
     * here.
     */
    const val NAMETAG_OFFSET = -15f

    fun register() {
        LevelRenderEvents.COLLECT_SUBMITS.register { context -> render(context) }
    }

    fun render(context: LevelRenderContext) {
        // The tablist flags also open this gate, so the per-player loop and its stats requests run
        // even when only tablist display is enabled.
        if (HypixelPackets.onHypixel &&
            (HyModConfig.showNetworkLevelAboveNametag ||
                    HyModConfig.showBedwarsStarsAboveNametag ||
                    HyModConfig.showBedwarsStarsInTablist ||
                    HyModConfig.showSkywarsStarsAboveNametag ||
                    HyModConfig.showSkywarsStarsInTablist ||
                    HyModConfig.showDuelsDivisionAboveNametag ||
                    HyModConfig.showDuelsDivisionInTablist ||
                    HyModConfig.showNickedIndicatorAboveNametag ||
                    HyModConfig.showNickedIndicatorInTablist)
        ) {
            val mc = Minecraft.getInstance()
            val level = mc.level ?: return

            for (player in level.players()) {
                if (!player.isAlive || player.isInvisible) continue

                val uuid = player.uuid
                // Only UUID versions 4 and 1 go on. Version 1 is later treated as nicked and
                // version 4 as a real account.
                if (uuid.version() != 4 && uuid.version() != 1) continue

                // request new stats
                if (uuid.version() == 4) {
                    // This is called on every frame for every version 4 player.
                    HypixelStatsFetcher.requestStats(uuid.toString())
                }

                // This check comes after the request, so crouching players still get their stats
                // fetched.
                if (player.isCrouching) continue

                // don't render for the local player in first person
                val isLocalPlayer = player == mc.player
                val isFirstPerson = mc.options.cameraType.isFirstPerson
                if (isLocalPlayer && isFirstPerson) continue

                val cam = context.levelState().cameraRenderState
                val cx = cam.pos.x
                val cy = cam.pos.y
                val cz = cam.pos.z

                val lastX = player.xo
                val lastY = player.yo
                val lastZ = player.zo
                val px = player.x
                val py = player.y
                val pz = player.z

                val tickDelta = mc.deltaTracker.getGameTimeDeltaPartialTick(false)
                // Position interpolated between the last and current tick, relative to the camera.
                // With xo=10, x=11, tickDelta=0.25 and camera x=5, the result is 5.25.
                val x = lastX + (px - lastX) * tickDelta - cx
                val y = lastY + (py - lastY) * tickDelta - cy
                val z = lastZ + (pz - lastZ) * tickDelta - cz

                val distanceSq = x * x + y * y + z * z
                // Comparing squared values avoids a square root for players who are culled.
                if (distanceSq > MAX_DISTANCE * MAX_DISTANCE) continue

                val distance = sqrt(distanceSq)
                // 75-100% scale depending on distance
                val scale = BASE_SCALE * ((0.75 + 0.25 * (1.0 - min(
                    1.0,
                    max(0.0, (distance - MIN_DISTANCE) / (MAX_DISTANCE - MIN_DISTANCE))
                ))))

                val stats = HypixelStatsFetcher.getCachedStats(uuid.toString())
                val lines = mutableListOf<Component>()

                if (uuid.version() == 1) {
                    // nicked
                    if (HyModConfig.showNickedIndicatorAboveNametag) {
                        lines.add(Component.literal(HyModConfig.nickedIndicatorText))
                    }
                } else {
                    // real
                    if (HypixelPackets.inDuels && HyModConfig.showDuelsDivisionAboveNametag && stats.duels != null) {
                        lines.add(Component.literal(HypixelPackets.duelsMode.getModeName() + HyModConfig.duelsTextAboveNametag).append(stats.duels))
                    }
                    if (HypixelPackets.inBedwars && HyModConfig.showBedwarsStarsAboveNametag && stats.bedwars != null) {
                        lines.add(Component.literal(HyModConfig.bedwarsTextAboveNametag).append(stats.bedwars))
                    }
                    if (HypixelPackets.inSkywars && HyModConfig.showSkywarsStarsAboveNametag && stats.skywars != null) {
                        lines.add(Component.literal(HyModConfig.skywarsTextAboveNametag).append(stats.skywars))
                    }

                    // True when a game-mode line is enabled for the current mode, whether or not
                    // that stat was actually found.
                    val shouldCheckNetworkLevelWithOtherNametagStats = (
                            (HypixelPackets.inBedwars && HyModConfig.showBedwarsStarsAboveNametag) ||
                                    (HypixelPackets.inSkywars && HyModConfig.showSkywarsStarsAboveNametag) ||
                                    (HypixelPackets.inDuels && HyModConfig.showDuelsDivisionAboveNametag)
                            )

                    // The level line shows on its own outside those modes. Alongside mode stats,
                    // it shows only when showNetworkLevelWithOtherNametagStats is set.
                    if (HypixelPackets.onHypixel && HyModConfig.showNetworkLevelAboveNametag &&
                        (!shouldCheckNetworkLevelWithOtherNametagStats || HyModConfig.showNetworkLevelWithOtherNametagStats)
                    ) {
                        if (stats.level != null) {
                            lines.add(Component.literal(HyModConfig.networkLevelTextAboveNametag + stats.level))
                        }
                    }
                }

                // calculate y offset, doubled when there's a score below the name and the player is close
                val playerHeight = player.bbHeight
                val hasBelowNameObjective = level.scoreboard.getDisplayObjective(DisplaySlot.BELOW_NAME) != null
                val scoreOffset = 0.3
                // 0.6 within 10 blocks when a below-name objective exists, otherwise 0.3. For a
                // 1.8-tall player with no objective, renderY = y + 2.2.
                val objectiveOffset = if (hasBelowNameObjective && distanceSq < 10.0 * 10.0) scoreOffset * 2.0 else scoreOffset

                val renderY = y + HEIGHT_OFFSET + playerHeight + objectiveOffset

                val matrices = context.poseStack()
                // Every skip in the loop happens before this push, so each push is matched by the
                // popPose below.
                matrices.pushPose()
                matrices.translate(x, renderY, z)
                matrices.mulPose(cam.orientation)
                // Camera orientation plus a 180° yaw makes the text face the viewer. The negative
                // X and Y scale flips the glyphs so they read left to right and upright.
                matrices.mulPose(Axis.YP.rotationDegrees(180f))
                matrices.scale(-scale.toFloat(), -scale.toFloat(), scale.toFloat())

                val order = 1 // render on top
                val vertexConsumers = context.submitNodeCollector().order(order)

                var yOffset = 0
                for (line in lines) {
                    val textWidth = mc.font.width(line)

                    // see-through layer, visible behind blocks and entities
                    vertexConsumers.submitText(
                        matrices,
                        -textWidth / 2f,
                        NAMETAG_OFFSET + yOffset,
                        line.visualOrderText,
                        true,
                        Font.DisplayMode.SEE_THROUGH,
                        LightTexture.FULL_BRIGHT,
                        -1,
                        0x50000000,
                        0
                    )

                    // front layer
                    vertexConsumers.submitText(
                        matrices,
                        -textWidth / 2f,
                        NAMETAG_OFFSET + yOffset,
                        line.visualOrderText,
                        false,
                        Font.DisplayMode.NORMAL,
                        LightTexture.FULL_BRIGHT,
                        -1,
                        0,
                        0
                    )

                    // Line positions go -15, -26, -37 and so on, which after the flip stacks later
                    // lines higher.
                    yOffset -= 11 // spacing between lines
                }

                matrices.popPose()
            }
        }
    }
}
