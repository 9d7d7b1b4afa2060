/*
 * Implements one callback type for many actions on the TV screen, with the mode fixed at
 * construction picking the action run in a. Some modes open a channel or a title detail screen.
 * Others fill a settings section into the LinearLayout they receive: country, terms, version and
 * update check, account code, or phone union. Two modes build history keys from an entry id and
 * its stored playback position. Most modes return g7.n_2.a; modes 3, 9 and 11 return computed
 * values.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import tele.util.AppConfig;

import java.util.ArrayList;

public final class TeleMenuHandler implements t7.l_2 {
    /**
     * The mode also sets the runtime type the argument must have: Channel2, Title, String,
     * LinearLayout or HistoryEntry. A mismatch causes a ClassCastException.
     */
    public final int mode;
    public final TvActivity activity;

    public TeleMenuHandler(TvActivity tvActivity, int i) {
        this.mode = i;
        this.activity = tvActivity;
    }

    @Override
    public final Object a(Object obj) {
        // These values are the modes passed to ViewActionLambda, PairingCodeLoader and
        // UnlinkDialog below.
        int codeViewMode = 12;
        int pairingLoaderMode = 1;
        int unlinkMode = 0;
        g7.n_2 unit = g7.n_2.a;
        TvActivity tvActivity = this.activity;
        switch (this.mode) {
            case 0: {
                Channel2 channel2 = (Channel2) obj;
                boolean staticFlag = TvActivity.staticFlag;
                channel2.getClass();
                // The selection key "c:" plus the channel id is recorded before the channel opens.
                // Mode 2 opens a channel without updating it.
                tvActivity.selectedKey = "c:".concat(channel2.id);
                tvActivity.openChannel(channel2);
                return unit;
            }
            case 1: {
                Title title = (Title) obj;
                boolean staticFlag = TvActivity.staticFlag;
                title.getClass();
                // The detail screen receives the title's id, name and poster as the extras "id",
                // "nombre" and "cartel". Mode 4 builds the same intent.
                tvActivity.startActivity(new Intent(tvActivity, TeleFichaActivity.class).putExtra("id", title.id).putExtra("nombre", title.name).putExtra("cartel", title.poster));
                return unit;
            }
            case 2: {
                Channel2 channel22 = (Channel2) obj;
                boolean staticFlag = TvActivity.staticFlag;
                channel22.getClass();
                tvActivity.openChannel(channel22);
                return unit;
            }
            // This mode returns whether the channel id is a favourite (ChannelListAdapter's
            // favoriteChecker) instead of unit, so callers must not expect unit here.
            case 3: {
                String str = (String) obj;
                boolean staticFlag = TvActivity.staticFlag;
                str.getClass();
                RelayRouter relayRouter = RelayRouter.instance;
                return RelayRouter.isFavoriteChannel(tvActivity, str);
            }
            case 4: {
                Title title2 = (Title) obj;
                boolean staticFlag = TvActivity.staticFlag;
                title2.getClass();
                tvActivity.startActivity(new Intent(tvActivity, TeleFichaActivity.class).putExtra("id", title2.id).putExtra("nombre", title2.name).putExtra("cartel", title2.poster));
                return unit;
            }
            case 5: {
                LinearLayout linearLayout = (LinearLayout) obj;
                boolean staticFlag = TvActivity.staticFlag;
                linearLayout.getClass();
                String deviceCountry = CountryCodes.deviceCountry(tvActivity);
                Strings strings = Strings.instance;
                linearLayout.addView(tvActivity.sectionTitle(Strings.get("tele.ajuste_pais", "País")));
                // The flag and country-name row is only built when c8.k_2.F0 returns false for the
                // device country.
                if (!c8.k_2.F0(deviceCountry)) {
                    LinearLayout linearLayout2 = new LinearLayout(tvActivity);
                    linearLayout2.setOrientation(0);
                    linearLayout2.setGravity(16);
                    ImageView flagView = tvActivity.countryFlag(CountryCodes.localizedCountryName(deviceCountry));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tvActivity.dp(30), tvActivity.dp(30));
                    layoutParams.setMarginEnd(tvActivity.dp(12));
                    linearLayout2.addView(flagView, layoutParams);
                    TextView textView = new TextView(tvActivity);
                    textView.setText(CountryCodes.localizedCountryName(deviceCountry));
                    textView.setTextSize(20.0f);
                    textView.setTextColor(-1);
                    textView.setTypeface(textView.getTypeface(), 1);
                    linearLayout2.addView(textView);
                    RelayRouter relayRouter2 = RelayRouter.instance;
                    // The "Automático" tag is added when c8.k_2.F0 accepts the stored country
                    // override.
                    if (c8.k_2.F0(RelayRouter.getCountryOverride(tvActivity))) {
                        TextView textView2 = new TextView(tvActivity);
                        textView2.setText("·  " + Strings.get("perfil.pais_automatico", "Automático"));
                        textView2.setTextSize(16.0f);
                        textView2.setTextColor(-6645088);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams2.setMarginStart(tvActivity.dp(10));
                        linearLayout2.addView(textView2, layoutParams2);
                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams3.topMargin = tvActivity.dp(16);
                    linearLayout2.setLayoutParams(layoutParams3);
                    linearLayout.addView(linearLayout2);
                }
                // The change-country button is added in every case, even when the country row is
                // skipped.
                linearLayout.addView(tvActivity.button(Strings.get("tele.cambiar_pais", "Cambiar país"), new TvActivityActions(tvActivity, 12)));
                return unit;
            }
            case 6: {
                LinearLayout linearLayout3 = (LinearLayout) obj;
                boolean staticFlag = TvActivity.staticFlag;
                linearLayout3.getClass();
                Strings strings2 = Strings.instance;
                linearLayout3.addView(tvActivity.sectionTitle(Strings.get("tele.terminos", "Términos y condiciones")));
                RentaTiaUtil rentaTiaUtil = RentaTiaConsent2.consentPolicy;
                // The text shows whether the consent policy reports the terms as accepted, and the
                // terms button follows it either way.
                String termsText = RentaTiaUtil.isConsentAccepted() ? Strings.get("tele.aceptados", "Aceptados.") : Strings.get("tele.sin_compartir", "No compartes ancho de banda.");
                linearLayout3.addView(tvActivity.bodyText(termsText));
                linearLayout3.addView(tvActivity.button(Strings.get("tele.ver_terminos", "Ver los términos"), new TvActivityActions(tvActivity, 13)));
                return unit;
            }
            case 7: {
                LinearLayout linearLayout4 = (LinearLayout) obj;
                boolean staticFlag = TvActivity.staticFlag;
                linearLayout4.getClass();
                ImageView imageView = new ImageView(tvActivity);
                imageView.setImageResource(R.drawable.ic_logo_epic_largo);
                imageView.setAdjustViewBounds(true);
                linearLayout4.addView(imageView, new LinearLayout.LayoutParams(-2, tvActivity.dp(40)));
                // "?" is shown when the package lookup throws, because the empty catch leaves this
                // default in place.
                String versionName = "?";
                try {
                    versionName = tvActivity.getPackageManager().getPackageInfo(tvActivity.getPackageName(), 0).versionName;
                } catch (Exception unused) {
                }
                Strings strings3 = Strings.instance;
                // Appending "" makes the formatted result a String.
                linearLayout4.addView(tvActivity.bodyText(Strings.format("tele.version_n", "Versión {version}", new g7.d_2("version", versionName)) + ""));
                // The empty status text is created first so the update action can write to it. It
                // is added below the button.
                TextView textView3 = tvActivity.bodyText("");
                linearLayout4.addView(tvActivity.button(Strings.get("perfil.buscar_actualizacion", "Buscar actualización"), new ViewUpdateAction(tvActivity.screenGeneration, textView3, tvActivity)));
                linearLayout4.addView(textView3);
                return unit;
            }
            case 8: {
                LinearLayout linearLayout5 = (LinearLayout) obj;
                boolean staticFlag = TvActivity.staticFlag;
                linearLayout5.getClass();
                Strings strings4 = Strings.instance;
                linearLayout5.addView(tvActivity.sectionTitle(Strings.get("perfil.fila_codigo", "Tu código")));
                // The code view renders into this section through ViewActionLambda mode 12.
                ViewActionLambda viewActionLambda = new ViewActionLambda(linearLayout5, codeViewMode, tvActivity);
                AccountManager accountManager = AccountManager.instance;
                String code = AccountManager.getCode(tvActivity);
                // A stored code is rendered at once. Otherwise ServerStatusLoader is launched
                // through d8.b0_2.q with the current screenGeneration.
                if (!c8.k_2.F0(code)) {
                    viewActionLambda.a(code);
                } else {
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(tvActivity), null, new ServerStatusLoader(tvActivity, tvActivity.screenGeneration, viewActionLambda, linearLayout5, null), 3);
                }
                return unit;
            }
            case 9: {
                HistoryEntry historyEntry = (HistoryEntry) obj;
                boolean staticFlag = TvActivity.staticFlag;
                historyEntry.getClass();
                String historyId = historyEntry.id;
                RelayRouter relayRouter3 = RelayRouter.instance;
                // The key is the id, a colon and the stored position divided by 60000 with integer
                // division. For example, 185000 gives "abc:3".
                return historyId + ":" + (RelayRouter.loadVodPosition(tvActivity, historyId) / 60000);
            }
            case 10: {
                LinearLayout linearLayout6 = (LinearLayout) obj;
                boolean staticFlag = TvActivity.staticFlag;
                linearLayout6.getClass();
                // unionGeneration takes the current screenGeneration before this section is built.
                tvActivity.unionGeneration = tvActivity.screenGeneration;
                Strings strings5 = Strings.instance;
                linearLayout6.addView(tvActivity.sectionTitle(Strings.get("tele.union", "Unir con mi celular")));
                UnionSync unionSync = UnionSync.instance;
                // The device list and the unlink controls are shown only when the user is logged
                // in and no session is awaited. Otherwise an explanation is shown and
                // PairingCodeLoader fills the section.
                if (UnionSync.isLoggedIn(tvActivity) && !tvActivity.waitingSession) {
                    Iterable<LinkedDevice> devices = UnionSync.getDevices(tvActivity);
                    ArrayList arrayList = new ArrayList();
                    for (Object item : devices) {
                        LinkedDevice device = (LinkedDevice) item;
                        // The current device is left out, so an empty list means no other phone is
                        // linked.
                        if (!device.isThisDevice) {
                            arrayList.add(item);
                        }
                    }
                    // The other devices' names are joined with ", " through ViewMapper mode 29 and
                    // put into the "tele.union_con" text.
                    String unionText = arrayList.isEmpty() ? Strings.get("tele.union_nadie", "Por ahora, con ningún celular.") : Strings.format("tele.union_con", "Unida con {nombres}. Tu lista y lo que estés viendo son los mismos en los dos.", new g7.d_2("nombres", h7.i_2.s0(arrayList, ", ", null, null, new ViewMapper(29), 30)));
                    linearLayout6.addView(tvActivity.bodyText(unionText));
                    TextView statusView = tvActivity.bodyText("");
                    LinearLayout linearLayout7 = new LinearLayout(tvActivity);
                    linearLayout7.setOrientation(0);
                    boolean canJoinDevices = UnionSync.canJoinDevices(tvActivity);
                    if (canJoinDevices) {
                        Strings strings6 = Strings.instance;
                        linearLayout7.addView(tvActivity.button(Strings.get("tele.union_otro", "Unir un celular"), new TvActivityActions(tvActivity, 2)));
                    }
                    Strings strings7 = Strings.instance;
                    View unlinkButton = tvActivity.button(Strings.get("tele.union_separar", "Desvincular esta tele"), new UnlinkDialog(unlinkMode, statusView, tvActivity));
                    // Up and down focus both point at the button itself.
                    unlinkButton.setNextFocusUpId(unlinkButton.getId());
                    unlinkButton.setNextFocusDownId(unlinkButton.getId());
                    ViewGroup.LayoutParams layoutParams4 = unlinkButton.getLayoutParams();
                    // The cast requires that tvActivity.button gave the view LinearLayout params.
                    layoutParams4.getClass();
                    ((LinearLayout.LayoutParams) layoutParams4).leftMargin = canJoinDevices ? tvActivity.dp(12) : 0;
                    linearLayout7.addView(unlinkButton);
                    linearLayout6.addView(linearLayout7);
                    linearLayout6.addView(statusView);
                } else {
                    linearLayout6.addView(tvActivity.bodyText(Strings.get("tele.union_explica", "Tu lista y lo que estés viendo serán los mismos en la tele y en el celular.")));
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(tvActivity), null, new PairingCodeLoader(tvActivity, tvActivity.screenGeneration, linearLayout6, null, pairingLoaderMode), 3);
                }
                return unit;
            }
            case 11: {
                HistoryEntry historyEntry2 = (HistoryEntry) obj;
                // This works like mode 9, but the id part comes from c8.k_2.W0(4, id) and a
                // trailing comma is added, so entries can be concatenated.
                String idSuffix = c8.k_2.W0(4, historyEntry2.id);
                RelayRouter relayRouter4 = RelayRouter.instance;
                return idSuffix + ":" + (RelayRouter.loadVodPosition(tvActivity, historyEntry2.id) / 60000) + ",";
            }
            default: {
                Title title3 = (Title) obj;
                int staticValue = TeleFichaActivity.staticValue;
                // The default mode hands the title to AppConfig.open rather than starting the
                // detail screen directly.
                AppConfig.open(tvActivity, title3);
                return unit;
            }
        }
    }
}
