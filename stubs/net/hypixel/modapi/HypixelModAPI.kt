// Stand-in for the Hypixel Mod API: passes the host's packets to the mod's handlers.
package net.hypixel.modapi

import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket

class HypixelModAPI {
    private val handlers = mutableListOf<(Any) -> Unit>()
    private val subscribed = mutableSetOf<Class<*>>()

    fun <T> createHandler(type: Class<T>, handler: (T) -> Unit) {
        handlers += { if (type.isInstance(it)) handler(type.cast(it)) }
    }

    fun subscribeToEventPacket(type: Class<*>) { subscribed += type }

    // the location packet is an event packet, passed on once subscribed to
    fun handle(packet: Any) {
        if (packet !is ClientboundLocationPacket || packet.javaClass in subscribed) handlers.forEach { it(packet) }
    }

    companion object {
        private val instance = HypixelModAPI()
        fun getInstance() = instance
    }
}
