/*
 * Client entrypoint: when the client starts, it registers the Hypixel packet handlers, then
 * NametagStats.
 */
package pelravan.hymod

import net.fabricmc.api.ClientModInitializer
import pelravan.hymod.location.HypixelPackets
import pelravan.hymod.stats.NametagStats

class HyMod : ClientModInitializer {
    override fun onInitializeClient() {
        HypixelPackets.register()
        NametagStats.register()
    }
}
