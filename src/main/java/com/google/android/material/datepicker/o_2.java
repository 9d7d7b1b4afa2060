/*
 * Multi-purpose click listener in which n picks the action and o is the object that action is cast
 * to; the pairing must match or the cast fails. Actions include running callbacks, dismissing a
 * dialog or overlays, opening an external link, and routing banner taps to an in-app deep link or
 * a URL. Others build a series panel's season list and start loads for seasons not yet cached,
 * toggle password visibility, clear a text field, drive player settings popups and expand or
 * collapse a TextView. State lives in the target objects, apart from the banner branch, which also
 * uses static AdManager fields.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.j0_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.dorvaro.mirror.CopiaActivity;
import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.tele.R;

import app.player.ui.PlayerUiUtils;

import app.ui2.AdManager;
import app.ui2.BannerItem;
import app.ui2.BannerView;
import app.ui2.BottomSheetOverlay;
import app.ui2.BottomSheetOverlay2;
import app.ui2.LabeledCallback;
import app.ui2.CineCatalog;
import app.ui2.ClickActionListener;
import app.ui2.ClickTask;
import app.ui2.ContentSection;
import app.ui2.DeepLinkRouter;
import app.ui2.ErrorInfo;
import app.ui2.FocusChangeHandler;
import app.ui2.LinkUrl;
import app.ui2.LiveCapsuleController;
import app.ui2.MainActivityHandler;
import app.OverlayController;
import app.ui2.RelayRouter;
import app.ui2.Strings;
import app.ui2.TeleFichaLoadJob;
import app.ui2.SeriesDetail;

import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class o_2 implements View.OnClickListener {
    /**
     * Branch selector from 0 to 20. Any value not matched, whether above 20 or negative, ends in
     * the t3.t_2 overflow branch.
     */
    public final int n;
    public final Object o;

    public o_2(int i, Object obj) {
        this.n = i;
        this.o = obj;
    }

    @Override
    public void onClick(View view) {
        int i = this.n;
        if (i != 0) {
            if (i == 1) {
                ((LabeledCallback) this.o).callback.b();
            } else if (i == 2) {
                ((Dialog) this.o).dismiss();
            } else if (i == 3) {
                ((OverlayController) this.o).hideOverlay();
            } else if (i == 4) {
                // Any failure to start the viewing activity, such as no installed app able to
                // handle the intent, is caught and ignored, so the tap just does nothing.
                CopiaActivity copiaActivity = (CopiaActivity) this.o;
                try {
                    copiaActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://promo.example")));
                } catch (Exception ignored) {
                }
            } else if (i == 5) {
                ((ClickTask) this.o).execute();
            } else if (i == 6) {
                ((BottomSheetOverlay2) this.o).hide();
            } else if (i == 7) {
                BottomSheetOverlay bottomSheetOverlay = (BottomSheetOverlay) this.o;
                BottomSheetBehavior bottomSheetBehavior = bottomSheetOverlay.sheetBehavior;
                // 5 is BottomSheetBehavior.STATE_HIDDEN. When the state already is it the overlay
                // is dismissed, otherwise that state is requested.
                if (bottomSheetBehavior.getState() == 5) {
                    bottomSheetOverlay.dismiss();
                } else {
                    bottomSheetBehavior.setState(5);
                }
            } else if (i == 8) {
                BannerView bannerView = (BannerView) this.o;
                BannerItem bannerItem = bannerView.item;
                if (bannerItem != null) {
                    // elapsedRealtime is used for the tap guard so that changes to the wall clock
                    // cannot shorten or lengthen the wait.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (elapsedRealtime >= bannerView.resumeTime) {
                        BannerItem bannerItem2 = bannerView.item;
                        ContentSection contentSection = null;
                        // A section is looked up only when the item has no destination.
                        // AdManager.pickIndex maps the list size and the item id to an index, and
                        // p0 takes the entry there from items. When the item has a destination,
                        // contentSection stays null.
                        if (!(bannerItem2 == null || bannerItem2.destination != null)) {
                            List list = (List) bannerView.items;
                            contentSection = (ContentSection) h7.i_2.p0(AdManager.pickIndex(list.size(), bannerItem2.id), list);
                        }
                        // Repeated taps are ignored for two seconds, except on the games section.
                        if (!u7.h.a(contentSection == null ? null : contentSection.type, "juegos")) {
                            bannerView.resumeTime = elapsedRealtime + 2000;
                        }
                        if (!u7.h.a(contentSection == null ? null : contentSection.type, "juegos")) {
                            // Non-games tap: the click is recorded first. The section title then
                            // serves as the URL to open, falling back to AdManager.defaultUrl when
                            // the title is null or F0 is true for it.
                            AdManager.recordClick(bannerItem, contentSection);
                            String str = contentSection == null ? null : contentSection.title;
                            if (str == null || c8.k_2.F0(str)) {
                                str = AdManager.defaultUrl;
                            }
                            String route = contentSection == null ? null : contentSection.type;
                            // The section type doubles as a route for DeepLinkRouter.parseAction;
                            // a null type, or one for which F0 is true, skips parsing.
                            PlayerUiUtils parseAction = (route == null || c8.k_2.F0(route)) ? null : DeepLinkRouter.parseAction(route);
                            Context context2 = bannerView.getContext();
                            Activity activity;
                            // Walk the context wrappers to find the hosting activity.
                            while (true) {
                                if (!(context2 instanceof ContextWrapper)) {
                                    activity = null;
                                    break;
                                } else if (context2 instanceof Activity) {
                                    activity = (Activity) context2;
                                    break;
                                } else {
                                    context2 = ((ContextWrapper) context2).getBaseContext();
                                }
                            }
                            // The URL is opened when no action was parsed, when the action is a
                            // LinkUrl, or when no Activity wraps the view's context. Only a
                            // non-LinkUrl action with a hosting activity goes through
                            // DeepLinkRouter.handle.
                            if (parseAction == null || (parseAction instanceof LinkUrl) || activity == null) {
                                Context context3 = bannerView.getContext();
                                AdManager.openUrl(context3, str);
                            } else {
                                DeepLinkRouter.handle(activity, parseAction);
                            }
                        } else {
                            // Games tap: the banner is set quiet and passed to
                            // AdManager.gamesHandler when one is registered. No click is recorded
                            // on this path.
                            bannerView.setQuieto(true);
                            kotlin.jvm.functions.Function1 mainActivityHandler = AdManager.gamesHandler;
                            if (mainActivityHandler != null) {
                                mainActivityHandler.invoke(bannerView);
                            }
                        }
                    }
                }
            } else if (i != 9) {
                if (i == 10) {
                    ((MaterialSwitch) this.o).toggle();
                } else if (i != 11) {
                    if (i == 12) {
                        TeleFichaActivity teleFichaActivity = (TeleFichaActivity) this.o;
                        // Until a title is loaded into tituloActual the tap does nothing.
                        SeriesDetail titleHolder = teleFichaActivity.tituloActual;
                        if (titleHolder != null) {
                            ArrayList seasons = titleHolder.seasons;
                            // rendering is set for the whole row rebuild and cleared just before
                            // the saved season is selected, so that selection runs with it false.
                            teleFichaActivity.rendering = true;
                            View view2 = teleFichaActivity.episodios;
                            if (view2 == null) {
                                u7.h.d("episodios");
                                throw null;
                            }
                            // The episode panel is shown before its contents are filled in.
                            view2.setVisibility(View.VISIBLE);
                            // INVISIBLE, so the scroll view keeps its layout
                            // space while hidden.
                            teleFichaActivity.findViewById(R.id.fichaScroll).setVisibility(View.INVISIBLE);
                            TextView textView = (TextView) teleFichaActivity.findViewById(R.id.episodiosNombre);
                            String str2 = teleFichaActivity.titulo;
                            // The activity's own titulo is shown unless F0 is true for it, in
                            // which case the series name is used.
                            if (c8.k_2.F0(str2)) {
                                str2 = titleHolder.name;
                            }
                            textView.setText(str2);
                            View findViewById = teleFichaActivity.findViewById(R.id.episodiosLogo);
                            ImageView imageView = (ImageView) findViewById;
                            View findViewById2 = teleFichaActivity.findViewById(R.id.episodiosNombre);
                            TextView textView2 = (TextView) findViewById2;
                            // The logo loads from the host returned by
                            // RelayRouter.resolveServerHost for this title id; the name TextView
                            // is passed along with the image view.
                            CineCatalog.loadLogo(imageView, textView2, RelayRouter.resolveServerHost(teleFichaActivity), titleHolder.id);
                            TextView textView3 = (TextView) teleFichaActivity.findViewById(R.id.episodiosDatos);
                            int year = titleHolder.year;
                            String yearText;
                            // The year is left null when it is 0 or negative. The season count is
                            // at least 1 even for an empty list, so a year of 0 with no seasons
                            // gives null and '1 temporada' as the two parts joined by s0.
                            if (year <= 0) {
                                yearText = null;
                            } else {
                                yearText = String.valueOf(year);
                            }
                            int seasonCount = seasons.size();
                            if (seasonCount < 1) {
                                seasonCount = 1;
                            }
                            textView3.setText(h7.i_2.s0(h7.h.c0(new String[]{yearText, seasonCount == 1 ? "1 temporada" : seasonCount + " temporadas"}), " \u00b7 ", null, null, null, 62));
                            ViewGroup viewGroup = teleFichaActivity.temporadasCol;
                            if (viewGroup == null) {
                                u7.h.d("temporadasCol");
                                throw null;
                            }
                            // Old rows are removed first, so tapping again rebuilds the list
                            // instead of stacking duplicate rows.
                            viewGroup.removeAllViews();
                            float density = teleFichaActivity.getResources().getDisplayMetrics().density;
                            // Rows follow the order returned by sortedSeasonEntries. Each row is a
                            // focusable horizontal LinearLayout tagged with the season id, holding
                            // a bold title and a smaller second TextView that is left without text
                            // here.
                            Iterator iterator = TeleFichaActivity.sortedSeasonEntries(titleHolder).iterator();
                            while (iterator.hasNext()) {
                                ErrorInfo season = (ErrorInfo) iterator.next();
                                TextView textView4 = new TextView(teleFichaActivity);
                                int seasonNumber = season.number;
                                String seasonId = season.id;
                                textView4.setText(Strings.translate("cine.temporada", "Temporada {n}", new g7.d_2[]{new g7.d_2("n", Integer.valueOf(seasonNumber))}));
                                textView4.setTextSize(16.0f);
                                textView4.setTypeface(textView4.getTypeface(), 1);
                                textView4.setMaxLines(1);
                                textView4.setTextColor(teleFichaActivity.getColorStateList(R.color.tele_lista_texto));
                                // Both texts take their focused and pressed state from the row, so
                                // their color state lists change when the row gains focus.
                                textView4.setDuplicateParentStateEnabled(true);
                                TextView textView6 = new TextView(teleFichaActivity);
                                textView6.setTextSize(13.0f);
                                textView6.setMaxLines(1);
                                textView6.setTextColor(teleFichaActivity.getColorStateList(R.color.tele_lista_texto_suave));
                                textView6.setDuplicateParentStateEnabled(true);
                                LinearLayout linearLayout = new LinearLayout(teleFichaActivity);
                                linearLayout.setOrientation(0);
                                linearLayout.setGravity(16);
                                // Sizes are dp values times display density. For example, density
                                // 2.0 gives 32 px left and 28 px right padding, an 88 px row
                                // height and an 8 px bottom margin.
                                linearLayout.setPadding((int) (16 * density), 0, (int) (14 * density), 0);
                                linearLayout.setBackgroundResource(R.drawable.tele_temporada);
                                linearLayout.setFocusable(true);
                                linearLayout.setClickable(true);
                                linearLayout.setTag(seasonId);
                                // The title gets width 0 and weight 1, so it takes the spare width
                                // and pushes the second text to the row's right end.
                                linearLayout.addView(textView4, new LinearLayout.LayoutParams(0, -2, 1.0f));
                                linearLayout.addView(textView6);
                                linearLayout.setOnFocusChangeListener(new FocusChangeHandler(season, 0, teleFichaActivity));
                                linearLayout.setOnClickListener(new ClickActionListener(teleFichaActivity, 26, season));
                                ViewGroup viewGroup2 = teleFichaActivity.temporadasCol;
                                if (viewGroup2 == null) {
                                    u7.h.d("temporadasCol");
                                    throw null;
                                }
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (44 * density));
                                layoutParams.bottomMargin = (int) (4 * density);
                                viewGroup2.addView(linearLayout, layoutParams);
                                // updateSeasonCount runs with this row's season id only after the
                                // row has been added to temporadasCol.
                                teleFichaActivity.updateSeasonCount(seasonId);
                            }
                            teleFichaActivity.rendering = false;
                            // The remembered seasonSeleccionada is selected only once every row
                            // exists.
                            teleFichaActivity.selectSeason(true, false, teleFichaActivity.seasonSeleccionada);
                            int seasonTotal = seasons.size();
                            int index = 0;
                            // This pass walks seasons, not the sorted entries. For each id missing
                            // from titulosCache, a TeleFichaLoadJob is started through d8.b0_2.q
                            // with the scope from j0_2.e(activity); cached ids start nothing.
                            while (index < seasonTotal) {
                                Object item = seasons.get(index);
                                index++;
                                ErrorInfo pending = (ErrorInfo) item;
                                if (!teleFichaActivity.titulosCache.containsKey(pending.id)) {
                                    d8.b0_2.q(j0_2.e(teleFichaActivity), null, new TeleFichaLoadJob(teleFichaActivity, pending, null, 0), 3);
                                }
                            }
                        }
                    } else if (i != 13) {
                        if (i != 14) {
                            if (i != 15) {
                                if (i == 16) {
                                    q6.t_2 passwordDelegate = (q6.t_2) this.o;
                                    EditText editText = passwordDelegate.f;
                                    if (editText != null) {
                                        // The cursor end is read before the transformation method
                                        // changes and put back afterward when it is not negative.
                                        // Without a field the tap does nothing, not even p().
                                        int selectionEnd = editText.getSelectionEnd();
                                        EditText editText2 = passwordDelegate.f;
                                        if (editText2 != null && editText2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                                            EditText editText3 = passwordDelegate.f;
                                            editText3.setTransformationMethod(null);
                                        } else {
                                            EditText editText4 = passwordDelegate.f;
                                            editText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                        }
                                        if (selectionEnd >= 0) {
                                            EditText editText5 = passwordDelegate.f;
                                            editText5.setSelection(selectionEnd);
                                        }
                                        passwordDelegate.p();
                                    }
                                } else if (i == 17) {
                                    t3.o_2 controlView = (t3.o_2) this.o;
                                    // The new state passed to k is the opposite of the current z0.
                                    controlView.k(!controlView.z0);
                                } else if (i == 18) {
                                    t3.o_2 controlView = ((t3.e) this.o).g;
                                    Player player = controlView.w0;
                                    // Nothing happens without a player or when A(29) is false. The
                                    // current parameters are copied into a builder, so settings
                                    // not touched here are kept when X applies the result.
                                    if (player != null && ((q1.y_2) player).A(29)) {
                                        f2.k_2 parameters = ((q1.y_2) controlView.w0).z();
                                        Player player2 = controlView.w0;
                                        f2.j_2 builder = new f2.j_2(parameters);
                                        builder.a(1);
                                        builder.g(1, false);
                                        f2.k_2 updated = new f2.k_2(builder);
                                        ((q1.y_2) player2).X(updated);
                                        t3.k_2 settingsAdapter = controlView.s;
                                        String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                                        // Before the popup closes, the settings list text at index
                                        // 1 is replaced with the auto label string.
                                        settingsAdapter.e[1] = string;
                                        controlView.x.dismiss();
                                    }
                                } else if (i != 19) {
                                    if (i == 20) {
                                        t3.o_2 controlView = ((t3.e) this.o).g;
                                        Player player = controlView.w0;
                                        if (player != null && ((q1.y_2) player).A(29)) {
                                            f2.k_2 parameters = ((q1.y_2) controlView.w0).z();
                                            Player player2 = controlView.w0;
                                            f2.j_2 builder = new f2.j_2(parameters);
                                            builder.a(3);
                                            builder.p = -3;
                                            builder.e(null);
                                            builder.o = 0;
                                            f2.k_2 updated = new f2.k_2(builder);
                                            ((q1.y_2) player2).X(updated);
                                            controlView.x.dismiss();
                                        }
                                    } else {
                                        // g() always runs first. The show or hide animation then
                                        // starts depending on which of the two overflow ids was
                                        // tapped, and any other id gets only g().
                                        t3.t_2 controller = (t3.t_2) this.o;
                                        controller.g();
                                        if (view.getId() == R.id.exo_overflow_show) {
                                            controller.q.start();
                                        } else if (view.getId() == R.id.exo_overflow_hide) {
                                            controller.r.start();
                                        }
                                    }
                                } else {
                                    t3.j_2 settingsHolder = (t3.j_2) this.o;
                                    t3.o_2 controlView = settingsHolder.x;
                                    // The tapped row's position decides the action: 0 and 1 open
                                    // different sub-lists anchored at M, and any other row closes
                                    // the popup.
                                    int position = settingsHolder.b();
                                    View anchor = controlView.M;
                                    if (position == 0) {
                                        controlView.d(controlView.t, anchor);
                                    } else if (position == 1) {
                                        controlView.d(controlView.v, anchor);
                                    } else {
                                        controlView.x.dismiss();
                                    }
                                }
                            } else {
                                ((q6.j_2) this.o).t();
                            }
                        } else {
                            q6.c_2 clearDelegate = (q6.c_2) this.o;
                            EditText editText6 = clearDelegate.i;
                            if (editText6 != null) {
                                // Clearing through the Editable empties the field in place. A null
                                // text skips the clear, but p() still runs.
                                Editable text = editText6.getText();
                                if (text != null) {
                                    text.clear();
                                }
                                clearDelegate.p();
                            }
                        }
                    } else {
                        ((t7.a_2) ((u7.n_2) this.o).n).b();
                    }
                } else {
                    TextView textView = (TextView) this.o;
                    // Exactly 3 lines expands to unlimited, and any other value collapses to 3, so
                    // the first tap on a view whose limit isn't 3 collapses it.
                    textView.setMaxLines(textView.getMaxLines() == 3 ? Integer.MAX_VALUE : 3);
                }
            } else {
                // goLive runs first; the provider's b() follows only when a provider is set.
                LiveCapsuleController liveCapsuleController = (LiveCapsuleController) this.o;
                liveCapsuleController.goLive();
                t7.a_2 playerProvider = liveCapsuleController.playerProvider;
                if (playerProvider != null) {
                    playerProvider.b();
                }
            }
        } else {
            ((q_2) this.o).G();
            throw null;
        }
    }
}
