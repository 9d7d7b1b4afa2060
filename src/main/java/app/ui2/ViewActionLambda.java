/*
 * Runs one of many single-argument UI callbacks, each branch casting captured1, captured2 and the
 * argument to the types it needs. The branches cover closing a consent overlay, opening a title's
 * detail screen with its list position recorded, logging, scrolling a list, reading one unsigned
 * byte, and toggling ids in a selection set. Other branches open a match's detail on the live tab
 * and build TV panels for links, invitations, a subscription and a code. Every branch returns Unit
 * except the byte read, which returns a String, and the last two, which return whatever the
 * RentaTia helpers return.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CallbackDispatcher;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import tuples.Pair2;
import kotlin.Unit;

import collections.Defaults;
import collections.ListUtils;

import io.rentatia.sdk.RentaTia;
import io.rentatia.sdk.RentaTiaConsent;
import io.rentatia.sdk.CrConsentListener;
import io.rentatia.sdk.CrConsentResult;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tele.util.TeleUtils;

import functions.Action;
import functions.Supplier;

import internal.ByteReader;
import internal.ConsentState;
import checks.Strings;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import recycler.RecyclerHolder;
import androidx.recyclerview.widget.LinearSmoothScroller;


import text.StringUtils;
import text.StringUtils2;

import coroutines.CoroutineLauncher;

/**
 * Single callback class whose behaviour is selected by {@code opcode}; the two captured
 * values depend on the selected case.
 */
public final class ViewActionLambda implements Action {
    /**
     * Chooses the branch; values outside 0 to 14 fall to the default branch.
     */
    public final int opcode;
    public final Object captured1;
    /**
     * Each branch casts both captured values to its own types, so a mismatch with the opcode
     * throws ClassCastException only when invoke runs.
     */
    public final Object captured2;

    /**
     * Parameter order is captured1, opcode, captured2, unlike the field order.
     */
    public ViewActionLambda(Object captured1, int opcode, Object captured2) {
        this.opcode = opcode;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object arg) {
        int opcode = this.opcode;
        String text = null;
        LinearLayoutManager llm = null;
        // Default text shared by cases 9 and 11: the empty start time when no time can be
        // formatted, and the empty status line when neither status message applies.
        String message = "";
        Unit unit = Unit.INSTANCE;
        switch (opcode) {
            case 0: {
                ConsentState ad = (ConsentState) captured1;
                FadeOverlay callback = (FadeOverlay) captured2;
                boolean show = (Boolean) arg;
                // The shared flag makes this run once: the first call sets it, and later calls do
                // nothing whatever show is.
                if (!ad.value) {
                    ad.value = true;
                    if (show) {
                        // Fades the scrim from 1 to 0 with 160 as its duration, passing a
                        // CallbackDispatcher built on the same overlay; the other path dismisses
                        // the dialog at once and ignores any exception.
                        callback.fadeScrim(1.0f, 0.0f, 160L, new CallbackDispatcher(3, callback));
                    } else {
                        try {
                            callback.dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                }
                return unit;
            }
            case 1: {
                SimilarTitlesAdapter adapter = (SimilarTitlesAdapter) captured1;
                CineFichaActivity activity = (CineFichaActivity) captured2;
                Title program = (Title) arg;
                // Position is 1-based: indexOf plus one, so the first item is 1 and an item absent
                // from the list gives 0.
                CineCatalog.setSource("parecidos", true, ((List) adapter.items).indexOf(program) + 1);
                TeleUtils.openCineFicha(activity, program);
                return unit;
            }
            case 2: {
                CatalogSection carouselAdapter = (CatalogSection) captured1;
                RecyclerHolder viewHolderCarousel = (RecyclerHolder) captured2;
                HistoryEntry item = (HistoryEntry) arg;
                // Same 1-based position rule, with the section key as the source name.
                CineCatalog.setSource(carouselAdapter.key, true, carouselAdapter.items.indexOf(item) + 1);
                Context contextCarousel = viewHolderCarousel.itemView.getContext();
                String seriesTitle = item.seriesTitle;
                // An empty seriesTitle marks a movie, so the title comes from vod and the type is
                // "pelicula"; otherwise it is a series under seriesTitle, which must not be null.
                String strTituloCatalog = seriesTitle.length() == 0 ? item.vod : seriesTitle;
                String strPosterCatalog = item.nombre;
                String strTipoCatalog = seriesTitle.length() == 0 ? "pelicula" : "serie";
                Title episodio = new Title(strTituloCatalog, strPosterCatalog, strTipoCatalog, 0, 0, true, Defaults.EMPTY_LIST, false, "");
                TeleUtils.openCineFicha(contextCarousel, episodio);
                return unit;
            }
            case 3: {
                Action logger = (Action) captured1;
                String prefix = (String) captured2;
                String botonTexto = (String) arg;
                // Example: prefix "A" and button text "OK" log "RECETA A OK".
                logger.invoke("RECETA " + prefix + " " + botonTexto);
                return unit;
            }
            case 4: {
                MainActivity activity = (MainActivity) captured1;
                List list = (List) captured2;
                int i = (Integer) arg;
                // The argument indexes list, and the second value of that pair is the adapter
                // position to scroll to.
                int index = ((Number) ((Pair2) list.get(i)).second).intValue();
                RecyclerView rv = activity.recycler;
                if (rv == null) {
                    // A recycler that has not been set is reported through throwUninitialized
                    // instead of failing later on a null.
                    Strings.throwUninitialized("recycler");
                    throw null;
                }
                LayoutManager lmb = rv.getLayoutManager();
                // Only a LinearLayoutManager is used; with any other manager llm stays null and no
                // scroll happens.
                if (lmb instanceof LinearLayoutManager) {
                    llm = (LinearLayoutManager) lmb;
                }
                if (llm != null) {
                    LinearSmoothScroller scroller = new com.google.android.material.datepicker.y_2(activity, 2);
                    // The target position must be set before startSmoothScroll hands the scroller
                    // to the manager.
                    scroller.setTargetPosition(index);
                    llm.startSmoothScroll(scroller);
                }
                return unit;
            }
            case 5: {
                byte[] bytes = (byte[]) captured1;
                ByteReader reader = (ByteReader) captured2;
                int k = (Integer) arg;
                // Reads the byte at reader.value plus k; masking with 0xFF makes it unsigned, so
                // byte -1 becomes "255" rather than "-1".
                return String.valueOf(bytes[reader.value + k] & 0xFF);
            }
            case 6: {
                PlayerActivity cli = (PlayerActivity) captured1;
                // captured2 is a prefix joined to the argument by one space.
                String line = ((String) captured2 + " " + (String) arg);
                cli.log2(line);
                return unit;
            }
            case 7: {
                Collection selected = (Set) captured1;
                StreamSource source = (StreamSource) captured2;
                boolean checked = (Boolean) arg;
                // The argument is the new checked state; as with any Set, adding an id already
                // present or removing an absent one leaves it unchanged.
                if (checked) {
                    selected.add(source.id);
                } else {
                    selected.remove(source.id);
                }
                return unit;
            }
            case 8: {
                Collection selected = (Set) captured1;
                ChannelKeyB key = (ChannelKeyB) captured2;
                boolean checked = (Boolean) arg;
                // Same toggle as case 7, keyed by the ChannelKeyB id.
                if (checked) {
                    selected.add(key.id);
                } else {
                    selected.remove(key.id);
                }
                return unit;
            }
            case 9: {
                String feedKey = (String) captured1;
                TvActivity notify = (TvActivity) captured2;
                Match tick = (Match) arg;
                // parseStart may return null; then text stays null and the start text falls back
                // to the empty message.
                ZonedDateTime partido = MatchSchedule.parseStart(tick, feedKey);
                if (partido != null) {
                    ZonedDateTime startZ = partido.withZoneSameInstant(MatchSchedule.currentZone());
                    if (startZ != null) {
                        // Example: a start of 20:30 UTC, in a zone three hours behind UTC, formats
                        // as "17:30".
                        text = startZ.format(DateTimeFormatter.ofPattern("HH:mm"));
                    }
                }
                String startText = text != null ? text : message;
                // Only the first element of the status pair is passed on, cast to ProgramData.
                ProgramDetail ua = notify.createProgramDetail(tick, (ProgramData) MatchSchedule.statusFor(tick, feedKey).first, startText);
                // A null detail leaves the screen unchanged; otherwise the section, then the live
                // tab if it is not already current, then the detail are shown, and focus moves to
                // the tvVerGrande view last.
                if (ua != null) {
                    notify.selectSection("tele");
                    ChannelTab currentTab = notify.currentTab;
                    ChannelTab live = ChannelTab.EN_VIVO;
                    if (currentTab != live) {
                        notify.showTab(live);
                    }
                    notify.showDetail(ua, false);
                    notify.findViewById(R.id.tvVerGrande).requestFocus();
                }
                return unit;
            }
            case 10: {
                TvActivity act = (TvActivity) captured1;
                ActionRow row = (ActionRow) captured2;
                LinearLayout contentLL = (LinearLayout) arg;
                String title = row.title;
                Object links = row.links;
                contentLL.addView(act.titleView(title));
                String subtitle = row.subtitle;
                if (!StringUtils.isBlank(subtitle)) {
                    contentLL.addView(act.textView(subtitle));
                }
                // Rows of kind "invitar" take the invitation path below; every other kind shows at
                // most one link.
                boolean invite = row.kind.equals("invitar");
                Object found = null;
                if (!invite) {
                    // Prefer the first web link, otherwise fall back to the first entry.
                    Iterator iterator = ((Iterable) links).iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        // Any entry beginning with "http", including "https" ones, counts as a web
                        // link.
                        if (StringUtils2.startsWith((String) next, "http", false)) {
                            found = next;
                            break;
                        }
                    }
                    String link = (String) found;
                    if (link == null) {
                        // With no web link the first entry is used; an empty list gives null and
                        // no link view is added.
                        link = (String) ListUtils.firstOrNull((List) links);
                    }
                    if (link != null) {
                        contentLL.addView(act.linkView(link, app.ui2.Strings.text("tele.unete_celular", "Únete desde el celular")));
                    }
                    return unit;
                }
                // A nonblank invitation link stored with the account is shown directly; otherwise
                // a SubscriptionLoader coroutine is started with the account id and the same
                // layout.
                Invitation iu = AccountManager.loadAccount(act).invitation;
                if (iu != null) {
                    String url = iu.link;
                    if (!StringUtils.isBlank(url)) {
                        contentLL.addView(act.linkView(url, act.inviteLabel));
                        return unit;
                    }
                }
                int accountId = act.accountId;
                CoroutineLauncher.launch(androidx.lifecycle.j0_2.e(act), null, new SubscriptionLoader(act, accountId, contentLL, null, 0), 3);
                return unit;
            }
            case 11: {
                TvActivity act = (TvActivity) captured1;
                Subscription subscription = (Subscription) captured2;
                ViewGroup group = (LinearLayout) arg;
                group.addView(act.titleView(app.ui2.Strings.text("tele.suscripcion", "Tu suscripción")));
                Integer daysLeft = subscription.daysLeft;
                // An expired subscription takes precedence over daysLeft; if it is not expired and
                // daysLeft is null, message stays empty and an empty text view is still added.
                if (subscription.isExpired()) {
                    message = app.ui2.Strings.text("cuenta.vencida_titulo", "Tu suscripción terminó");
                } else if (daysLeft != null) {
                    message = app.ui2.Strings.format("tele.suscripcion_dias", "Te quedan {n} días.", new Pair2("n", daysLeft));
                }
                group.addView(act.textView(message));
                // The pay button is added in every case, after the status line.
                group.addView(act.buttonView(app.ui2.Strings.text("cuenta.pagar", "Pagar"), new TvActivityActions(act, 10)));
                return unit;
            }
            case 12: {
                ViewGroup group = (LinearLayout) captured1;
                TvActivity act = (TvActivity) captured2;
                String code = (String) arg;
                // Builds a large bold monospace view for the code; style 1 is Typeface.BOLD, and
                // -2 is WRAP_CONTENT for both sizes.
                TextView codeView = new TextView(act);
                codeView.setText(code);
                codeView.setTextSize(40.0f);
                codeView.setLetterSpacing(0.08f);
                codeView.setTextColor(act.getColor(R.color.text));
                codeView.setTypeface(Typeface.MONOSPACE, 1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.topMargin = act.dp(16);
                codeView.setLayoutParams(params);
                group.addView(codeView);
                group.addView(act.textView(app.ui2.Strings.text("tele.ayuda_telegram",
                        "Si necesitas ayuda, escríbelo en el Telegram de NOVA+.")));
                return unit;
            }
            case 13: {
                TvActivity act = (TvActivity) captured1;
                Supplier action = (Supplier) captured2;
                // interceptAction gets the first chance; the action runs here only if it returns
                // false.
                if (!act.interceptAction(action)) {
                    action.invoke();
                }
                return unit;
            }
            case 14:
                return RentaTia.h((RentaTia) captured1, (CrConsentListener) captured2, (CrConsentResult) arg);
            default:
                // Handles every opcode other than 0 to 14.
                return RentaTiaConsent.e((ConsentState) captured1, (Action) captured2, (CrConsentResult) arg);
        }
    }
}
