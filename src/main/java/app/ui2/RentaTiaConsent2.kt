package app.ui2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.player.ui.R
import com.dorvaro.mirror.TvActivity
import io.rentatia.sdk.RentaTia
import io.rentatia.sdk.RentaTiaService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.UUID

/**
 * Builds the consent dialog for bandwidth sharing through the RentaTia SDK, and a confirmation
 * dialog for leaving sharing. The constructor stores a device id in shared preferences, creates
 * the managed RentaTia client and configures RentaTiaService. Once per process, guarded by
 * companion flags, it also starts the service on background coroutines when consent was already
 * accepted, and records usage. showConsentDialog reads prefs and rentaTia from the companion, so a
 * constructor must have run first. It fills a scrolling body with fixed text and SDK text, then
 * hands the decision to listener objects that receive this instance, the dialog and the caller's
 * callbacks; saveConsent writes the flags that later calls read to choose the dialog variant.
 */
class RentaTiaConsent2(context: Context) {

    /**
     * prefs must be assigned before the device id is read, and rentaTia must exist before
     * RentaTiaService.configure uses it.
     */
    init {
        val applicationContext = context.applicationContext
        // Assigns the companion prefs shared by every instance; mode 0 is Context.MODE_PRIVATE.
        prefs = applicationContext.getSharedPreferences("cash_raven_prefs", 0)
        // Id del dispositivo: guardado, si no ANDROID_ID, si no uno aleatorio.
        var deviceId = prefs.getString("cash_raven_device_id", null)
        // The id is stored the first time, so later constructions reuse that value instead of
        // reading ANDROID_ID again.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(applicationContext.contentResolver, "android_id")
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString()
            }
            // apply() writes asynchronously, but the in-memory prefs already hold the id for any
            // read that follows.
            prefs.edit().putString("cash_raven_device_id", deviceId).apply()
        }
        // This runs on every construction and replaces the shared rentaTia, so the most recently
        // built instance is the one the service is configured with.
        rentaTia = RentaTia.createManaged(applicationContext, "YOUR_RENTATIA_APP_KEY", deviceId)
        RentaTiaService.configure(
            rentaTia,
            RentaTiaService.Config(R.drawable.ic_stat_rentatia, TvActivity::class.java)
        )
        // initialized is a companion flag, so this block runs for the first construction in the
        // process only, however many instances are built.
        if (!initialized) {
            initialized = true
            val appContext = applicationContext.applicationContext
            if (RentaTiaUtil.isConsentAccepted()) {
                // The coroutine scope is not kept, so the started work is not tied to this
                // object's lifetime.
                CoroutineScope(Dispatchers.Default).launch { RentaTiaUtil.startService(appContext) }
            }
            // Usage is recorded whether or not consent was accepted.
            CoroutineScope(Dispatchers.Default).launch { RentaTiaUtil.recordDailyUsage(appContext) }
        }
        // Applies only on API level 35 and above, and once per process because permissionRequested
        // is a companion flag.
        if (Build.VERSION.SDK_INT >= 35 && !permissionRequested) {
            permissionRequested = true
            val appContext = applicationContext.applicationContext
            // With no stored "frente_ms" (the 0 default), markForeground also runs synchronously
            // on the constructing thread; in every case it runs again on a background coroutine.
            if (prefs.getLong("frente_ms", 0L) == 0L) {
                RentaTiaUtil.markForeground(appContext)
            }
            CoroutineScope(Dispatchers.Default).launch { RentaTiaUtil.markForeground(appContext) }
        }
    }

    fun showConsentDialog(activity: Activity, onAccept: () -> Unit, onDecline: () -> Unit) {
        // Uses the companion client, which is the one created by the most recent construction.
        val cr = rentaTia
        // The consent text supplies the SDK title, the three body parts, the three link URLs and
        // the age label used below.
        val ct = cr.consentText()

        val dm = activity.resources.displayMetrics
        val root = activity.layoutInflater.inflate(R.layout.dialog_consent, null, false)
        val card = root.findViewById<View>(R.id.consentTarjeta)
        val scroll = root.findViewById<ScrollView>(R.id.consentScroll)
        val cuerpo = root.findViewById<LinearLayout>(R.id.consentCuerpo)
        val fila = root.findViewById<View>(R.id.consentFila)
        val casilla = root.findViewById<ImageView>(R.id.consentCasilla)
        val textoEdad = root.findViewById<TextView>(R.id.checkboxAge)
        val aviso = root.findViewById<TextView>(R.id.consentAviso)
        val btnAcepto = root.findViewById<TextView>(R.id.btnAccept)
        val btnRechazo = root.findViewById<TextView>(R.id.btnDecline)

        // True when a consent decision already exists; it selects the taller card estimate, the
        // smaller text share and the extra share row.
        val esCambioTerminos = RentaTiaUtil.hasCurrentConsent()
        val altoCard = if (esCambioTerminos) 315 else 260
        val margenYBordes = (24 * dm.density).toInt()
        val alturaEfectiva = dm.heightPixels
        // Example at density 2 with heightPixels 1080 on first show: 0.36 × 1080 = 388, and 1080 −
        // 260 × 2 − 48 = 512, so maxH is 388; with existing consent it is min(324, 1080 − 630 − 48
        // = 402) = 324.
        val maxH = Math.min(
            (alturaEfectiva * (if (esCambioTerminos) 0.30f else 0.36f)).toInt(),
            alturaEfectiva - (altoCard * dm.density).toInt() - margenYBordes
        )
        val minH = (80 * dm.density).toInt()
        val cajaTexto = root.findViewById<View>(R.id.consentCaja)
        // The 80 dp floor keeps the text box usable when the subtraction goes small or negative on
        // short screens, giving 160 px at density 2.
        cajaTexto.layoutParams.height = Math.max(maxH, minH)

        scroll.isNestedScrollingEnabled = true
        val anilloTermino = root.findViewById<View>(R.id.consentAnillo)
        // Focus changes on the scroll are passed to VisibilityFocusListener together with the ring
        // view.
        scroll.onFocusChangeListener = VisibilityFocusListener(anilloTermino, 0)

        // True only when consent was given and accepted and the stored terms version is below 2;
        // saveConsent stores 2, so after any save this stays false. Example: given = true,
        // accepted = true, no "terminos_v" stored (default 1) gives true.
        val verDeNuevo = if (!prefs.getBoolean("consent_given", false)) {
            false
        } else if (!prefs.getBoolean("consent_accepted", false)) {
            false
        } else {
            prefs.getInt("terminos_v", 1) < 2
        }

        // Views are appended to cuerpo in call order, so the order of these calls is the order
        // shown on screen.
        addBodyText(cuerpo, activity, dm, "Lee este resumen antes de entrar a la app.", false)
        addSectionTitle(cuerpo, activity, dm, "SOBRE EPIC+")
        addBodyText(cuerpo, activity, dm, "EPIC+ es una app gratuita de streaming deportivo, sobre todo fútbol, para Latinoamérica. Reúne en una agenda enlaces de páginas web de terceros que transmiten partidos y canales de TV, y los reproduce dentro de la app.", false)
        addSectionTitle(cuerpo, activity, dm, "AVISO IMPORTANTE")
        addBodyText(cuerpo, activity, dm, "No alojamos videos en servidores propios. Si algún contenido infringe derechos, debe reportarse al servidor de origen o al sitio que lo distribuye.", false)
        addSectionTitle(cuerpo, activity, dm, "DATOS QUE RECOGEMOS")
        addBodyText(cuerpo, activity, dm, "Para proporcionar y mejorar nuestros servicios, recopilamos la siguiente información:", false)
        addBodyText(cuerpo, activity, dm, "• Identificadores del dispositivo: Recopilamos un identificador anónimo del dispositivo para reconocer tu aparato y personalizar tu experiencia.", false)
        addBodyText(cuerpo, activity, dm, "• Datos técnicos: Recopilamos la marca, modelo, versión del sistema operativo, idioma, país configurado y tipo de conexión para asegurar el funcionamiento correcto de la app.", false)
        addBodyText(cuerpo, activity, dm, "• Dirección IP: Usamos tu dirección IP para determinar tu país con ayuda de un servicio externo, lo que nos permite mostrarte el contenido disponible en tu región.", false)
        addBodyText(cuerpo, activity, dm, "• Datos de uso: Recopilamos información sobre qué partidos y canales abres, si se ven correctamente o fallan, y cuánto tiempo los visualizas. Esto nos ayuda a mejorar el servicio y detectar problemas.", false)
        addBodyText(cuerpo, activity, dm, "• Configuración del perfil: Guardamos el país que eliges en tu perfil para personalizar tu experiencia.", false)
        addBodyText(cuerpo, activity, dm, "• Compartir la app: Si decides compartir EPIC+ con amigos, recopilamos tu código de invitación y quién llegó con él para gestionar las invitaciones.", false)
        addBodyText(cuerpo, activity, dm, "• Compartiendo ancho de banda: Con tu consentimiento, una parte pequeña y limitada de tu ancho de banda no utilizado se comparte a través de un servicio de terceros (RentaTia) para recopilar datos públicos de la web (monitoreo de precios, verificación SEO, datos de IA). Este servicio protege automáticamente tu dispositivo con límites de ancho de banda, datos, CPU y memoria, y bloquea redes locales. Puedes darte de baja en cualquier momento desde los ajustes de la app, pero sin compartir no se puede usar EPIC+.", false)
        addBodyText(cuerpo, activity, dm, "• Prestar tu internet a EPIC+: Con tu consentimiento, tu televisor también comparte parte de tu internet con EPIC+ para traer los partidos y canales de la app o fines comerciales. Nunca entra a tu red ni a tus otros aparatos.", false)

        // Blank SDK parts are skipped; whether any remain decides both the fallback message and
        // whether accepting is possible.
        val cuerpos = ArrayList<String>()
        for (v in listOf(ct.intro, ct.acknowledgement, ct.safety)) {
            if (!v.isBlank()) cuerpos.add(v)
        }

        val tituloRentaTia = ct.title
        // Falls back to a fixed heading when the SDK title is blank.
        addSectionTitle(cuerpo, activity, dm, if (tituloRentaTia.isBlank()) "CASH RAVEN" else tituloRentaTia)

        if (cuerpos.isEmpty()) {
            addBodyText(cuerpo, activity, dm, "No se pudo cargar el texto de Cash Raven. Inténtalo más tarde.", false)
        } else {
            for (p in cuerpos) {
                addBodyText(cuerpo, activity, dm, p, false)
            }
        }

        // Each link is shown as plain text in the form label + ": " + URL, and only when its URL
        // is not blank.
        for (e in listOf(
            Pair("Términos de uso", ct.termsUrl),
            Pair("Privacidad", ct.privacyUrl),
            Pair("Licencia (EULA)", ct.eulaUrl)
        )) {
            if (!e.second.isBlank()) addBodyText(cuerpo, activity, dm, e.first + ": " + e.second, false)
        }

        // With no SDK body text loaded, the accept button is disabled and dimmed to 0.4 alpha, so
        // consent cannot be given without that text on screen.
        btnAcepto.isEnabled = cuerpos.isNotEmpty()
        btnAcepto.alpha = if (cuerpos.isNotEmpty()) 1.0f else 0.4f

        addBodyText(cuerpo, activity, dm, "NO PEDIMOS: nombre, correo, teléfono, contraseña ni ubicación. No usamos herramientas de rastreo ni publicidad de terceros.", false)

        addSectionTitle(cuerpo, activity, dm, "COMO USAMOS TU INFORMACIÓN")
        addBodyText(cuerpo, activity, dm, "Utilizamos los datos recopilados para:", false)
        addBodyText(cuerpo, activity, dm, "• Funcionamiento de la app: Para ofrecer las funcionalidades básicas como la agenda de partidos, canales de TV y reproducción de contenido.", false)
        addBodyText(cuerpo, activity, dm, "• Análisis y mejora: Para entender cómo los usuarios utilizan nuestra app, corregir errores y desarrollar nuevas funcionalidades.", false)
        addBodyText(cuerpo, activity, dm, "• Personalización: Para mostrarte el contenido más relevante según tu país y preferencias.", false)
        addSectionTitle(cuerpo, activity, dm, "TUS DERECHOS")
        addBodyText(cuerpo, activity, dm, "• Gestionar permisos: Puedes revocar los permisos concedidos en cualquier momento desde los Ajustes de tu dispositivo.", false)
        // Passing true makes this line bold and uses R.color.text instead of the muted body color.
        addBodyText(cuerpo, activity, dm, "LA APP ES GRATIS Y NO TIENE PUBLICIDAD DE TERCEROS.", true)
        addBodyText(cuerpo, activity, dm, "EPIC+ reserva el derecho de cambiar o modificar estos términos sin previo aviso.", false)

        // Uses the SDK age label unless it is blank.
        textoEdad.text = if (ct.age.isBlank()) "Tengo al menos 18 años, o el permiso de mi tutor legal para usar esta aplicación." else ct.age

        // Edad presionada por defecto.
        val edadPresionada = Ref.BooleanRef()
        // The BooleanRef box is shared by the row listener and the accept listener, so the accept
        // listener reads the row's current state rather than a copy.
        edadPresionada.element = true
        fila.setOnClickListener(ConsentClickListener(edadPresionada, casilla, aviso, 0))

        // Compartir ancho de banda: marcado por defecto; si ya hubo consentimiento
        // se respeta la elección anterior.
        val compartirPresionado = Ref.BooleanRef()
        // When a decision already exists, the box starts from the earlier accepted state; on first
        // show it is true, and because the share row stays hidden then, nothing in this method
        // changes it.
        compartirPresionado.element = if (esCambioTerminos) RentaTiaUtil.isConsentAccepted() else true
        if (esCambioTerminos) {
            val filaCompartir = root.findViewById<View>(R.id.consentFilaCompartir)
            val casillaCompartir = root.findViewById<ImageView>(R.id.consentCasillaCompartir)
            val textoCompartir = root.findViewById<TextView>(R.id.checkboxCompartir)
            textoCompartir.text = "Share my unused bandwidth"
            // The initial icon mirrors the starting value of the box.
            casillaCompartir.setImageResource(
                if (compartirPresionado.element) R.drawable.ic_casilla_marcada else R.drawable.ic_casilla
            )
            filaCompartir.visibility = View.VISIBLE
            filaCompartir.setOnClickListener(
                ClickActionListener(compartirPresionado, 4, casillaCompartir)
            )
        }

        // Label passed to both button listeners; the checks run in this order, so a renewal case
        // wins over the others. Example: given and accepted with terms version 1 gives "renueva",
        // while no decision yet gives "primero".
        val origenDialogo = if (verDeNuevo) {
            "renueva"
        } else if (!RentaTiaUtil.hasCurrentConsent()) {
            "primero"
        } else if (RentaTiaUtil.isConsentAccepted()) {
            "ajustes antes=acepto"
        } else {
            "ajustes antes=rechazo"
        }

        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContentView(root)
        // A first-time dialog cannot be dismissed with back or an outside touch; once any decision
        // exists it can.
        dialog.setCancelable(RentaTiaUtil.hasCurrentConsent())
        // Sin animación de ventana; la tarjeta se anima al mostrarse.
        dialog.window?.setWindowAnimations(0)
        val dw = dialog.window
        if (dw != null) {
            val original = dw.callback
            if (original != null) {
                // Checking the type first keeps a second wrapper from being stacked on a callback
                // that is already wrapped.
                if (original !is WindowCallbackWrapper) {
                    dw.callback = WindowCallbackWrapper(activity.applicationContext, original)
                }
            }
        }

        val cmpUsadoAntes = esCambioTerminos

        // The accept listener receives both checkbox boxes, the warning view and row, the
        // earlier-consent flag, this instance, the dialog, the origin label and onAccept.
        btnAcepto.setOnClickListener(
            ConsentClickListener3(edadPresionada, aviso, fila, cmpUsadoAntes, compartirPresionado, this, activity, dialog, origenDialogo, onAccept)
        )
        // The decline listener gets the same context but no checkbox state, only the
        // earlier-consent flag and onDecline.
        btnRechazo.setOnClickListener(
            OptOutClickListener(cmpUsadoAntes, this, activity, dialog, origenDialogo, onDecline)
        )

        // La tarjeta arranca transparente y algo reducida; el listener de show la anima.
        card.alpha = 0f
        // Both scales start below 1 so the show listener can bring the card up to full size.
        card.scaleX = 0.96f
        card.scaleY = 0.96f
        // ShowAction receives the accept button and the card to act on once the dialog window is
        // shown.
        dialog.setOnShowListener(ShowAction(btnAcepto, card, 0))
        dialog.show()
    }

    /**
     * Builds the layout in code instead of inflating it; here onDecline is the already open
     * Dialog, which is handed to both button actions together with this new dialog.
     */
    fun showExitDialog(activity: Activity, onDecline: Dialog, tag: String) {
        val dm = activity.resources.displayMetrics
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
        // Each label comes from Strings.h with a key and a literal text; the 22 and 12 values are
        // top margins in dp.
        val btnSeguir = createButton(activity, dm, Strings.h("tele.compartir_seguir", "SEGUIR COMPARTIENDO"), 22,
            c8.g_2(dialog, 4, onDecline))
        // The leave action receives this instance, the activity, the tag and both dialogs.
        val btnSalir = createButton(activity, dm, Strings.h("tele.compartir_salir", "DEJAR DE COMPARTIR Y SALIR"), 12,
            ActionTask2(this, activity, tag, dialog, onDecline))

        val card = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.tele_fila)
            val pad = (28 * dm.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(TextView(activity).apply {
                text = Strings.h("tele.compartir_titulo", "Para ver EPIC+ gratis hay que compartir internet")
                textSize = 22f
                setTextColor(activity.getColor(R.color.text))
                setTypeface(this.typeface, Typeface.BOLD_ITALIC)
            })
            addView(TextView(activity).apply {
                text = Strings.h("tele.compartir_texto", "Si dejas de compartir, ya no podrás ver partidos ni canales. La app se cerrará y, al volver a abrirla, te pediremos el permiso otra vez.")
                textSize = 15f
                setTextColor(-3946528)
                setLineSpacing((3 * dm.density).toInt().toFloat(), 1.0f)
                setPadding(0, (12 * dm.density).toInt(), 0, 0)
            })
            addView(btnSeguir)
            addView(btnSalir)
        }
        // Example: at density 2, a 1920 px wide screen gives min(1120, 1856) = 1120 px, while a
        // 720 px wide screen gives min(1120, 656) = 656 px.
        val ancho = Math.min((560 * dm.density).toInt(), dm.widthPixels - (32 * dm.density).toInt())
        dialog.setContentView(FrameLayout(activity).apply {
            setBackgroundColor(-704313584)
            // The card is centered in a full-window frame; −2 is WRAP_CONTENT, so the card's
            // height follows its content.
            addView(card, FrameLayout.LayoutParams(ancho, -2, Gravity.CENTER))
        })
        // Unlike a first-time consent dialog, this one can always be dismissed.
        dialog.setCancelable(true)
        dialog.window?.setWindowAnimations(0)
        // The show listener is given the continue button.
        dialog.setOnShowListener(ShowFocusListener(btnSeguir, 0))
        dialog.show()
    }

    companion object {

        /**
         * The companion state is shared by all instances. Reading rentaTia or prefs before any
         * constructor has run throws UninitializedPropertyAccessException.
         */
        lateinit var rentaTia: RentaTia

        /**
         * Assigned in the constructor; saveConsent and showConsentDialog depend on that having
         * happened.
         */
        lateinit var prefs: SharedPreferences

        @Volatile
        @JvmField
        var launched: Boolean = false

        @Volatile
        @JvmField
        var permissionRequested: Boolean = false

        @Volatile
        @JvmField
        var sharingService: RentaTiaStatusPoller? = null

        /**
         * Guards the service start and usage recording block in the constructor.
         */
        @Volatile
        @JvmField
        var initialized: Boolean = false

        @Volatile
        @JvmField
        var instance: RentaTiaConsent2? = null

        @Volatile
        @JvmField
        var serviceStarted: Boolean = false

        @JvmField
        var lastSample: TrafficSample? = null

        @JvmField
        val consentPolicy = RentaTiaUtil()

        /**
         * Writes all three keys in one editor. consent_given becomes true even when the user
         * declines, and storing version 2 makes a later verDeNuevo check false.
         */
        @JvmStatic
        fun saveConsent(acepted: Boolean) {
            prefs.edit()
                .putBoolean("consent_given", true)
                .putBoolean("consent_accepted", acepted)
                .putInt("terminos_v", 2)
                .apply()
        }

        @JvmField
        val segKeys = listOf(
            "f_seg", "l_seg", "l_arx", "l_atx", "l_crs", "l_crb",
            "c_seg", "c_arx", "c_atx", "p_s", "p_b"
        )

        @JvmStatic
        fun createButton(
            activity: Activity,
            dm: DisplayMetrics,
            text: String,
            topMargin: Int,
            onClickAction: t7.a_2
        ): TextView {
            // Buttons are focusable so they can take focus without a touch; the click is wrapped
            // in ActionClickListener5 together with the given action.
            val b = TextView(activity).apply {
                setText(text)
                textSize = 15f
                setTypeface(this.typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.tele_boton)
                val colorStateList = activity.getColorStateList(R.color.tele_boton_texto)
                setTextColor(colorStateList)
                isClickable = true
                isFocusable = true
                setOnClickListener(ActionClickListener5(onClickAction, 0))
            }
            // Full width (−1 is MATCH_PARENT) and 48 dp tall; topMargin is in dp, so 22 at density
            // 2 becomes 44 px.
            b.layoutParams = LinearLayout.LayoutParams(-1, (48 * dm.density).toInt()).apply {
                this.topMargin = (topMargin * dm.density).toInt()
            }
            return b
        }

        @JvmStatic
        fun addBodyText(layout: LinearLayout, activity: Activity, dm: DisplayMetrics, text: String, negro: Boolean) {
            val v = TextView(activity)
            v.text = text
            v.textSize = 14f
            // Extra spacing of 3 dp is truncated to whole pixels, so density 1.5 gives 4 px.
            v.setLineSpacing((3 * dm.density).toInt().toFloat(), 1.0f)
            val color = if (negro) activity.getColor(R.color.text) else -3946528
            v.setTextColor(color)
            if (negro) {
                v.setTypeface(v.typeface, Typeface.BOLD)
            }
            // 4 dp above and below each paragraph separates consecutive body lines.
            v.setPadding(0, (4 * dm.density).toInt(), 0, (4 * dm.density).toInt())
            layout.addView(v)
        }

        @JvmStatic
        fun addSectionTitle(layout: LinearLayout, activity: Activity, dm: DisplayMetrics, title: String) {
            // Section titles are 12 sp, bold, letter-spaced by 0.08 em, with 14 dp above and 2 dp
            // below, so each sits apart from the text before it and close to the text after it.
            val t = TextView(activity).apply {
                setText(title)
                textSize = 12f
                letterSpacing = 0.08f
                setTextColor(activity.getColor(R.color.muted))
                setTypeface(this.typeface, Typeface.BOLD)
                setPadding(0, (14 * dm.density).toInt(), 0, (2 * dm.density).toInt())
            }
            layout.addView(t)
        }
    }
}
