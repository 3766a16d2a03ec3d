// Stand-in for the Hypixel Mod API's location packet.
package net.hypixel.modapi.packet.impl.clientbound.event

import java.util.Optional
import net.hypixel.data.type.GameType

class ClientboundLocationPacket(val serverType: Optional<GameType>, val mode: Optional<String>)
