package app.ui2

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.resolveServerUrl
import java.text.Normalizer
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern

/**
 * Singleton que gestiona la carga y consulta de logos.
 * Descarga logos.json y auto/equipos.json, y provee
 * metodos para buscar logos por nombre de canal/liga/equipo.
 */
object LogoRepository {

    // Sufijos de variante admitidos tras el nombre de un equipo (cada palabra extra debe coincidir entera)
    private val excludePattern = Regex(
        "(sub|u)[- ]?\\d{2}" +                        // U19, sub-20, U21... (con o sin separador)
        "|femenin[oa]|feminino|women|woman|w|fem" +    // femenino / femenina / feminino / women / woman / W / Fem
        "|ii|b|reserves?|reservas?" +                   // B / II / reserve(s) / reserva(s)
        "|juvenil"                                      // Juvenil
    )

    // Host base del servidor y versión del catálogo de logos
    @JvmField @Volatile var baseUrl: String? = ""
    @Volatile private var version: Int = 0

    private const val LOGOS_PATH = "/logos/logos.json"
    private const val EQUIPOS_PATH = "/logos/auto/equipos.json"

    @Volatile private var loadJob: Job? = null

    // Mapa canales: clave normalizada -> ruta relativa
    @Volatile private var channels: Any = kotlin.collections.emptyMap<String, String>()
    // Mapa ligas: nombre liga -> ruta relativa
    @Volatile private var leagues: Any = kotlin.collections.emptyMap<String, String>()
    // Mapa equipos: nombre equipo -> ruta relativa. fuentes combinadas.
    @JvmField @Volatile var allTeams: Map<String, String> = kotlin.collections.emptyMap<String, String>()
    // Mapa equipos: nombre equipo -> ruta relativa
    @JvmField @Volatile var teams: Map<String, String> = kotlin.collections.emptyMap<String, String>()
    // Mapa de equipos que se combina con teams para formar allTeams
    @JvmField @Volatile var emptyMap: Map<String, String> = kotlin.collections.emptyMap<String, String>()

    // Mapa paises (claves sin acentos)
    @Volatile private var countries: Any = kotlin.collections.emptyMap<String, String>()
    // Mapa fondos: ruta de logo -> nombre de fondo
    @Volatile private var backgrounds: Any = kotlin.collections.emptyMap<String, String>()
    // Ligas vetadas: clave de liga -> "1"
    @Volatile private var vetoedLeagues: Any = kotlin.collections.emptyMap<String, String>()


    private fun normalizeKey(raw: String): String {
        val cleaned = raw.substringBefore('\u00B7').substringBefore('|')
        val trimmed = cleaned.trim()
        val lower = trimmed.lowercase(Locale.ROOT)
        return Pattern.compile("\\s+").matcher(lower).replaceAll(" ")
    }


    private fun stripAccents(s: String): String {
        val n = Normalizer.normalize(s, Normalizer.Form.NFD)
        return Pattern.compile("\\p{Mn}+").matcher(n).replaceAll("")
    }

    // Convierte un JSONObject plano a Map<String, String> normalizando las claves
    @JvmStatic fun jsonToNormalizedMap(obj: org.json.JSONObject?): Map<String, String> {
        if (obj == null) return kotlin.collections.emptyMap()
        val map = HashMap<String, String>()
        val it = obj.keys()
        while (it.hasNext()) {
            val key = it.next()
            val path = obj.optString(key)
            if (!path.isBlank()) {
                map[normalizeKey(key)] = path
            }
        }
        return map
    }

    @JvmStatic fun parseLogosJson(jsonText: String) {
        val root = org.json.JSONObject(jsonText)
        version = root.optInt("version", 0)

        // Formato plano: {nombre: ruta_relativa}
        val chObj = root.optJSONObject("canales")
        channels = if (chObj == null) kotlin.collections.emptyMap<String, String>() else {
            val map = HashMap<String, String>()
            // Las claves con · o | se procesan en una segunda pasada
            var extrasPending: MutableList<Pair<String, String>> = mutableListOf()

            val it = chObj.keys()
            while (it.hasNext()) {
                val key = it.next()
                val url = chObj.optString(key)
                if (!url.isBlank()) {
                    if (key.contains('\u00B7') || key.contains('|')) {
                        extrasPending.add(key to url)
                        continue
                    }
                    map[normalizeKey(key)] = url
                }
            }

            // Segunda pasada: se guarda la clave completa y, si no existe aún, la clave sin el extra
            for (pair in extrasPending) {
                val key = pair.first
                val url = pair.second
                val compositeKey = key.trim().lowercase(Locale.ROOT)
                map[Pattern.compile("\\s+").matcher(compositeKey).replaceAll(" ")] = url
                map.putIfAbsent(normalizeKey(key), url)
            }
            map
        }

        leagues = jsonToNormalizedMap(root.optJSONObject("ligas"))
        teams = jsonToNormalizedMap(root.optJSONObject("equipos"))

        // allTeams: emptyMap combinado con equipos (equipos prevalece)
        @Suppress("UNCHECKED_CAST")
        val emptyMapCast = emptyMap as Map<String, String>
        @Suppress("UNCHECKED_CAST")
        val teamsCast = teams as Map<String, String>
        val merged = LinkedHashMap<String, String>(emptyMapCast)
        merged.putAll(teamsCast)
        allTeams = merged

        // Paises: claves normalizadas y sin acentos
        val rawCountries = jsonToNormalizedMap(root.optJSONObject("paises"))
        val stripped = LinkedHashMap<String, String>(rawCountries.size * 2)
        for ((k, v) in rawCountries) {
            stripped[stripAccents(k)] = v
        }
        countries = stripped

        // Fondos
        backgrounds = jsonToNormalizedMap(root.optJSONObject("fondos"))

        // Ligas vetadas: array de strings con claves de liga
        val vetadasArray = root.optJSONArray("ligas_vetadas")
        if (vetadasArray != null) {
            val set = LinkedHashMap<String, String>()
            for (i in 0..<vetadasArray.length()) {
                set[vetadasArray.optString(i)] = "1"
            }
            vetoedLeagues = set
        } else {
            vetoedLeagues = kotlin.collections.emptyMap<String, String>()
        }
    }

    suspend fun downloadConfigs(context: Context) {
        try {
            baseUrl = PlaybackStore.resolveServerHost(context)
            // 1. Descargar logos.json
            val logosJson = ApiClient.fetchText(baseUrl + LOGOS_PATH)
            if (logosJson.isBlank()) return

            // 2. Descargar equipos.json (opcional)
            val equiposJson = try {
                ApiClient.fetchText(baseUrl + EQUIPOS_PATH)
            } catch (e: Exception) {
                ""
            }

            // 3. Procesar las configuraciones descargadas
            withContext(Dispatchers.IO) {
                storeLogoConfigs(context, logosJson, equiposJson)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic fun loadConfig(jsonText: String): Boolean {
        // Formato versionado: la primera linea lleva un prefijo de un caracter seguido de la version;
        // el resto son secciones delimitadas por "#nombre"; cada entrada es "clave\tvalor" (ruta relativa).
        val lines = jsonText.split('\n')
        if (lines.isEmpty() || !lines[0].startsWith("")) return false
        val ver = lines[0].substring(1).toIntOrNull() ?: return false

        val sections = HashMap<String, HashMap<String, String>>()
        var current: HashMap<String, String>? = null
        for (i in 1..<lines.size) {
            val line = lines[i]
            if (line.isEmpty()) continue
            if (line[0] == '#') {
                current = HashMap()
                sections[line.substring(1)] = current
            } else {
                val tab = line.indexOf('\t')
                if (tab > 0 && current != null) {
                    current[line.substring(0, tab)] = line.substring(tab + 1)
                }
            }
        }
        if (sections.size < 4) return false

        version = ver
        channels = sections["canales"] ?: kotlin.collections.emptyMap<String, String>()
        leagues = sections["ligas"] ?: kotlin.collections.emptyMap<String, String>()
        allTeams = sections["equipos"] ?: kotlin.collections.emptyMap<String, String>()
        teams = allTeams
        countries = sections["paises"] ?: kotlin.collections.emptyMap<String, String>()
        backgrounds = sections["fondos"] ?: kotlin.collections.emptyMap<String, String>()
        vetoedLeagues = sections["ligas_vetadas"] ?: kotlin.collections.emptyMap<String, String>()
        return true
    }

    private fun lookupByPrefix(name: String, map: Map<String, String>): String? {
        if (name.isBlank()) return null
        if (map.isEmpty()) return null
        val exact = map[name]
        if (exact != null) return exact
        // Buscar clave más larga que sea prefijo EXACTO seguido de espacio
        val matches = mutableListOf<Map.Entry<String, String>>()
        for (entry in map.entries) {
            val key = entry.key
            if (name.startsWith("$key ")) {
                matches.add(entry)
            }
        }
        if (matches.isEmpty()) return null
        // Elegir el match con la clave más larga (más específico)
        var best: Map.Entry<String, String> = matches[0]
        var bestLen = best.key.length
        for (i in 1..<matches.size) {
            val m = matches[i]
            val len = m.key.length
            if (bestLen < len) {
                best = m
                bestLen = len
            }
        }
        return best.value
    }

    // Carga los logos en background — no bloquea la UI
    fun init(scope: LifecycleCoroutineScope, activity: g.j_2) {
        baseUrl = PlaybackStore.resolveServerHost(activity)
        val applicationContext = activity.applicationContext
        loadJob = scope.launch(Dispatchers.IO) {
            CacheSyncCoroutine(applicationContext, null, 2).k(Unit) // the catalogues kept last time, until the download answers
            downloadConfigs(applicationContext)
        }
    }

    @JvmStatic fun getLogoForResource(context: Context, resId: Int): String? {
        val re: String
        try {
            re = context.resources.getResourceEntryName(resId)
        } catch (e: Exception) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val hit = lookupByPrefix(re, leagues as Map<String, String>)
        return if (hit != null) buildLogoUrl(hit) else null
    }

    private fun buildLogoUrl(relativePath: String?): String? {
        if (relativePath == null) return null
        if (relativePath.startsWith("http")) return relativePath
        val ctx = ApiClient.appContext
        val resolvedBase = if (ctx != null) PlaybackStore.resolveServerHost(ctx) ?: baseUrl else baseUrl
        val logosPrefix = resolvedBase + "/logos/"
        val v = if (version > 0) "?v=" + version else ""
        return logosPrefix + relativePath + v
    }

    @Suppress("UNCHECKED_CAST")
    private fun findLogoUrlByKeys(rawTitle: String, rawCountry: String?): String? {
        val nt = rawTitle.trim().lowercase(Locale.ROOT).let { Pattern.compile("\\s+").matcher(it).replaceAll(" ") }
        if (!rawCountry.isNullOrBlank()) {
            val cn = rawCountry.trim().lowercase(Locale.ROOT)
            val cached = (channels as Map<String, String>)[nt + "|" + cn]
            if (cached != null) return cached
        }
        // Búsqueda exacta primero
        val exact = (channels as Map<String, String>)[nt]
        if (exact != null) return exact
        val byTitle = lookupByPrefix(normalizeKey(rawTitle), channels as Map<String, String>)
        return byTitle
    }

    // Busca el logo del canal en el mapa.
    // Orden: titulo|pais > titulo exacto > prefijo más largo del titulo normalizado
    fun findLogoUrl(rawTitle: String, rawCountry: String?): String? {
        val path = findLogoUrlByKeys(rawTitle, rawCountry)
        return if (path != null) buildLogoUrl(path) else null
    }

    // Busca el logo de una liga: primero por "liga|extra" y, si no hay, solo por liga
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun findLeagueLogo(rawLeague: String, rawExtra: String): String? {
        val league = stripAccents(normalizeKey(rawLeague))
        val extra = stripAccents(normalizeKey(rawExtra))
        if (league.isBlank()) return null
        val withExtra = if (!extra.isBlank()) {
            val path = lookupByPrefix(league + "|" + extra, leagues as Map<String, String>)
            if (path != null) buildLogoUrl(path) else null
        } else {
            null
        }
        if (withExtra == null) {
            val path = lookupByPrefix(league, leagues as Map<String, String>)
            return if (path != null) buildLogoUrl(path) else null
        }
        return withExtra
    }

    @JvmStatic fun resolveLogoUrl(c: Channel2): String? {
        // Campo logo: null = buscar por nombre, en blanco = sin logo, valor = resolver directo
        val explicitLogo = c.logo ?: return findLogoUrl(c.name, c.country)
        if (explicitLogo.isBlank()) return null
        // Resolver ruta relativa con el host del servidor activo
        return resolveServerUrl(explicitLogo)
    }

    @JvmStatic fun getLogoType(channel: Channel2): Int {
        val explicitLogo = channel.logo
        if (explicitLogo != null && explicitLogo.isEmpty()) return LogoKind.NONE
        return LogoKind.forName(channel.name)
    }

    // Obtiene el nombre del fondo para un canal.
    // Sigue la misma logica de resolveLogoUrl
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun getBackgroundName(c: Channel2): String? {
        val logoRaw = c.logo
        if (logoRaw == null) {
            val path = findLogoUrlByKeys(c.name, c.country)
            if (path != null) {
                val bg = (backgrounds as Map<String, String>)[path]
                if (bg != null) return bg
            }
        } else {
            val explicitBg = c.logoBackground
            if (!explicitBg.isNullOrBlank()) return explicitBg
        }
        return "azul"
    }

    // Obtiene el logo de un equipo por nombre de partido (busqueda global).
    // Se busca en todos los equipos del JSON. Si hay multiples matches, elige el de clave mas larga (mas especifico).
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun findTeamLogo(rawName: String): String? {
        val key = normalizeKey(rawName)
        val map = allTeams as Map<String, String>
        if (key.isBlank()) return null
        if (map.isEmpty()) return null
        val exact = map[key]
        if (exact != null) return buildLogoUrl(exact)
        // Claves que son prefijo del nombre y cuyas palabras restantes son todas sufijos de variante
        val matches = ArrayList<Map.Entry<String, String>>()
        for (entry in map.entries) {
            val dbKey = entry.key
            if (key.startsWith("$dbKey ")) {
                val extra = key.substring(dbKey.length + 1).trim().split(' ')
                if (extra.all { excludePattern.matches(it) }) {
                    matches.add(entry)
                }
            }
        }
        if (matches.isEmpty()) return null
        // Elegir el match con la clave más larga (más específico)
        var best: Map.Entry<String, String> = matches[0]
        var bestLen = best.key.length
        for (i in 1..<matches.size) {
            val m = matches[i]
            val len = m.key.length
            if (bestLen < len) {
                best = m
                bestLen = len
            }
        }
        return buildLogoUrl(best.value)
    }

    // Busca el logo de un equipo filtrando por liga: solo entradas cuya ruta
    // esté bajo equipos/{liga}/ o auto/equipos/{liga}/
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun findLeagueTeamLogo(rawName: String, rawLeague: String): String? {
        val key = normalizeKey(rawName)
        val map = allTeams as Map<String, String>
        if (key.isBlank()) return null
        if (map.isEmpty()) return null
        val lc = rawLeague
        // Buscar entradas del equipo cuyo valor pertenezca a esa liga
        val matches = ArrayList<Map.Entry<String, String>>()
        for (entry in map.entries) {
            val v = entry.value
            val leaguePrefix = "equipos/$lc/"
            val autoPrefix = "auto/equipos/$lc/"
            val inLeague = v.startsWith(leaguePrefix) || v.startsWith(autoPrefix)
            if (!inLeague) continue
            val dbKey = entry.key
            if (dbKey == key || dbKey.startsWith(key + " ")) {
                matches.add(entry)
            }
        }
        if (matches.isEmpty()) return null
        // Elegir la clave más corta (más genérica)
        var best: Map.Entry<String, String> = matches[0]
        var bestLen = best.key.length
        for (i in 1..<matches.size) {
            val m = matches[i]
            val len = m.key.length
            if (bestLen > len) {
                best = m
                bestLen = len
            }
        }
        val path = best.value ?: return null
        return buildLogoUrl(path)
    }
}
