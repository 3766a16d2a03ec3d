/*
 * Holds the mod's fixed name, identifier, version and icon path.
 */
package pelravan.hymod.utils

object Constants {
    const val MOD_NAME = "HyMod"
    const val MOD_ID = "hymod"
    const val MOD_VERSION = "2.0.0"

    const val MOD_ICON = "/assets/hymod/icon.png"
}
