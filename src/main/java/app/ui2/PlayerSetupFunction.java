/*
 * Callback with three behaviours chosen by kind. Kind 0 wires up a PlayerActivity's PlayerView,
 * then returns g7.n_2.a. It covers the title card, logo, subtitle size, exit, start and next
 * buttons, back callbacks, key handling, remaining-time display, loading spinner and a global
 * layout listener. Kind 1 folds context elements into a comma-separated string. Any other kind
 * adds a coroutine context element to an accumulated context and keeps an interceptor as the
 * outermost element.
 */
package app.ui2;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import app.callbacks.ListenerHolder;
import app.player.ui.PlayerUiUtils;
import app.ui.CallbackDispatcher;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;
import tele.util.AppConfig;

import java.util.Formatter;
import java.util.Locale;

public final class PlayerSetupFunction implements t7.p_2 {
    public final int kind;
    public PlayerSetupFunction(int kind) {
        this.kind = kind;
    }

    @Override

    public final Object h(Object p1, Object p2) {
        switch (kind) {
            case 0:
                PlayerActivity act = (PlayerActivity) p1;
                PlayerView playerView = (PlayerView) p2;

                    boolean tvFlag    =   TvActivity.active;
                    RelayRouter router  =       RelayRouter.instance;
                    String serverHost =     RelayRouter.resolveServerHost(act);
                    AppConfig.applyTo(playerView);
                    String vodId =          act.getIntent().getStringExtra("vodId");
                    // Missing extras become empty strings, so the checks below never see null.
                    if(vodId==null){vodId="";}
                    String idSerie =        act.getIntent().getStringExtra("serie");
                    if(idSerie==null){idSerie="";}
                    String lineaTexto =     act.getIntent().getStringExtra("datos");
                    if(lineaTexto==null){lineaTexto="";}

                    ImageView repLogo =                     playerView.findViewById(R.id.repLogo);
                    // Without repLogo in the layout the method returns before any other wiring, so
                    // no title, subtitles, buttons, listeners or layout hook get set up.
                    if(repLogo==null){return g7.n_2.a;}


                    // Tarjeta de título en el reproductor
                    TextView repTitulo =                playerView.findViewById(R.id.repTitulo);
                    repTitulo.setText(act.getIntent().getStringExtra("titulo") != null ? act.getIntent().getStringExtra("titulo") : "");

                    CineCatalog catalog = CineCatalog.INSTANCE;
                    // The logo is keyed by the series id when it is non-empty, otherwise by vodId;
                    // e.g. serie "" and vodId "77" loads the logo for "77".
                    CineCatalog.loadLogo(repLogo, repTitulo, serverHost, (idSerie.length() != 0 ? idSerie : vodId));
                    TextView lin =                  playerView.findViewById(R.id.repLinea);
                    lin.setText(lineaTexto);
                    lin.setVisibility(c8.k_2.F0(lineaTexto) ? View.GONE : View.VISIBLE);

                    // Tamaño de subtítulos según configuración y accesibilidad
                    CaptioningManager captionaj =   act.getSystemService(CaptioningManager.class);
                    SubtitleView  subs =                     playerView.getSubtitleView();
                    if (subs != null)
                    {
                        Strings config = Strings.INSTANCE;
                        // Size is tamano × 0.0533 × tamano_tele, then scaled by the system caption
                        // font scale only when captioning is enabled. With settings 1.2 and 0.8
                        // and a scale of 1.5, this gives 0.051168 × 1.5 = 0.076752.
                        float pref =   ((float) Strings.getDouble("subs.tamano", 1.2, 0.6, 2.0))       *
                                0.0533f *
                                ((float) Strings.getDouble("subs.tamano_tele", 0.8, 0.4, 1.5));
                        subs.setFractionalTextSize(pref * ((captionaj == null || (!(captionaj.isEnabled()))) ? 1.0f : captionaj.getFontScale()));
                    }

                // Boton salir
                ListenerHolder backCallback = new ListenerHolder(10, playerView);
                // The same backCallback is registered through act.k().a and also handed to the
                // exit button, so both paths share it.
                act.k().a(act, backCallback);
                PlayerUiUtils.bindFocusableButton(playerView, R.id.repSalir, R.id.repSalirNombre,               new c8.g_2(backCallback, 23, act));

                // Boton inicio
                PlayerUiUtils.bindFocusableButton(playerView, R.id.repInicio, R.id.repInicioNombre,             new CallbackDispatcher(6, playerView));

                // Boton siguiente
                PlayerUiUtils.bindFocusableButton(playerView, R.id.repSiguiente, R.id.repSiguienteNombre,       new PlayerValueProvider(act, 10));

                // Panel del reproductor y caja de siguiente
                View caja = playerView.findViewById(R.id.repSiguienteCaja);
                View panel = playerView.findViewById(R.id.repPanel);
                // mostrandoSiguiente is registered after backCallback and later passed, together
                // with panel, to PlayerEventListener and the layout listener.
                PlayerBackCallback mostrandoSiguiente = new PlayerBackCallback(playerView, panel);
                act.k().a(act, mostrandoSiguiente);

                // Navegación con teclas sobre la barra de progreso
                DefaultTimeBar barraProg =          playerView.findViewById(R.id.exo_progress);
                // keyHandler is only replaced when exo_progress exists; otherwise the activity
                // keeps whatever handler it already had.
                if(barraProg!=null)
                {
                    u7.m_2 keyState = new u7.m_2();
                    act.keyHandler =  new PlayerKeyHandler
                            (        playerView,     panel, act, keyState,       barraProg      );
                }
                playerView.setControllerAnimationEnabled(false);
                androidx.media3.ui.PlayerControlView controller =    playerView.findViewById(R.id.exo_controller);

                // Tiempo restante junto a la barra de progreso
                playerView.setControllerAutoShow(false);
                // estado goes only to the layout listener; estadoTiempo, created separately below,
                // is shared by both time bar listeners.
                u7.k_2 estado = new u7.k_2();
                TextView queda = playerView.findViewById(R.id.repQueda);

                // The Formatter writes into this StringBuilder, and both time listeners receive
                // the pair, so they share one buffer for formatting times.
                StringBuilder constructor = new StringBuilder();
                Formatter formateador =
                        new Formatter(constructor, Locale.getDefault());
                u7.k_2 estadoTiempo = new u7.k_2();


                // No progress listener is attached when exo_controller is missing; the time bar
                // listener below still gets the null controller.
                if (controller != null)
                controller.setProgressUpdateListener(new TimeBarListener(estadoTiempo, playerView, queda, constructor, formateador, 1));


                u7.k_2 scrub = new u7.k_2();
                DefaultTimeBar bar = playerView.findViewById(R.id.exo_progress);
                if (bar != null)
                {
                    // The bar is made non-focusable; the PlayerKeyHandler above was given this
                    // same view.
                    bar.setFocusable(false);

                    // scrub is used only by this listener, while estadoTiempo is shared with the
                    // progress listener.
                    TimeBarListener2 listener = new TimeBarListener2
                            (estadoTiempo, scrub, playerView, controller, queda, constructor, formateador);

                    bar.addListener(listener);
                }


                ProgressBar loading = act.findViewById(R.id.peliCargando);
                // The spinner is tinted with the primary colour when present; a null loading is
                // still passed on to ActionRunnable and PlayerEventListener.
                if(loading!=null){loading.setIndeterminateTintList(ColorStateList.valueOf(act.getColor(R.color.primary)));}
                // cargando is shared by the runnable and the player listener.
                u7.k_2 cargando = new u7.k_2();
                ActionRunnable runnable = new ActionRunnable(playerView, loading, cargando, 10);

                u7.n_2 layoutRef = new u7.n_2();

                PlayerEventListener playerListener =
                        new PlayerEventListener
                                (playerView, panel,  mostrandoSiguiente, runnable, cargando, loading, act);

                ViewTreeObserver vto = playerView.getViewTreeObserver();

                PlayerLayoutListener oneShot = new PlayerLayoutListener
                        (controller,  estado,   playerView,     backCallback,
                         layoutRef, playerListener,         panel,
                         mostrandoSiguiente, idSerie,             act,
                         caja);

                // This listener receives every piece built above and runs on global layout passes
                // of the player view's tree.
                vto.addOnGlobalLayoutListener(oneShot);
            break;

            case 1:

                String acumulado = (String)p1;
                kotlin.coroutines.CoroutineContext.Element boolExpr = (kotlin.coroutines.CoroutineContext.Element)p2;

                // The first element gets no leading separator: "" with A gives "A", then "A" with
                // B gives "A, B".
                if (((acumulado.length() == 0)))
                    return boolExpr.toString();
                return (acumulado + ", ") + boolExpr;

            default:
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext)p1;
                kotlin.coroutines.CoroutineContext.Element left = (kotlin.coroutines.CoroutineContext.Element)p2;

                // Removing left's key first means an element with the same key is replaced rather
                // than kept twice.
                kotlin.coroutines.CoroutineContext remaining = context.minusKey(left.getKey());
                // If context.minusKey(key) yields the empty context, left is returned alone.
                if ((remaining == kotlin.coroutines.EmptyCoroutineContext.INSTANCE))
                    return left;
                kotlin.coroutines.ContinuationInterceptor.Key cie = kotlin.coroutines.ContinuationInterceptor.Key;
                kotlin.coroutines.ContinuationInterceptor interceptor = ((kotlin.coroutines.ContinuationInterceptor)remaining.get(cie));
                // When remaining holds an entry under ContinuationInterceptor.Key, that entry becomes the outer
                // element. Otherwise left is paired directly with remaining.
                if (interceptor == null) {
                    return new kotlin.coroutines.CombinedContext(remaining, left);
                }
                else {
                    kotlin.coroutines.CoroutineContext rest = remaining.minusKey(cie);
                    if (rest == kotlin.coroutines.EmptyCoroutineContext.INSTANCE) {
                        return new kotlin.coroutines.CombinedContext(left, interceptor);
                    }
                    // E.g. a context holding A and interceptor I, plus left L, gives rest A and
                    // the result ((A, L), I); if the context held only I, the branch above gives
                    // (L, I).
                    return new kotlin.coroutines.CombinedContext(new kotlin.coroutines.CombinedContext(rest, left), interceptor);
                }

        }
        return g7.n_2.a;
    }
}
