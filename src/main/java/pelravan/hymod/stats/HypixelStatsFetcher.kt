/*
 * Fetches a player's Hypixel record over HTTP once per uuid and current Duels mode, and turns it
 * into display values. requestStats stores an empty Stats placeholder before sending, so repeated
 * calls while a reply is pending send nothing more; the async reply then replaces it.
 * getCachedStats reads the same key without any network call and gives empty Stats until then.
 */
package pelravan.hymod.stats

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.sqrt
import pelravan.hymod.config.HyModConfig
import pelravan.hymod.location.DuelsMode
import pelravan.hymod.location.HypixelPackets

object HypixelStatsFetcher {
    data class Stats(val level: Int? = null, val bedwars: String? = null, val skywars: String? = null, val duels: String? = null)

    private val client = HttpClient.newHttpClient()

    // by uuid and mode: a division is per mode
    private val cache = ConcurrentHashMap<Pair<String, DuelsMode>, Stats>()

    /**
     * Checked from the highest threshold down, so the first one the wins reach is taken: 740 wins
     * gives Diamond, and under 50 gives no division.
     */
    private val divisions = listOf(
        100000 to "Ascended", 50000 to "Divine", 25000 to "Celestial", 10000 to "Godlike",
        5000 to "Grandmaster", 2000 to "Legend", 1000 to "Master", 500 to "Diamond",
        250 to "Gold", 100 to "Iron", 50 to "Rookie"
    )

    fun requestStats(uuid: String) {
        val key = uuid to HypixelPackets.duelsMode
        if (cache.putIfAbsent(key, Stats()) != null) return
        val request = HttpRequest.newBuilder(URI("${HyModConfig.apiUrl}/v2/player?uuid=$uuid")).header("API-Key", HyModConfig.apiKey)
        client.sendAsync(request.build(), HttpResponse.BodyHandlers.ofString()).thenAccept {
            val player = JsonParser.parseString(it.body()).asJsonObject["player"]
            // A failed request or a reply whose player is not an object leaves the placeholder in
            // place, so that key is not requested again.
            if (player is JsonObject) cache[key] = parse(player, key.second)
        }
    }

    fun getCachedStats(uuid: String) = cache[uuid to HypixelPackets.duelsMode] ?: Stats()

    private fun parse(player: JsonObject, mode: DuelsMode): Stats {
        val stats = player.getAsJsonObject("stats")
        // The wins come from the current mode, so NONE looks up none_duel_wins.
        val wins = stats?.getAsJsonObject("Duels")?.get("${mode.name.lowercase()}_duel_wins")?.asInt ?: 0
        // Level example: networkExp 1,500,000 gives sqrt(76,562,500 + 7,500,000,000) ≈ 87,043.5,
        // minus 8750 is 78,293.5, divided by 2500 is about 31.3, plus 1 is 32.3, truncated to 32.
        return Stats(
            player["networkExp"]?.asDouble?.let { (1 + (sqrt(8750.0 * 8750 + 5000 * it) - 8750) / 2500).toInt() },
            player.getAsJsonObject("achievements")?.get("bedwars_level")?.asInt?.let { "$it✫" },
            stats?.getAsJsonObject("SkyWars")?.get("levelFormatted")?.asString,
            divisions.firstOrNull { wins >= it.first }?.second
        )
    }
}
