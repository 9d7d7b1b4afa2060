package app.ui2;

import android.os.Handler;

import okhttp3.Callback;
import t7.l_2;

import java.io.IOException;

public final class LoadCallback implements l_2, Callback, t7.a_2, functions.Supplier<Object> {
    public final int kind;
    public final Object handler;
    public final Object callback;

    /**
     * The third argument is stored as handler and the first as callback.
     */
    public LoadCallback(Object obj, int i, Object obj2) {
        this.kind = i;
        this.handler = obj2;
        this.callback = obj;
    }

    /**
     * kind 0 posts work to the Handler. Any other kind calls d() and discards anything it throws.
     */
    @Override // t7.l_2
    public final Object a(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            Throwable it = (Throwable) obj;
            try {
                ((okhttp3.Call) this.callback).cancel();
            } catch (Throwable ignored) {
            }
            return g7.n_2.a;
        }
        Throwable cause = (Throwable) obj;
        Handler handler = (Handler) this.callback;
        handler.post(new c0.b_2(handler, 4, (u7.n_2) this.handler));
        return g7.n_2.a;
    }

    /**
     * Every response, including error statuses, is handed on unchanged.
     */
    @Override // okhttp3.Callback
    public void onResponse(okhttp3.Call request, okhttp3.Response response) {
        ((kotlinx.coroutines.CancellableContinuation) this.handler).resumeWith(response);
    }

    @Override // okhttp3.Callback
    public void onFailure(okhttp3.Call request, IOException e) {
        // A failure is not forwarded when the call is canceled.
        if (!request.isCanceled()) {
            ((kotlinx.coroutines.CancellableContinuation) this.handler).resumeWith(kotlin.ResultKt.createFailure(e));
        }
    }

    /**
     * The no-argument lambdas of the group (Function0), by kind. 1: a page dialog's fade-out ended.
     * 2: a link a page opened. 9: a top banner's action. 10: a page dialog closed. 11: a banner's
     * arcade image loaded.
     * 16: the payment screen's "copiar" button, callback = PagoActivity, handler = ButtonModel:
     * copies its first value.
     */
    @Override // t7.a_2
    public final Object b() {
        switch (this.kind) {
            case 16: {
                ButtonModel button = (ButtonModel) this.handler;
                String value = button.values.isEmpty() ? null : (String) button.values.get(0);
                // PagoActivity.copiarAlPortapapeles, done here so this shared class does not depend on it.
                android.content.Context ctx = (android.content.Context) this.callback;
                if (value != null && !c8.k_2.F0(value)) {
                    ((android.content.ClipboardManager) ctx.getSystemService("clipboard")).setPrimaryClip(android.content.ClipData.newPlainText(button.text, value));
                    android.widget.Toast.makeText(ctx, Strings.format("pago.copiado", "Copiado: {valor}", new g7.d_2("valor", value)), 0).show();
                }
                return g7.n_2.a;
            }
            case 1: {
                // The page's fade-out ended (callback = FadeOverlay, handler = what runs after):
                // the dialog goes, the close is reported, then the follow-up runs.
                FadeOverlay overlay = (FadeOverlay) this.callback;
                overlay.finished = true;
                try {
                    overlay.dialog.dismiss();
                } catch (Exception ignored) {
                }
                overlay.onDismissed.run();
                if (this.handler != null) ((kotlin.jvm.functions.Function0) this.handler).invoke();
                return g7.n_2.a;
            }
            case 2: {
                // A link the page opened with a gesture (callback = FadeOverlay, handler = Uri):
                // https in the browser, tg in Telegram.
                FadeOverlay overlay = (FadeOverlay) this.callback;
                android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW, (android.net.Uri) this.handler);
                try {
                    overlay.activity.startActivity(view);
                } catch (Exception ignored) {
                }
                return g7.n_2.a;
            }
            case 9: {
                // A top banner's action button (callback = Activity, handler = Button2).
                android.app.Activity activity = (android.app.Activity) this.callback;
                if (!activity.isFinishing()) DeepLinkRouter.handle(activity, ((Button2) this.handler).target);
                return g7.n_2.a;
            }
            case 10: {
                // A page dialog closed (callback = its Dialog2): it leaves the screen list.
                DialogManager.apagarPantalla(((Dialog2) this.callback).id);
                return g7.n_2.a;
            }
            case 11: {
                // The arcade banner image loaded (callback = BannerView, handler = its BannerItem):
                // its URL becomes the known one and the banner is bound again with the arcade slide.
                String url = AdManager.lastSeenUrl;
                if (url != null) AdManager.baseUrl = url;
                BannerView banner = (BannerView) this.callback;
                if (banner.item == this.handler) banner.bind((BannerItem) this.handler);
                return g7.n_2.a;
            }
            case 17:
                // The profile's manual update check ended (callback = its row, handler = the
                // status): the row can be tapped again and shows the version once more.
                ((android.view.View) this.callback).setEnabled(true);
                ((android.widget.TextView) this.handler).setText(ProfileScreen.versionName(((android.view.View) this.callback).getContext()));
                return g7.n_2.a;
            case 24:
                // Player shortcut "Desactivados": subtitles off, the audio language kept.
                TrackSelectionOverlay.applyTrackOverride((androidx.media3.common.Player) this.callback, (String) this.handler, null);
                return g7.n_2.a;
            case 25: {
                // Player shortcut bar: the audio and subtitle languages of a TrackOption.
                TrackOption option = (TrackOption) this.handler;
                TrackSelectionOverlay.applyTrackOverride((androidx.media3.common.Player) this.callback, option.lang, option.subLang);
                return g7.n_2.a;
            }
            default:
                throw new IllegalStateException("LoadCallback: kind " + this.kind + " is not a Function0");
        }
    }
}
