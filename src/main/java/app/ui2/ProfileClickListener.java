/*
 * One click listener serves many controls of a profile screen. The action number fixed at
 * construction picks which branch of onClick runs, and the ProfileScreen host supplies the
 * activity, root view, update checker and refresher that the branches read. Some branches build
 * their UI on the spot: a name dialog, a country picker, a floating start-screen sheet and a
 * linked-devices dialog. Others hand the work to helper objects such as LoadCallback,
 * ActionHandler, DialogClickHandler and StreamTask. Nothing is kept between clicks, and each call
 * reads RelayRouter, AccountManager, DeviceState and UnionSync at the moment of the tap.
 */
package app.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.AnimationSpec;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;
import app.ui.CallbackDispatcher;
import callbacks.ListenerHolder;
import picker.CharListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 8 have their own cases, and any other value falls
     * through to the linked-devices branch.
     */
    public final int action;
    /**
     * Screen that owns the clicked view. Each branch takes its activity, views or collaborators
     * from here, so the host must be fully set up before a click arrives.
     */
    public final ProfileScreen host;

    /**
     * The host comes first and the action number second, so a caller writes for example (screen,
     * 4) to get the country picker.
     */
    public ProfileClickListener(ProfileScreen mainCallbacks, int i) {
        this.action = i;
        this.host = mainCallbacks;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Every case ends in a return, so exactly one branch runs per click.
        switch (this.action) {
            case 0:
                ProfileScreen host = this.host;
                MainActivity activity = host.activity;
                // Density turns the dp sizes below into pixels. At a density of 3.0 the 10dp
                // vertical padding becomes 30px, and the int cast drops any fraction.
                float dp = activity.getResources().getDisplayMetrics().density;
                EditText input = new EditText(activity);
                input.setText(RelayRouter.instance.getProfileName(activity));
                // Limits what can be typed or pasted into the name field to 24 characters.
                input.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(24)});
                input.setPadding((int) (4 * dp), (int) (10 * dp), (int) (4 * dp),
                        (int) (10 * dp));
                // The padded FrameLayout insets the field 8dp from the sides of whatever container
                // shows it.
                FrameLayout box = new FrameLayout(activity);
                box.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), 0);
                box.addView(input);
                g.f_2 builder = new g.f_2(activity);
                Strings strings = Strings.instance;
                g.f_2 builder2 = builder.setTitle(Strings.get("perfil.tu_nombre", "Tu nombre"));
                g.f_2 dialogBuilder = builder2.setView(box);

                // The save handler receives the EditText itself rather than its text, so it can
                // read whatever is in the field when the button is pressed.
                dialogBuilder.b(
                        Strings.get("comun.guardar", "Guardar"),
                        new DialogClickHandler(input, 3, host)
                );

                // Cancel gets a null handler, so no code of this class runs when it is chosen.
                dialogBuilder.a(
                        Strings.get("comun.cancelar", "Cancelar"),
                        null
                );

                builder2.c();
                return;
            case 1:
                ProfileScreen host_1 = this.host;
                Context context = host_1.activity;
                String device = AccountManager.getAccountCode(context);
                // An empty account code skips both the clipboard write and the toast, so the click
                // does nothing.
                if (device.length() != 0) {
                    // The service name "clipboard" is the value of Context.CLIPBOARD_SERVICE,
                    // which is why the result can be cast to ClipboardManager.
                    Object systemService = context.getSystemService("clipboard");
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Tu código", device));
                    Toast.makeText(context, Strings.get("perfil.codigo_copiado", "Código copiado. Pégalo en el Telegram si necesitas ayuda"), 1).show();
                    return;
                }
                return;
            case 2:
                ProfileScreen host_2 = this.host;
                TextView status = (TextView) host_2.rootView.findViewById(R.id.valActualizar);
                // The tapped view is disabled before the check starts, so repeated taps cannot
                // start another check while one is pending. Both the view and the status label are
                // handed to LoadCallback along with code 17.
                it.setEnabled(false);
                Strings strings2 = Strings.instance;
                status.setText(Strings.get("perfil.buscando_actualizacion", "Buscando…"));
                host_2.updateChecker.check(new LoadCallback(it, 17, status));
                return;
            case 3:
                ProfileScreen host_3 = this.host;
                Handler mainHandler = AdBreakController.mainHandler;
                MainActivity mainActivity = host_3.activity;
                // Halftime counts as off whenever DeviceState.disabled is set, whatever
                // halftimeUrl holds. Both a disabled state and a null URL show the first toast and
                // start no work.
                if ((DeviceState.disabled ? null : DeviceState.halftimeUrl) == null) {
                    Toast.makeText(mainActivity, "El corte del medio tiempo está apagado en la lista del servidor.", 1).show();
                    return;
                } else {
                    Toast.makeText(mainActivity, "Preparando los vídeos del corte…", 0).show();
                    // The preparation is a MainActivityJobs built from the activity with code 0.
                    // It is passed on together with a value obtained from the activity through
                    // androidx.lifecycle.j0_2.e.
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(mainActivity), null, new MainActivityJobs(mainActivity, null, 0), 3);
                    return;
                }
            case 4:
                ProfileScreen host_4 = this.host;
                MainActivity countryActivity = host_4.activity;
                List allCountries = CharListUtils.toCharList("");
                List list = null;
                // Any failure while reading the relay configuration ends in the empty catch. This
                // includes a missing "perfil" key, malformed JSON or an entry that is not an
                // object. In each case list stays null and the fallback codes are used.
                try {
                    RelayRouter relayRouter = RelayRouter.instance;
                    String relayCfg = RelayRouter.getCountrySelector(countryActivity);
                    JSONObject countrySelector = new JSONObject(relayCfg);
                    JSONArray entries = countrySelector.getJSONArray("perfil");
                    // At most the first 60 profile entries are read
                    z7.a_2 range = v1.q_2.p(0, Math.min(entries.length(), 60));
                    ArrayList destination = new ArrayList(h7.k_2.e0(range, 10));
                    Iterator rangeIterator = range.iterator();

                    while (rangeIterator.hasNext()) {
                        // optString returns an empty string for a missing "pais" key instead of
                        // throwing, so one incomplete entry does not discard the whole list.
                        String country = entries.getJSONObject(((z7.b_2) rangeIterator).nextInt()).optString("pais");
                        // Locale.ROOT makes uppercasing independent of the device language. For
                        // example, "it" becomes "IT" even on a Turkish locale, where the default
                        // rules would produce a dotted capital I.
                        destination.add(c8.k_2.Y0(country).toString().toUpperCase(Locale.ROOT));
                    }
                    List valid = new ArrayList();

                    for (Object element : destination) {
                        // Only two-character results are kept. For example, "pe" becomes "PE" and
                        // stays, while "Peru" becomes "PERU" and is dropped.
                        if (((String) element).length() == 2) {
                            valid.add(element);
                        }
                    }

                    // An array in which no entry passes the length check is handled like a failed
                    // read: list stays null.
                    if (!valid.isEmpty()) {
                        list = valid;
                    }
                } catch (Exception unused) {
                }

                // Without a usable server list, twelve built-in country codes take its place.
                // Whichever list is used is combined with allCountries through h7.i_2.y0.
                List list2 = h7.i_2.y0(allCountries, list == null ? h7.j_2.Z(new String[]{"PE", "CO", "MX", "AR", "CL", "EC", "BO", "VE", "UY", "PY", "ES", "US"}) : list);
                RelayRouter relayRouter2 = RelayRouter.instance;
                String ip = RelayRouter.getIpCountry(countryActivity);

                // When the IP-derived country fails the c8.k_2.F0 check, the host's default
                // country is used instead.
                if (c8.k_2.F0(ip)) {
                    ip = host_4.getDefaultCountry();
                }
                String ipCode = ip;
                List<PickerItem> items = new ArrayList<>(h7.k_2.e0(list2, 10));
                for (Object element : list2) {
                    String code = (String) element;
                    PickerItem item;
                    // A code that meets c8.k_2.F0 becomes the automatic entry, which has an empty
                    // code and the localized "Automático" label. Its extra text is the detected
                    // country's name, or an empty string when ipCode also meets that check.
                    if (c8.k_2.F0(code)) {
                        Strings strings3 = Strings.instance;
                        String autoLabel = Strings.get("perfil.pais_automatico", "Automático");
                        String fixed = c8.k_2.F0(ipCode) ? "" : ProfileScreen.countryName(ipCode);
                        item = new PickerItem("", 4, autoLabel, null, fixed);
                    } else {
                        String countryName = ProfileScreen.countryName(code);
                        // Every other code keeps its own value, uses 24 where the automatic entry
                        // uses 4, and passes the country name in two positions.
                        item = new PickerItem(code, 24, countryName, countryName, null);
                    }
                    items.add(item);
                }
                Strings strings4 = Strings.instance;
                String pickerTitle = Strings.get("perfil.elegir_pais", "Elegir país");
                RelayRouter relayRouter3 = RelayRouter.instance;
                String override = RelayRouter.getCountryOverride(countryActivity);
                // The stored override is passed along with the items and title. The choice the
                // user makes goes to ActionHandler code 1 bound to the host.
                CharListUtils.showPicker(countryActivity, pickerTitle, items, override, new ActionHandler(host_4, 1));
                return;
            case 5:
                ProfileScreen host_5 = this.host;
                MainActivity sheetActivity = host_5.activity;
                RelayRouter relayRouter4 = RelayRouter.instance;
                // The saved start screen. An empty value is later treated as "envivo", so a fresh
                // install shows the live row as selected.
                String currentOpen = RelayRouter.loadOpenSource(sheetActivity);
                ActionHandler onSelected = new ActionHandler(host_5, 0);
                float dp2 = sheetActivity.getResources().getDisplayMetrics().density;
                // A cubic curve with control points (0.23, 1) and (0.32, 1) climbs steeply and
                // then eases into its end. It drives the sheet's entrance and is also handed to
                // the close action.
                PathInterpolator expressiveSpring = new PathInterpolator(0.23f, 1f, 0.32f, 1f);
                FrameLayout root = new FrameLayout(sheetActivity);
                View scrim = new View(sheetActivity);
                scrim.setBackgroundColor(-1946157056);
                // The scrim starts fully transparent and fades in together with the sheet at the
                // end of this branch.
                scrim.setAlpha(0.0f);
                root.addView(scrim, new FrameLayout.LayoutParams(-1, -1));
                LinearLayout sheet = new LinearLayout(sheetActivity);
                sheet.setOrientation(1);
                GradientDrawable cardBg = new GradientDrawable();
                cardBg.setColor(sheetActivity.getColor(R.color.surface));
                cardBg.setCornerRadius(24 * dp2);
                sheet.setBackground(cardBg);
                sheet.setPadding((int) (18 * dp2), (int) (20 * dp2), (int) (18 * dp2), (int) (18 * dp2));
                // A clickable card consumes its own taps, so touches on the card never reach the
                // scrim behind it, whose click listener closes the sheet.
                sheet.setClickable(true);
                sheet.setElevation((int) (16 * dp2));
                TextView titleView = new TextView(sheetActivity);
                Strings strings5 = Strings.instance;
                titleView.setText(Strings.get("perfil.abrir_en_titulo", "Al abrir la app"));
                titleView.setTextColor(sheetActivity.getColor(R.color.text));
                titleView.setTextSize(20.0f);
                titleView.setTypeface(titleView.getTypeface(), 1);
                titleView.setPadding((int) (4 * dp2), 0, (int) (4 * dp2), (int) (4 * dp2));
                sheet.addView(titleView);
                TextView subtitleView = new TextView(sheetActivity);
                subtitleView.setText(Strings.get("perfil.abrir_en_texto", "Elige dónde empieza la app cada vez que la abres"));
                subtitleView.setTextColor(sheetActivity.getColor(R.color.muted));
                subtitleView.setTextSize(14.0f);
                subtitleView.setPadding((int) (4 * dp2), 0, (int) (4 * dp2), (int) (16 * dp2));
                sheet.addView(subtitleView);
                LinearLayout sourceList = new LinearLayout(sheetActivity);
                sourceList.setOrientation(1);
                GradientDrawable listBg = new GradientDrawable();
                listBg.setColor(sheetActivity.getColor(R.color.surface2));
                listBg.setCornerRadius(14 * dp2);
                sourceList.setBackground(listBg);
                sourceList.setClipToOutline(true);
                // Holds the close action; replaced once the sheet is built
                u7.n_2 closeRef = new u7.n_2();
                // ActionClickListener(7) is only a placeholder. The rows built in the loop capture
                // closeRef itself, not its current value, so a tap runs whatever action is stored
                // when it happens. That is the real close action set once the sheet exists.
                closeRef.n = new ActionClickListener(7);

                g7.h[] tabDescriptions = new g7.h[2];
                Integer liveIcon = R.drawable.ic_barra_envivo_on;
                Strings strings6 = Strings.instance;
                g7.d_2 livePair = new g7.d_2(Strings.get("envivo.titulo", "En vivo"), Strings.get("tutorial.elegir_deporte_sub", "Partidos, F1 y UFC"));
                tabDescriptions[0] = new g7.h("envivo", liveIcon, livePair);
                Integer moviesIcon = R.drawable.ic_barra_play_on;
                Strings strings7 = Strings.instance;
                g7.d_2 moviesPair = new g7.d_2(Strings.get("play.titulo", "Pelis"), Strings.get("perfil.abrir_en_pelis_sub", "Películas y series"));
                tabDescriptions[1] = new g7.h("pelis", moviesIcon, moviesPair);
                // The order of tabDescriptions is the order of the rows in the sheet.
                List tabs = h7.j_2.Z(tabDescriptions);
                String currentOpenSafe = currentOpen.length() == 0 ? "envivo" : currentOpen;

                boolean isFirst = true;
                for (Object tab : tabs) {
                    g7.h ch = (g7.h) tab;
                    String v = (String) ch.n;
                    int iconRes = ((Number) ch.o).intValue();
                    g7.d_2 d = (g7.d_2) ch.p;

                    // The selected flag drives three things: the row background, the badge colour
                    // and the default hint colour.
                    boolean selected = u7.h.a(v, currentOpenSafe);

                    // A divider goes before every row except the first, so the two rows here get a
                    // single 1px line between them.
                    if (!isFirst) {
                        View divider = new View(sheetActivity);
                        divider.setBackgroundColor(sheetActivity.getColor(R.color.border));
                        sourceList.addView(divider, new LinearLayout.LayoutParams(-1, 1));
                    }
                    isFirst = false;
                    LinearLayout row = new LinearLayout(sheetActivity);
                    row.setOrientation(0);
                    row.setGravity(16);
                    row.setMinimumHeight((int) (64 * dp2));
                    row.setPadding((int) (12 * dp2), (int) (10 * dp2), (int) (14 * dp2), (int) (10 * dp2));
                    row.setClickable(true);
                    row.setContentDescription(d.n + ". " + d.o);
                    Drawable rowBg;
                    if (selected) {
                        // StateListDrawable uses the first state set that matches. The pressed
                        // entry must therefore be added before the empty set, which matches every
                        // state and would otherwise hide it.
                        StateListDrawable rowChoice = new StateListDrawable();
                        rowChoice.setExitFadeDuration(220);
                        int[] pressedState = {android.R.attr.state_pressed};
                        rowChoice.addState(pressedState, new ColorDrawable(sheetActivity.getColor(R.color.boton)));
                        int[] defaultState = new int[0];
                        rowChoice.addState(defaultState, new ColorDrawable(sheetActivity.getColor(R.color.primary)));
                        rowBg = rowChoice;
                    } else {
                        // Rows that are not selected use the shared toque_lima drawable instead of
                        // a state list built in code.
                        rowBg = sheetActivity.getDrawable(R.drawable.toque_lima);
                    }
                    row.setBackground(rowBg);
                    // Each row's handler gets the holder, the row's selected flag, the
                    // ActionHandler for the choice and the tab key ("envivo" or "pelis").
                    row.setOnClickListener(new ClickHandler3(closeRef, selected, onSelected, v, 1));

                    FrameLayout badge = new FrameLayout(sheetActivity);
                    GradientDrawable iconBg = new GradientDrawable();
                    iconBg.setColor(selected ? 788529151 : 352321535);
                    iconBg.setCornerRadius(12 * dp2);
                    badge.setBackground(iconBg);
                    ImageView iconView = new ImageView(sheetActivity);
                    iconView.setImageResource(iconRes);
                    iconView.setImageTintList(sheetActivity.getColorStateList(R.color.texto_toque_lima));
                    // Duplicating the parent state lets a press on the row reach the icon, so the
                    // texto_toque_lima tint list can recolour it. The badge, column and texts do
                    // the same for the same reason.
                    iconView.setDuplicateParentStateEnabled(true);
                    badge.addView(iconView, new FrameLayout.LayoutParams((int) (24 * dp2), (int) (24 * dp2), 17));
                    badge.setDuplicateParentStateEnabled(true);
                    LinearLayout.LayoutParams bc = new LinearLayout.LayoutParams((int) (42 * dp2), (int) (42 * dp2));
                    bc.setMarginEnd((int) (13 * dp2));
                    row.addView(badge, bc);

                    LinearLayout col = new LinearLayout(sheetActivity);
                    col.setOrientation(1);
                    col.setDuplicateParentStateEnabled(true);

                    TextView labelView = new TextView(sheetActivity);
                    labelView.setText((CharSequence) d.n);
                    labelView.setTextColor(sheetActivity.getColorStateList(R.color.texto_toque_lima));
                    labelView.setTextSize(16.5f);
                    labelView.setTypeface(labelView.getTypeface(), 1);
                    labelView.setDuplicateParentStateEnabled(true);
                    col.addView(labelView);
                    TextView hintView = new TextView(sheetActivity);
                    hintView.setText((CharSequence) d.o);
                    hintView.setTextSize(13.0f);
                    hintView.setPadding(0, (int) (2 * dp2), 0, 0);
                    // As with the row background, the pressed colour comes first and the catch-all
                    // empty state last. Only the non-pressed hint colour depends on whether the
                    // row is selected.
                    hintView.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{sheetActivity.getColor(R.color.boton_texto), selected ? -637534209 : sheetActivity.getColor(R.color.muted)}));
                    hintView.setDuplicateParentStateEnabled(true);
                    col.addView(hintView);
                    // A zero width with weight 1 lets the text column take all the row width left
                    // after the 42dp badge and its 13dp margin.
                    row.addView(col, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    sourceList.addView(row);
                }
                sheet.addView(sourceList);
                // The card is the screen width minus 48dp, but never wider than 360dp. On a 1080px
                // screen at density 2.0 this gives min(984, 720), so the card is 720px wide.
                int w = Math.min(sheetActivity.getResources().getDisplayMetrics().widthPixels - ((int) (48 * dp2)), (int) (360 * dp2));
                root.addView(sheet, new FrameLayout.LayoutParams(w, -2, 17));
                c1.y_2 dismiss = new c1.y_2(12, closeRef, false);
                kotlin.jvm.internal.Ref.BooleanRef grab = new kotlin.jvm.internal.Ref.BooleanRef();
                // The close action is given everything it needs to animate out and remove the
                // sheet: the grab flag, the dismiss object, the scrim, the card, the curve and the
                // root.
                FilterSectionBuilder closeSheet = new FilterSectionBuilder(grab, dismiss, scrim, sheet, expressiveSpring, root);
                View sheetMax = sheet;
                // From here on, every row tap and scrim tap that reads closeRef uses closeSheet.
                closeRef.n = closeSheet;
                scrim.setOnClickListener(new com.google.android.material.datepicker.o_2(13, closeRef));
                ViewGroup content = sheetActivity.findViewById(android.R.id.content);
                // The root fills the activity's content view and is drawn above the screen that is
                // already there.
                content.addView(root, new ViewGroup.LayoutParams(-1, -1));
                sheetActivity.k().a(sheetActivity, dismiss);
                // The card's start state must be set before the animations run. Otherwise it would
                // appear at full size for a frame before fading in.
                sheetMax.setAlpha(0.0f);
                sheetMax.setScaleX(0.95f);
                sheetMax.setScaleY(0.95f);
                scrim.animate().alpha(1.0f).setDuration(200L).start();
                sheetMax.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(220L).setInterpolator(expressiveSpring).start();
                return;
            case 6:
                ProfileScreen host_6 = this.host;
                MainActivity linkActivity = host_6.activity;
                String link = DeviceState.link;
                String tgUri = "";
                // The c8.k_2.F0 check on DeviceState.link decides between trying to open the link
                // and showing the coming-soon dialog.
                if (!c8.k_2.F0(link)) {
                    String host2 = c8.k_2.a1(link, '/');
                    String handle = c8.k_2.S0(host2, '/', host2);
                    // Prefer opening the Telegram app directly for t.me links
                    if (!c8.k_2.F0(handle) && c8.k_2.v0(link, "t.me/", false)) {
                        // The handle is matched against three forms in turn and the first that
                        // fits sets tgUri. When none fits, tgUri stays empty and only the raw link
                        // is tried.
                        if (c8.s_2.u0(handle, "+", false)) {
                            tgUri = "tg://join?invite=".concat(c8.k_2.K0(handle, "+"));
                        } else if (c8.k_2.v0(link, "joinchat", false)) {
                            tgUri = "tg://join?invite=".concat(handle);
                        } else if (!c8.k_2.w0(handle, '?') && !c8.k_2.w0(handle, '.')) {
                            tgUri = "tg://resolve?domain=".concat(handle);
                        }
                    }
                    // The tg: URI is tried before the plain link, and empty entries are skipped.
                    // The first startActivity that does not throw returns. An exception, such as
                    // having no app for the URI, moves on to the next entry.
                    for (String uri : (List<String>) h7.j_2.Z(new String[]{tgUri, link})) {
                        if (!c8.k_2.F0(uri)) {
                            try {
                                String uri2 = uri;
                                Uri parse = Uri.parse(uri2);
                                linkActivity.startActivity(new Intent("android.intent.action.VIEW", parse));
                                return;
                            } catch (Exception unused2) {
                            }
                        }
                    }
                    // This dialog is reached only when no URI could be opened, and it shows the
                    // raw link as its message.
                    g.f_2 builder3 = new g.f_2(linkActivity);
                    Strings strings8 = Strings.instance;
                    g.f_2 builder6 = builder3.setTitle(Strings.get("perfil.telegram_no_abre", "No pude abrir Telegram"));
                    builder6.a.f = link;
                    builder6.b(Strings.get("comun.cerrar", "Cerrar"), null);
                    builder6.c();
                    return;
                }
                // When the link check fails, a fixed coming-soon message is shown in place of any
                // link.
                g.f_2 builder4 = new g.f_2(linkActivity);
                Strings strings9 = Strings.instance;
                g.f_2 builder7 = builder4.setTitle(Strings.get("perfil.telegram_pronto_titulo", "Muy pronto"));
                String comingSoonText = Strings.get("perfil.telegram_pronto_texto", "Estamos armando la comunidad de ORBIT+ en Telegram. En cuanto esté abierta, este botón te lleva directo.");
                builder7.a.f = comingSoonText;
                builder7.b(Strings.get("comun.entendido", "Entendido"), null);
                builder7.c();
                return;
            case 7:
                ProfileScreen host_7 = this.host;
                AccountManager accountManager = AccountManager.instance;
                MainActivity mainActivity2 = host_7.activity;
                String userId = AccountManager.getUserId(mainActivity2);
                // Only an account that is not linked starts StreamTask with code 8. A linked
                // account leaves the click without effect.
                if (!AccountManager.isLinked(mainActivity2, userId)) {
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(mainActivity2), null, new StreamTask(host_7, null, 8), 3);
                    return;
                }
                return;
            case 8:
                this.host.refresher.refresh();
                return;
            default:
                ProfileScreen host_8 = this.host;
                MainActivity unionActivity = host_8.activity;
                CallbackDispatcher callback = new CallbackDispatcher(5, host_8);
                // dismiss2 is shared by the unlink, join and item handlers and by the logged-out
                // path, so all of them end in the same callback on the host.
                AnimationSpec dismiss2 = new AnimationSpec(unionActivity, 15, callback);
                UnionSync uid = UnionSync.instance;
                if (UnionSync.isLoggedIn(unionActivity)) {
                    Iterable devices = UnionSync.getDevices(unionActivity);
                    List others = new ArrayList();
                    // The current device is filtered out, so the dialog lists only the other
                    // linked devices.
                    for (Object entry : devices) {
                        if (!((LinkedDevice) entry).isCurrent) {
                            others.add(entry);
                        }
                    }
                    g.f_2 dialogBuilder2 = new g.f_2(unionActivity);
                    Strings strings10 = Strings.instance;
                    g.f_2 builder8 = dialogBuilder2.setTitle(Strings.get("perfil.union_unido_con", "Unido con"));
                    builder8.b(Strings.get("comun.cerrar", "Cerrar"), null);
                    g.b_2 params = builder8.a;
                    builder8.a(Strings.get("perfil.union_separar", "Desvincular"), new DeviceAction(dismiss2, 0));

                    UnionSync uid2 = UnionSync.instance;
                    // The "join another" button is added only when UnionSync allows joining
                    // more devices.
                    if (UnionSync.canJoinDevices(unionActivity)) {
                        String joinLabel = Strings.get("perfil.union_otra", "Unir una tele");
                        DeviceAction joinAction = new DeviceAction(dismiss2, 1);
                        params.k = joinLabel;
                        params.l = joinAction;
                    }
                    // With no other devices, the dialog shows a message instead of a list.
                    if (others.isEmpty()) {
                        params.f = Strings.get("perfil.union_nadie", "Por ahora, con ningún otro aparato.");
                    } else {
                        List names = new ArrayList(h7.k_2.e0(others, 10));
                        for (Object entry : others) {
                            names.add(((LinkedDevice) entry).name);
                        }
                        CharSequence[] items2 = (CharSequence[]) names.toArray(new String[0]);
                        // The handler gets the same `others` list the names were built from, in
                        // the same order, so a tapped index points at the matching LinkedDevice.
                        DialogClickHandler itemHandler = new DialogClickHandler(dismiss2, 1, others);
                        params.o = items2;
                        params.q = itemHandler;
                    }
                    builder8.c();
                } else {
                    // When the user is not logged in, no dialog is built and dismiss2 runs at
                    // once.
                    dismiss2.dismiss();
                }
                return;
        }
    }
}
