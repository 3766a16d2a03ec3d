package pelravan.hymod.location

/**
 * Hypixel reports a duel's mode as DUELS_<NAME>_DUEL; the name, lower-cased, is also the prefix
 * of that mode's wins in the player's Duels stats (sumo_duel_wins). NONE is any other mode.
 */
enum class DuelsMode(private val modeName: String) {
    CLASSIC("Classic"),
    SUMO("Sumo"),
    UHC("UHC"),
    BRIDGE("Bridge"),
    OP("OP"),
    BOW("Bow"),
    NONE("");

    fun getModeName() = modeName
}
