package app.ui2

import android.content.Context
import java.io.File

/**
 * Keeps the logo catalogues just downloaded by [LogoRepository.downloadConfigs] and puts them in
 * use: `logos.json` goes to `logos_servidor.json` and is parsed; `equipos.json` (optional, may be
 * empty) goes to `logos_auto.json` and its teams are merged under the catalogue's own. The older
 * text form `logos_servidor.txt` is removed, since the start-up read (CacheSyncCoroutine) prefers it.
 * A catalogue that can't be parsed is neither kept nor applied.
 */
internal fun storeLogoConfigs(context: Context, logosJson: String, equiposJson: String) {
    val dir = context.filesDir
    try {
        LogoRepository.parseLogosJson(logosJson)
    } catch (e: Exception) {
        return
    }
    File(dir, "logos_servidor.json").writeText(logosJson)
    File(dir, "logos_servidor.txt").delete()
    if (equiposJson.isNotBlank()) {
        try {
            val auto = org.json.JSONObject(equiposJson)
            LogoRepository.emptyMap = LogoRepository.jsonToNormalizedMap(auto.optJSONObject("equipos"))
            File(dir, "logos_auto.json").writeText(equiposJson)
        } catch (e: Exception) {
            // A broken team list keeps the previous one.
        }
    }
    // The catalogue's teams win over the automatic ones.
    val merged = LinkedHashMap<String, String>(LogoRepository.emptyMap)
    merged.putAll(LogoRepository.teams)
    LogoRepository.allTeams = merged
}
