// Stand-in for Minecraft's scoreboard, with no objectives shown.
package net.minecraft.world.scores

enum class DisplaySlot { BELOW_NAME }

class Scoreboard {
    fun getDisplayObjective(slot: DisplaySlot): String? = null
}
