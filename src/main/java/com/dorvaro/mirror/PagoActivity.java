/*
 * Builds a payment screen entirely in code inside a ScrollView, then fills it from AdInfo states
 * through the static aplicarEstado. While the activity is resumed and not yet confirmed, onResume
 * stores a coroutine Job in trabajoServidor, and onPause hands that job to b0_2.d before pausing.
 * aplicarEstado either fills the fixed amount, number and QR views or, when the payment carries
 * its own method list, hides them and rebuilds metodosCaja from that list. Once a state reports
 * "pagado" and no longer requires payment, marcarListo sets confirmado, so later resumes stop
 * relaunching the server job. Helpers convert dp to pixels, build text views and buttons, copy
 * values to the clipboard and resolve relative image paths against the relay host.
 */
package com.dorvaro.mirror;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.j0_2;

import app.ui2.LoadCallback;

import c8.k_2;
import c8.s_2;

import com.google.android.material.button.MaterialButton;
import com.dorvaro.mirror.tele.R;

import d8.b0_2;
import kotlinx.coroutines.Job;

import g.j_2;

import g7.d_2;

import java.util.Iterator;
import java.util.List;

import app.ui2.ActionClickListener5;
import app.ui2.AdInfo;
import app.ui2.AdManager;
import ui.ButtonAction;
import app.ui2.ButtonModel;
import app.ui2.ClickActionListener;
import app.ui2.ClickTask;
import ui.PagoClickListener;
import app.ui2.Payment;
import app.ui2.PaymentMethod;
import ui.PaymentNotice;
import app.ui2.PostAction;
import app.ui2.RelayRouter;
import app.ui2.StreamCoroutine2;
import app.ui2.StreamTask;
import app.ui2.Strings;
import tele.util.TeleUtils;

/** Pantalla de pago: muestra el estado que manda el servidor, el monto, los métodos de pago
    y el ingreso de un código. */
public final class PagoActivity extends j_2 {
    public static final int valorInicial = 0;

    /**
     * Set to true only in marcarListo and never reset here. It stops marcarListo from running
     * twice and keeps onResume from starting a new server job.
     */
    public boolean confirmado;
    /**
     * Holds the last AdInfo given to aplicarEstado. It is overwritten even when that state has no
     * payment.
     */
    public AdInfo estadoPago;
    /**
     * The Job most recently returned from b0_2.q, either in onResume or left from earlier.
     * marcarListo and onPause both pass it to b0_2.d when it is not null.
     */
    public Job trabajoServidor;

    /**
     * These view fields are assigned only in onCreate, and aplicarEstado writes into them, so a
     * state must not be applied before onCreate has run.
     */
    public TextView titulo;
    public TextView texto;
    public TextView monto;
    public TextView numero;
    public ImageView qr;
    public MaterialButton abrirYape;
    public TextView estado;
    public EditText codigo;
    public MaterialButton usarCodigo;
    public TextView errorCodigo;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(TeleUtils.applyDisplayScale(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Todo por código, sin XML.
        LinearLayout col = new LinearLayout(this);
        col.setOrientation(LinearLayout.VERTICAL);
        // p is 20 dp and the top padding is twice that. At density 2.0 that gives 40 px on the
        // sides and bottom and 80 px on top.
        int p = dpToPx(20);
        col.setPadding(p, p * 2, p, p);
        TextView titulo = crearTexto(22, true);
        col.addView(titulo);
        this.titulo = titulo;
        TextView texto = crearTexto(16, false);
        col.addView(texto, crearParamsMargen(12));
        this.texto = texto;
        TextView monto = crearTexto(34, true);
        monto.setGravity(Gravity.CENTER);
        col.addView(monto, crearParamsMargen(20));
        this.monto = monto;
        TextView numero = crearTexto(18, false);
        numero.setGravity(Gravity.CENTER);
        col.addView(numero, crearParamsMargen(4));
        this.numero = numero;

        // Each label comes from Strings.get with a key and a fallback text. The number passed to
        // PagoClickListener is what tells the copy, open-app, use-code, invite and close handlers
        // apart.
        String s = Strings.get("pago.copiar_monto", "Copiar monto");
        MaterialButton copiarMonto = crearBoton(s, new PagoClickListener(this, 0));
        col.addView(copiarMonto, crearParamsMargen(16));
        s = Strings.get("pago.copiar_numero", "Copiar número");
        MaterialButton copiarNumero = crearBoton(s, new PagoClickListener(this, 1));
        col.addView(copiarNumero, crearParamsMargen(8));
        s = Strings.get("pago.abrir_yape", "Abrir Yape");
        MaterialButton abrirYape = crearBoton(s, new PagoClickListener(this, 2));
        col.addView(abrirYape, crearParamsMargen(8));
        this.abrirYape = abrirYape;

        // The QR view starts hidden. Only the branch of aplicarEstado that runs without server
        // methods makes it visible and loads it.
        ImageView qr = new ImageView(this);
        qr.setAdjustViewBounds(true);
        qr.setVisibility(View.GONE);
        this.qr = qr;
        LinearLayout.LayoutParams pQr = new LinearLayout.LayoutParams(dpToPx(240), dpToPx(240));
        pQr.gravity = Gravity.CENTER_HORIZONTAL;
        pQr.topMargin = dpToPx(16);
        col.addView(qr, pQr);

        // Se ocultan cuando el servidor manda métodos de pago propios.
        this.fijos = h7.j_2.Z(new View[]{this.monto, this.numero, copiarMonto, copiarNumero, this.abrirYape, this.qr});

        // The methods box stays hidden until aplicarEstado receives a non-empty method list.
        LinearLayout cajaMetodos = new LinearLayout(this);
        cajaMetodos.setOrientation(LinearLayout.VERTICAL);
        cajaMetodos.setVisibility(View.GONE);
        this.metodosCaja = cajaMetodos;
        col.addView(cajaMetodos, crearParamsMargen(0));

        TextView estado = crearTexto(16, false);
        estado.setGravity(Gravity.CENTER);
        col.addView(estado, crearParamsMargen(20));
        this.estado = estado;

        EditText codigo = new EditText(this);
        codigo.setHint(Strings.get("pago.escribe_tu_codigo", "Escribe tu código"));
        codigo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        codigo.setVisibility(View.GONE);
        this.codigo = codigo;

        MaterialButton usarCodigo = crearBoton(Strings.get("pago.usar_codigo", "Usar código"), new PagoClickListener(this, 3));
        usarCodigo.setVisibility(View.GONE);
        this.usarCodigo = usarCodigo;

        // crearBoton already installs a click listener wrapping ButtonAction(12). The
        // setOnClickListener call that follows replaces it with a ClickActionListener.
        View tenCodigo = crearBoton(Strings.get("pago.tengo_un_codigo", "Tengo un código"), new ButtonAction(12));
        // El clic de este botón lo atiende su propio listener.
        tenCodigo.setOnClickListener(new ClickActionListener(tenCodigo, 20, this));
        col.addView(tenCodigo, crearParamsMargen(24));

        // The code field and its button are added after the "Tengo un código" button, so they sit
        // below it. Both stay hidden until something else makes them visible.
        col.addView(this.codigo, crearParamsMargen(8));
        col.addView(this.usarCodigo, crearParamsMargen(8));

        TextView errorCodigo = crearTexto(16, false);
        errorCodigo.setGravity(Gravity.CENTER);
        errorCodigo.setVisibility(View.GONE);
        col.addView(errorCodigo, crearParamsMargen(8));
        this.errorCodigo = errorCodigo;

        s = Strings.get("pago.invitar_amigos", "Invitar amigos");
        col.addView(crearBoton(s, new PagoClickListener(this, 4)),
                crearParamsMargen(24));

        // The insertion index passed is the current child count, the position right after the
        // invite button and before the close button that is added next.
        AdManager.insertar(col, "pago", col.getChildCount(), 0, 24);

        col.addView(crearBoton(Strings.get("comun.cerrar", "Cerrar"), new PagoClickListener(this, 5)),
                crearParamsMargen(8));

        // The whole column goes inside a ScrollView, so long method lists and the extra views
        // remain reachable on small screens.
        ScrollView root = new ScrollView(this);
        root.addView(col);
        setContentView(root);

        // post queues the PostAction on the view's message queue, so it runs after onCreate
        // returns rather than inside it.
        col.post(new PostAction(col, 1));

        // The open-app button is shown only when the package manager returns a launch intent for
        // that fixed package name.
        this.abrirYape.setVisibility(getPackageManager().getLaunchIntentForPackage("com.bcp.innovacxion.yapeapp") == null
                ? View.GONE
                : View.VISIBLE);

        // These starting texts stay on screen until aplicarEstado replaces them.
        this.titulo.setText(Strings.get("pago.pagar_suscripcion", "Pagar suscripción"));
        this.estado.setText(Strings.get("pago.preguntando_servidor", "Preguntando al servidor…"));
    }

    @Override
    public final void onPause() {
        // The field is copied to a local variable before the null check, and the job is handed
        // over before super.onPause. This pairs with the relaunch in onResume.
        Job trabajo = this.trabajoServidor;
        if (trabajo != null) {
            b0_2.d(trabajo);
        }
        super.onPause();
    }

    // Al volver al primer plano se relanza la tarea con el servidor, salvo que el pago ya esté confirmado.
    @Override
    public final void onResume() {
        super.onResume();
        if (!this.confirmado) {
            // The returned Job is stored so that onPause and marcarListo can pass it to b0_2.d
            // later.
            this.trabajoServidor = b0_2.q(j0_2.e(this), null, new StreamCoroutine2(this, null, 8), 3);
        }
    }

    /**
     * Container that aplicarEstado clears and refills with one block per payment method.
     */
    public LinearLayout metodosCaja;
    /**
     * The fixed amount, number, copy and open-app buttons and QR views, all hidden together when
     * the server sends its own methods.
     */
    public List fijos;
    /**
     * The last method list that was rendered. aplicarEstado compares it with equals so that an
     * identical list does not rebuild the views or reload the images.
     */
    public List metodosActuales;

    /**
     * With no payment, only the title and status line change and the method returns early. The
     * rest of the screen keeps its previous content, and marcarListo cannot be reached from this
     * path.
     */
    public static final void aplicarEstado(PagoActivity activity, AdInfo info) {
        activity.estadoPago = info;
        Payment pago = info.pago;
        if (pago == null) {
            activity.titulo.setText(Strings.get("pago.pagar_suscripcion", "Pagar suscripción"));
            activity.estado.setText(Strings.get("pago.no_disponible", "El pago aún no está disponible."));
            return;
        }
        String situacion = pago.status;
        String fechaLimite = pago.until;
        String qrUrl = pago.qrCode;
        String detalle = pago.holderName;
        String telefono = pago.number;
        String monto = pago.amount;
        List metodos = pago.methods;
        String nota = pago.text;
        PaymentNotice aviso = info.aviso;
        // The notice is dropped when it is missing, when info.requierePago() is false, or when the
        // status is "pagado". The title and text then fall back to those of the payment.
        if (aviso == null || !info.requierePago() || situacion.equals("pagado")) {
            aviso = null;
        }
        // Si hay aviso, su título y texto van en lugar de los del pago.
        activity.titulo.setText(aviso != null ? aviso.titulo : pago.title);
        // With a notice, the text is the notice text, a blank line, then the payment note. Without
        // one it is the note alone.
        activity.texto.setText(aviso != null ? aviso.texto + "\n\n" + nota : nota);
        boolean pendiente = situacion.equals("esperando");
        // A non-null list, even an empty one, switches to server-defined methods. An empty list
        // hides both the fixed views and the methods box.
        if (metodos != null) {
            for (Object vista : activity.fijos) {
                ((View) vista).setVisibility(View.GONE);
            }
            // If the list equals the one already rendered, the hide step above still runs, but the
            // existing method views are left as they are.
            if (!metodos.equals(activity.metodosActuales)) {
                activity.metodosActuales = metodos;
                LinearLayout linearLayout = activity.metodosCaja;
                linearLayout.removeAllViews();
                linearLayout.setVisibility(metodos.isEmpty() ? View.GONE : View.VISIBLE);
                Iterator itMetodos = metodos.iterator();
                int indice = 0;
                while (itMetodos.hasNext()) {
                    Object o = itMetodos.next();
                    // indice advances for every method, titled or not. So the first title shown
                    // gets a 20 dp top margin only when it belongs to the first method. For
                    // example, if method 0 has no title, method 1's title gets 32 dp.
                    int siguiente = indice + 1;
                    PaymentMethod metodo = (PaymentMethod) o;
                    String tituloMetodo = metodo.titulo;
                    String imagen = metodo.imagen;
                    String subtitulo = metodo.subtitulo;
                    String destacado = metodo.destacado;
                    List lineas = metodo.lineas;
                    List botones = metodo.botones;
                    if (k_2.F0(tituloMetodo)) {
                        indice = siguiente;
                    } else {
                        TextView textView = activity.crearTexto(18, true);
                        textView.setText(metodo.titulo);
                        linearLayout.addView(textView, activity.crearParamsMargen(indice == 0 ? 20 : 32));
                        indice = siguiente;
                    }
                    // For each method, the order on screen is title, highlighted value in large
                    // type, subtitle, each text line, buttons and image last.
                    if (!k_2.F0(destacado)) {
                        TextView textView2 = activity.crearTexto(34, true);
                        textView2.setGravity(Gravity.CENTER);
                        textView2.setText(destacado);
                        linearLayout.addView(textView2, activity.crearParamsMargen(12));
                    }
                    if (!k_2.F0(subtitulo)) {
                        TextView textView3 = activity.crearTexto(18, false);
                        textView3.setGravity(Gravity.CENTER);
                        textView3.setText(subtitulo);
                        linearLayout.addView(textView3, activity.crearParamsMargen(4));
                    }
                    for (Iterator itLineas = lineas.iterator(); itLineas.hasNext();) {
                        String linea = (String) itLineas.next();
                        TextView textView4 = activity.crearTexto(16, false);
                        textView4.setGravity(Gravity.CENTER);
                        textView4.setText(linea);
                        linearLayout.addView(textView4, activity.crearParamsMargen(4));
                    }
                    for (Iterator itBotones = botones.iterator(); itBotones.hasNext();) {
                        ButtonModel boton = (ButtonModel) itBotones.next();
                        String accion = boton.action;
                        List valores = boton.values;
                        t7.a_2 supplier = null;
                        // The action is matched on its hashCode first, then confirmed with equals.
                        // A different action whose hash collides still gets no supplier.
                        int hashCode = accion.hashCode();
                        if (hashCode == -1354729898) {
                            if (accion.equals("copiar")) {
                                supplier = new LoadCallback(activity, 16, boton);
                            }
                        } else if (hashCode == -1298521920) {
                            if (accion.equals("enlace")) {
                                String enlace = (String) h7.i_2.n0(valores);
                                if (s_2.u0(enlace, "https://", false)) {
                                    supplier = new ClickTask(activity, enlace, boton, 7);
                                }
                            }
                        } else if (hashCode == 977770940) {
                            if (accion.equals("abrir_app")) {
                                Intent intent;
                                // For "abrir_app", the package names are tried in order and the
                                // first one that has a launch intent wins. If none has one, intent
                                // stays null and no button is added.
                                Iterator itPaquetes = valores.iterator();
                                while (true) {
                                    if (!itPaquetes.hasNext()) {
                                        intent = null;
                                        break;
                                    }
                                    String paquete = (String) itPaquetes.next();
                                    intent = activity.getPackageManager().getLaunchIntentForPackage(paquete);
                                    if (intent != null) {
                                        break;
                                    }
                                }
                                if (intent != null) {
                                    supplier = new ClickTask(activity, intent, boton, 6);
                                }
                            }
                        }
                        // Buttons with an unknown action, or whose condition failed, leave
                        // supplier null and are skipped without any message.
                        if (supplier != null) {
                            linearLayout.addView(activity.crearBoton(boton.text, supplier), activity.crearParamsMargen(8));
                        }
                    }
                    if (!k_2.F0(imagen)) {
                        ImageView imageView = new ImageView(activity);
                        imageView.setAdjustViewBounds(true);
                        // The image path goes through resolverUrl, so relative paths load from the
                        // relay host. The view is 240 dp square, centred, with 16 dp above it.
                        String url = activity.resolverUrl(imagen);
                        h4.j_2 cargador = h4.a_2.a(imageView.getContext());
                        r4.i_2 request = new r4.i_2(imageView.getContext());
                        request.c = url;
                        request.g(imageView);
                        cargador.b(request.b());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(activity.dpToPx(240), activity.dpToPx(240));
                        lp.gravity = Gravity.CENTER_HORIZONTAL;
                        lp.topMargin = activity.dpToPx(16);
                        linearLayout.addView(imageView, lp);
                    }
                }
            }
        } else {
            // The amount is cleared once the status is "pagado", even if the server still sends
            // one.
            activity.monto.setText(!k_2.F0(monto) && !situacion.equals("pagado") ? monto : "");
            String lineaNumero = "";
            TextView textView5 = activity.numero;
            // The number line appears only while the status is "esperando". The holder name is
            // added on a second line when present. For example, number 999 and name Ana give
            // "Yape: 999\nAna".
            if (pendiente && !k_2.F0(telefono)) {
                lineaNumero = Strings.format("pago.yape_numero", "Yape: {numero}", new d_2("numero", telefono))
                        .concat(!k_2.F0(detalle) ? "\n".concat(detalle) : "");
            }
            textView5.setText(lineaNumero);
            if (pendiente && !k_2.F0(qrUrl)) {
                ImageView imageView2 = activity.qr;
                // The QR image is loaded only when the view is not yet visible. Later states that
                // still carry a QR do not reload it, even if its URL changed.
                if (imageView2.getVisibility() != View.VISIBLE) {
                    ImageView imageView3 = activity.qr;
                    imageView3.setVisibility(View.VISIBLE);
                    String urlQr = activity.resolverUrl(qrUrl);
                    h4.j_2 cargadorQr = h4.a_2.a(imageView3.getContext());
                    r4.i_2 f = new r4.i_2(imageView3.getContext());
                    f.c = urlQr;
                    f.g(imageView3);
                    cargadorQr.b(f.b());
                }
            }
        }
        // Status text order: paid and no payment required gives the ready text, paid but still
        // required gives the updating text, and waiting with a deadline gives the deadline
        // message. Any other case gives an empty line.
        activity.estado.setText(situacion.equals("pagado") && !info.requierePago()
                ? Strings.get("pago.listo", "✓ Listo. Ya puedes ver.")
                : situacion.equals("pagado")
                        ? Strings.get("pago.recibido_actualizando", "Pago recibido. Actualizando tu cuenta…")
                        : pendiente && !k_2.F0(fechaLimite)
                                ? Strings.format("pago.esperando_hasta", "Esperando tu pago… Este monto es tuyo hasta las {hasta}; si pagas después, vuelve a esta pantalla.", new d_2("hasta", fechaLimite))
                                : "");
        // Same condition as the first status case. marcarListo guards itself, so repeated paid
        // states do no further work.
        if (situacion.equals("pagado") && !info.requierePago()) {
            activity.marcarListo();
        }
    }

    /**
     * Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. The alto argument is used only as a
     * top margin in dp. For example, 12 at density 2.0 gives 24 px.
     */
    public final LinearLayout.LayoutParams crearParamsMargen(int alto) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dpToPx(alto);
        return lp;
    }

    /**
     * Paths that pass the s_2.u0 check against "http" are returned unchanged. Others are joined to
     * the server host with a single '/' after k_2.c1 processes the path.
     */
    public final String resolverUrl(String ruta) {
        if (s_2.u0(ruta, "http", false)) {
            return ruta;
        }
        return RelayRouter.resolveServerHost(this) + "/" + k_2.c1(ruta, '/');
    }

    /**
     * Any exception from startActivity is caught and shown as a short toast naming quien, so a
     * failed launch does not crash the screen.
     */
    public final void abrirApp(Intent intent, String quien) {
        try {
            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(this, Strings.format("pago.no_se_pudo_abrir", "No se pudo abrir: {que}", new d_2("que", quien)), 0).show();
        }
    }

    /**
     * Every button gets the same focus-ring foreground. Its click goes through
     * ActionClickListener5, which wraps the given supplier.
     */
    public final MaterialButton crearBoton(String texto, t7.a_2 supplier) {
        MaterialButton button = new MaterialButton(this, null);
        button.setText(texto);
        button.setForeground(getDrawable(R.drawable.foco_anillo_boton));
        button.setOnClickListener(new ActionClickListener5(supplier, 4));
        return button;
    }

    /**
     * Runs at most once. It shows the ready text, passes the current server job to b0_2.d, then
     * launches a StreamTask with b0_2.q without keeping the Job it returns.
     */
    public final void marcarListo() {
        if (this.confirmado) {
            return;
        }
        this.confirmado = true;
        TextView textView = this.estado;
        textView.setText(Strings.get("pago.listo", "✓ Listo. Ya puedes ver."));
        Job trabajo = this.trabajoServidor;
        if (trabajo != null) {
            b0_2.d(trabajo);
        }
        b0_2.q(j0_2.e(this), null, new StreamTask(this, null, 7), 3);
    }

    public final void copiarAlPortapapeles(String rotulo, String valor) {
        // Null values and values rejected by k_2.F0 are ignored, with no clipboard change and no
        // toast. The label rotulo becomes the ClipData label.
        if (valor != null && !k_2.F0(valor)) {
            Object systemService = getSystemService("clipboard");
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(rotulo, valor));
            Toast.makeText(this, Strings.format("pago.copiado", "Copiado: {valor}", new d_2("valor", valor)), 0).show();
        }
    }

    public final int dpToPx(int dp) {
        // The product is truncated toward zero. For example, 20 dp at density 1.5 gives 30 px, and
        // 1 dp at density 0.75 gives 0.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final TextView crearTexto(float tam, boolean negrilla) {
        TextView tV = new TextView(this);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so sizes follow the user's font scale. Bold keeps
        // the view's current typeface family.
        tV.setTextSize(2, tam);
        if (negrilla) {
            tV.setTypeface(tV.getTypeface(), Typeface.BOLD);
        }
        return tV;
    }
}
