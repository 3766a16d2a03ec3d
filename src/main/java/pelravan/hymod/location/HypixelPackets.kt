/*
 * Tracks where the client is on Hypixel from Mod API packets. The hello packet marks the
 * connection as Hypixel. Each location packet overwrites the three game flags and the Duels mode.
 * The stats fetcher keys its cache by duelsMode, so a location change switches which cached stats
 * are read.
 */
package pelravan.hymod.location

import net.hypixel.data.type.GameType
import net.hypixel.modapi.HypixelModAPI
import net.hypixel.modapi.packet.impl.clientbound.ClientboundHelloPacket
import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket

object HypixelPackets {
    var onHypixel = false
    var inBedwars = false
    var inSkywars = false
    var inDuels = false
    var duelsMode = DuelsMode.NONE

    fun register() {
        val api = HypixelModAPI.getInstance()
        api.subscribeToEventPacket(ClientboundLocationPacket::class.java)
        // Hypixel sends the hello packet on join.
        api.createHandler(ClientboundHelloPacket::class.java) { onHypixel = true }
        api.createHandler(ClientboundLocationPacket::class.java) { packet ->
            val type = packet.serverType.orElse(null)
            // A missing server type becomes null, which clears all three flags.
            inBedwars = type == GameType.BEDWARS
            inSkywars = type == GameType.SKYWARS
            inDuels = type == GameType.DUELS
            val mode = packet.mode.orElse("")
            // Example: mode DUELS_SUMO_DUEL matches SUMO. An empty or unlisted mode gives NONE.
            duelsMode = DuelsMode.entries.find { mode == "DUELS_${it.name}_DUEL" } ?: DuelsMode.NONE
        }
    }
}
