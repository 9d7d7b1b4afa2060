/*
 * Plays a YouTube video in a WebView that it adds to a FrameLayout. loadVideo releases any earlier
 * view, then loads a page that runs the iframe API and sends player states and errors to the
 * WebBridge registered as "Incrustado". It also arms a timeout on the main-thread handler.
 * setMuted calls the page's player, and release cancels pending handler tasks and tears the
 * WebView down. These methods cast container to FrameLayout and handler to Handler, as the first
 * constructor sets them.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Objects;

/** Reproductor de YouTube incrustado en un WebView dentro de un contenedor. */
public final class EmbedPlayer {
    public final Object container;
    public final Object callbacks;
    /**
     * The current EmbedWebView, or null before the first load and after release.
     */
    public Object webView;
    public Object handler;
    public final Object timeoutTask;
    public Object errorTask;
    public boolean ready;

    public EmbedPlayer(FrameLayout container, EmbedListener callbacks) {
        this.container = container;
        this.callbacks = callbacks;
        // Tasks are posted on the main thread. timeoutTask and errorTask are EmbedRunnable kinds 0
        // and 1 bound to this player.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new EmbedRunnable(this, 0);
        this.errorTask = new EmbedRunnable(this, 1);
    }

    public EmbedPlayer(Context context, androidx.media3.exoplayer.video.VideoFrameReleaseControl callbacks) {
        this.container = context.getApplicationContext();
        this.callbacks = callbacks;
        com.google.common.collect.UnmodifiableListIterator shared = com.google.common.collect.ImmutableList.of().listIterator();
        this.timeoutTask = com.google.common.collect.ImmutableList.of();
        this.errorTask = l1.q_2.a;
    }

    public EmbedPlayer(Context context) {
        this.container = context;
        this.callbacks = s1.d_2.c;
        this.webView = s1.c0_2.a;
        this.timeoutTask = s1.s_2.a;
    }

    /**
     * Monta el reproductor incrustado en el contenedor: el puente [WebBridge]
     * recibe los cambios de estado y los errores de la página, y se programa
     * la tarea de tope con el tiempo configurado.
     */
    public void loadVideo(String id, boolean mute) {
        // Releasing first keeps at most one WebView and one pending timeout per player.
        release();
        FrameLayout anfitrion = (FrameLayout) container;
        EmbedWebView vista = new EmbedWebView(Objects.requireNonNull(anfitrion.getContext()));
        webView = vista;
        ready = false;
        vista.setFocusable(false);
        vista.setBackgroundColor(-16777216);
        WebSettings ajustes = vista.getSettings();
        ajustes.setJavaScriptEnabled(true);
        ajustes.setDomStorageEnabled(true);
        ajustes.setMediaPlaybackRequiresUserGesture(false);
        vista.setWebChromeClient(new WebChromeClient());
        vista.setWebViewClient(new EmbedWebViewClient());
        String str = "https://player.example/";
        // The page calls Incrustado.estado with each player state. It calls Incrustado.error with
        // the player's error code, or with 'no_cargo' when the API script fails to load.
        vista.addJavascriptInterface(new WebBridge(this), "Incrustado");
        // Index 0 places the WebView beneath views already in the container, and the -1 sizes make
        // it fill the container.
        anfitrion.addView(vista, 0, new ViewGroup.LayoutParams(-1, -1));
        int i = mute ? 1 : 0;
        // El id va dentro de un literal de JavaScript: se escapan barras, comillas y '<'.
        String safeId = String.valueOf(id).replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c");
        // The base URL gives the inline page an origin matching the origin player variable.
        // onReady starts playback, and the mute flag goes in as 1 or 0.
        vista.loadDataWithBaseURL(
            str,
            kotlin.text.StringsKt.trimIndent(
                "\n            <!doctype html><html><head>\n            <meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n            <meta name=\"referrer\" content=\"strict-origin-when-cross-origin\">\n            <style>html,body,#p{margin:0;width:100%;height:100%;background:#000;overflow:hidden}</style>\n            </head><body><div id=\"p\"></div><script>\n            window.onYouTubeIframeAPIReady=function(){window.pl=new YT.Player(\"p\",{videoId:\"" + safeId + "\",width:\"100%\",height:\"100%\",\n            playerVars:{autoplay:1,mute:" + i + ",playsinline:1,controls:0,rel:0,origin:\"https://player.example\"},\n            events:{onReady:function(e){e.target.playVideo()},\n            onStateChange:function(e){Incrustado.estado(e.data)},\n            onError:function(e){Incrustado.error(String(e.data))}}})};\n            </script><script src=\"https://www.youtube.com/iframe_api\" onerror=\"Incrustado.error('no_cargo')\"></script>\n            </body></html>\n        "
            ),
            "text/html",
            "utf-8",
            null
        );
        Handler handlerB = (Handler) handler;
        EmbedRunnable timeoutTask = (EmbedRunnable) this.timeoutTask;
        Strings strings = Strings.INSTANCE;
        // The timeout task fires after a delay that Strings.clampedLong returns for the key
        // "motor.incrustado_tope_ms" with 25000, 5000 and 120000 ms, unless release cancels it
        // first.
        handlerB.postDelayed(timeoutTask, Strings.clampedLong(25000L, 5000L, 120000L, "motor.incrustado_tope_ms"));
    }

    public void setMuted(boolean mute) {
        WebView webView = (EmbedWebView) this.webView;
        if (webView == null) return;
        String Accion = mute ? "mute" : "unMute";
        // The script checks that window.pl and the method exist, so it does nothing before the
        // player is created. For example, mute true runs window.pl.mute().
        webView.evaluateJavascript("window.pl&&window.pl." + Accion + "&&window.pl." + Accion + "()", null);
    }

    /**
     * Cancela lo pendiente en el handler y libera el WebView: lo saca del
     * contenedor, detiene la carga, quita el puente y lo destruye.
     */
    public void release() {
        ((Handler) handler).removeCallbacksAndMessages(null);
        WebView vista = (EmbedWebView) webView;
        if (vista == null) return;
        // Clearing the field first makes a repeated release stop right after cancelling handler
        // tasks.
        webView = null;
        ((FrameLayout) container).removeView(vista);
        vista.stopLoading();
        vista.removeJavascriptInterface("Incrustado");
        vista.destroy();
    }
}
