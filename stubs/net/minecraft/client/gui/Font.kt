// Stand-in for Minecraft's font: six units a character, § codes not counted.
package net.minecraft.client.gui

import net.minecraft.network.chat.Component

class Font {
    fun width(text: Component) = text.text.replace(Regex("§."), "").length * 6

    enum class DisplayMode { NORMAL, SEE_THROUGH }
}
