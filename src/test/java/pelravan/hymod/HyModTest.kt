/*
 * End-to-end tests. They start the mod through its declared entrypoint and serve one known player
 * from a local API. Then they join a game and redraw frames until the expected front texts appear.
 */
package pelravan.hymod

import com.google.gson.JsonParser
import drawFrame
import joinGame
import kotlin.test.Test
import kotlin.test.assertEquals
import net.hypixel.data.type.GameType.*
import serveHypixelApi
import startMod

/**
 * The record is built for the expected lines: Level 32 from 1,500,000 exp, and Diamond from 740
 * sumo wins (at least 500, under 1000).
 */
private const val KNOWN = """{"uuid":"00000000-0000-4000-8000-000000000001","pos":[3,0,0],"hypixel":{"networkExp":1500000,"achievements":{"bedwars_level":312},"stats":{"Duels":{"sumo_duel_wins":740}}}}"""

class HyModTest {
    companion object {
        init { startMod(); serveHypixelApi(JsonParser.parseString("[$KNOWN]").asJsonArray) }
    }

    // draws until these lines appear, five seconds at most
    private fun assertDraws(lines: List<String>, players: String = KNOWN) = assertEquals(lines, generateSequence {
        // Each poll waits 100 ms, so 50 polls give the five seconds. If no frame matches, find
        // returns null and the assert fails.
        Thread.sleep(100); drawFrame(JsonParser.parseString("[$players]").asJsonArray).map { it.first }
    }.take(50).find { it == lines })

    @Test
    fun bedwarsStarsReplaceTheLevelForPlayersInView() {
        joinGame(BEDWARS, "")
        // the known player far away and crouching, then an unknown and a nicked one
        val others = """${KNOWN.replace("[3", "[33")},${KNOWN.replace("]", "],\"crouching\":true")},{"uuid":"0-0-4000-0-2","pos":[1,0,0]},{"uuid":"0-0-1000-0-3","pos":[0,0,2]}"""
        // From the five players drawn, the test expects exactly these two lines.
        assertDraws(listOf("Bedwars 312✫", "NICKED"), "$KNOWN,$others")
    }

    @Test
    fun locationPicksTheLineAndTheDivisionIsFetchedPerMode() {
        joinGame(ARCADE, "")
        assertDraws(listOf("Level 32"))
        joinGame(DUELS, "DUELS_SUMO_DUEL")
        // Duels with SUMO is a new cache key for the same uuid, so the division needs a fresh
        // fetch before this line shows.
        assertDraws(listOf("Sumo Division Diamond"))
    }
}
