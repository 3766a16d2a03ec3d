// Stand-in for Minecraft's text component: plain text.
package net.minecraft.network.chat

class Component private constructor(var text: String) {
    val visualOrderText get() = text

    fun append(more: String) = apply { text += more }

    companion object {
        fun literal(text: String) = Component(text)
    }
}
