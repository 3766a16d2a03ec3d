/*
 * Process-wide mutable settings: on/off switches for each stat above nametags or in the tablist,
 * the text put before each value, and where and how stats are requested.
 */
package pelravan.hymod.config

object HyModConfig {
    var showNetworkLevelAboveNametag = true
    var showNetworkLevelWithOtherNametagStats = false
    var showBedwarsStarsAboveNametag = true
    var showBedwarsStarsInTablist = true
    var showSkywarsStarsAboveNametag = true
    var showSkywarsStarsInTablist = true
    var showDuelsDivisionAboveNametag = true
    var showDuelsDivisionInTablist = true
    var showNickedIndicatorAboveNametag = true
    var showNickedIndicatorInTablist = true

    var networkLevelTextAboveNametag = "Level "
    var bedwarsTextAboveNametag = "Bedwars "
    var skywarsTextAboveNametag = "SkyWars "
    var duelsTextAboveNametag = " Division "
    var nickedIndicatorText = "NICKED"

    var apiUrl = "https://api.hypixel.net"
    /**
     * Read again at each request, so a changed key applies to the next fetch; when the variable is
     * unset, the empty string is still sent as the API-Key header.
     */
    var apiKey = System.getenv("HYPIXEL_API_KEY") ?: ""
}
