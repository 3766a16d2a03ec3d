// Stand-in for the Hypixel Mod API's hello packet.
package net.hypixel.modapi.packet.impl.clientbound

class ClientboundHelloPacket
