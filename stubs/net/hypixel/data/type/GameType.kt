// Stand-in for the Hypixel Mod API's game types.
package net.hypixel.data.type

enum class GameType { BEDWARS, SKYWARS, DUELS, ARCADE }
