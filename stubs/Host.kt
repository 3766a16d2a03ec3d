// Stand-in for Fabric in the Minecraft client on Hypixel, and the Hypixel API on this machine.
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.mojang.math.PoseStack
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Optional
import java.util.UUID
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents
import net.hypixel.data.type.GameType
import net.hypixel.modapi.HypixelModAPI
import net.hypixel.modapi.packet.impl.clientbound.ClientboundHelloPacket
import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket
import net.minecraft.client.*
import net.minecraft.client.renderer.SubmitNodeCollector
import org.joml.Quaternionf
import org.joml.Vector3f
import pelravan.hymod.config.HyModConfig

fun startMod() {
    val mod = JsonParser.parseString(HyModConfig::class.java.getResource("/fabric.mod.json")!!.readText()).asJsonObject
    val entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client")[0].asString
    (Class.forName(entrypoint).getDeclaredConstructor().newInstance() as ClientModInitializer).onInitializeClient()
}

fun serveHypixelApi(players: JsonArray): HttpServer {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/v2/player") { exchange ->
        val uuid = exchange.requestURI.query.removePrefix("uuid=")
        val record = players.map { it.asJsonObject }.find { it["uuid"].asString == uuid }?.get("hypixel")
        // Every request gets status 200 and success true whatever API-Key it carries, unlike the
        // public Hypixel API, which refuses a missing or invalid key.
        val body = """{"success":true,"player":$record}""".toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
    server.start()
    HyModConfig.apiUrl = "http://127.0.0.1:${server.address.port}"
    return server
}

fun joinGame(game: GameType, mode: String) {
    val api = HypixelModAPI.getInstance()
    api.handle(ClientboundHelloPacket())
    api.handle(ClientboundLocationPacket(Optional.of(game), Optional.of(mode)))
}

fun drawFrame(players: JsonArray): List<Pair<String, Vector3f>> {
    Minecraft.getInstance().level = ClientLevel(players.map {
        val player = it.asJsonObject
        val (x, y, z) = player.getAsJsonArray("pos").map { it.asDouble }
        Player(UUID.fromString(player["uuid"].asString), x, y, z, player["crouching"]?.asBoolean == true)
    })
    val collector = SubmitNodeCollector()
    val camera = CameraRenderState(Vec3(0.0, 1.6, 0.0), Quaternionf())
    val context = LevelRenderContext(LevelRenderState(camera), PoseStack(), collector)
    // Fires the listeners once per call, where Fabric fires them on every rendered frame.
    LevelRenderEvents.COLLECT_SUBMITS.forEach { it(context) }
    return collector.texts
}

fun main(args: Array<String>) {
    val world = JsonParser.parseString(java.io.File(args[0]).readText()).asJsonObject
    val players = world.getAsJsonArray("players")
    startMod()
    val server = serveHypixelApi(players)
    joinGame(GameType.valueOf(world["game"].asString), world["mode"].asString)
    drawFrame(players)
    Thread.sleep(1000)
    for ((text, place) in drawFrame(players)) println("%s at %.1f %.1f %.1f".format(text, place.x, place.y, place.z))
    server.stop(0)
}
