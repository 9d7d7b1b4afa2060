package app.ui2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import anim.AnimationSpec;
import app.ui.CallbackDispatcher;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The "Perfil" tab: one row per setting or action, built in code into the profile root. Each
 * row's click is a {@link ProfileClickListener} kind: 0 name, 1 account code, 2 update check,
 * 3 halftime videos, 4 country, 5 start tab, 6 community, 7 link the account, 8 refresh, 9 linked
 * devices (in a Unión group; outside one, "Unir con mi tele" asks for the TV's code instead).
 * Seven quick taps on the version row turn developer mode on.
 */
public final class ProfileScreen {
    /** Checks for an update; the callback runs when the check is over. */
    public interface UpdateChecker {
        void check(t7.a_2 onDone);
    }

    public final MainActivity activity;
    public final View root;
    /** The same root, under the name the click handlers use. */
    public final View rootView;
    /** Redraws the values (this screen). */
    public final ProfileScreen refresher;
    public final UpdateChecker updateChecker;
    /** Restarts the main screen (after the start tab changes). */
    public final ActivityRestarter restarter;
    /** Developer-mode taps on the version row. */
    public int tapCount;
    public long lastTapTime;

    final LinearLayout list;
    final TextView nameValue;
    final TextView codeValue;
    final TextView updateValue;
    final TextView countryValue;
    final TextView startValue;
    final TextView linkValue;
    final MaterialSwitch devSwitch;
    final View devicesRow;
    final View joinRow;

    public ProfileScreen(MainActivity activity, View root, final Function1<Function0<Unit>, Unit> onCheckUpdate,
                         ActivityRestarter restarter) {
        this.activity = activity;
        this.root = root;
        this.rootView = root;
        this.refresher = this;
        this.restarter = restarter;
        this.updateChecker = onDone -> onCheckUpdate.invoke(() -> {
            onDone.b();
            return Unit.INSTANCE;
        });
        View inner = root.findViewById(R.id.perfilLista);
        this.list = inner instanceof LinearLayout ? (LinearLayout) inner : (LinearLayout) root;
        list.removeAllViews();

        nameValue = addRow(Strings.get("perfil.tu_nombre", "Tu nombre"), 0);
        codeValue = addRow(Strings.get("perfil.tu_codigo", "Tu código"), 1);
        updateValue = addRow(Strings.get("perfil.version", "Versión"), 2);
        updateValue.setId(R.id.valActualizar);
        countryValue = addRow(Strings.get("perfil.pais", "País"), 4);
        startValue = addRow(Strings.get("perfil.al_abrir", "Al abrir la app"), 5);
        addRow(Strings.get("perfil.corte", "Vídeos del medio tiempo"), 3);
        TextView community = addRow(Strings.get("perfil.comunidad", "Comunidad en Telegram"), 6);
        ((View) community.getParent()).setId(R.id.tarjetaComunidad);
        linkValue = addRow(Strings.get("perfil.vincular", "Vincular cuenta"), 7);
        devicesRow = (View) addRow(Strings.get("perfil.dispositivos", "Dispositivos vinculados"), 9).getParent();
        // Outside a Unión group: the code the TV shows ("En el celular, abre Perfil, entra en «Unir con mi tele»…").
        joinRow = (View) addRow(Strings.get("perfil.union_entrar", "Unir con mi tele"), 9).getParent();
        joinRow.setOnClickListener(v -> DeviceAction.askCode(activity, new AnimationSpec(activity, 15, new CallbackDispatcher(5, this))));
        addRow(Strings.get("perfil.actualizar", "Actualizar datos"), 8);

        devSwitch = new MaterialSwitch(activity);
        devSwitch.setText(Strings.get("perfil.desarrollador", "Modo desarrollador"));
        // Outside a Material3 theme the switch would draw on/off texts it does not have.
        devSwitch.setShowText(false);
        devSwitch.setOnCheckedChangeListener((button, on) -> {
            RelayRouter.prefs(activity).edit().putBoolean("desarrollador", on).apply();
            button.setVisibility(on ? View.VISIBLE : View.GONE);
        });
        int pad = dp(16);
        devSwitch.setPadding(pad, pad / 2, pad, pad / 2);
        list.addView(devSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The version row also counts the taps that unlock developer mode.
        ((View) updateValue.getParent()).setOnLongClickListener(v -> {
            new ClickActionListener(this, 22, devSwitch).onClick(v);
            return true;
        });
        refresh();
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /** A row: title on the left, value on the right; the row is the click target. */
    private TextView addRow(String title, int action) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(56));
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        row.setFocusable(true);
        row.setClickable(true);
        row.setOnClickListener(new ProfileClickListener(this, action));
        TextView label = new TextView(activity);
        label.setText(title);
        label.setTextSize(16f);
        label.setTextColor(ContextCompat.getColor(activity, R.color.boton_texto));
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView value = new TextView(activity);
        value.setTextSize(14f);
        value.setTextColor(ContextCompat.getColor(activity, R.color.muted));
        value.setMaxLines(1);
        value.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return value;
    }

    /** Fills the values in from the stored settings and the account. */
    public final void refresh() {
        nameValue.setText(RelayRouter.getProfileName(activity));
        codeValue.setText(AccountManager.getAccountCode(activity));
        updateValue.setText(versionName(activity));
        String override = RelayRouter.getCountryOverride(activity);
        countryValue.setText(override.isEmpty()
                ? Strings.get("perfil.pais_automatico", "Automático")
                : countryName(override));
        startValue.setText("pelis".equals(RelayRouter.getMode(activity))
                ? Strings.get("perfil.abrir_pelis", "Pelis")
                : Strings.get("perfil.abrir_envivo", "En vivo"));
        linkValue.setText(AccountManager.isLinked(activity, AccountManager.getUserId(activity)) ? Strings.get("perfil.vinculada", "Vinculada") : "");
        devicesRow.setVisibility(UnionSync.isLoggedIn(activity) ? View.VISIBLE : View.GONE);
        joinRow.setVisibility(UnionSync.isLoggedIn(activity) ? View.GONE : View.VISIBLE);
        boolean dev = RelayRouter.isDeveloperMode(activity);
        devSwitch.setChecked(dev);
        devSwitch.setVisibility(dev ? View.VISIBLE : View.GONE);
    }

    /** The device's own country (SIM network, else locale), as a two-letter code. */
    public final String getDefaultCountry() {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String iso = tm == null ? null : tm.getNetworkCountryIso();
            if (iso != null && iso.length() == 2) return iso.toUpperCase(Locale.ROOT);
        } catch (Exception ignored) {
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    /** The country's name for a two-letter code ("PE" gives "Perú"); the code when unknown. */
    public static String countryName(String code) {
        String name = CountryCodes.nameForCode(code);
        if (!name.isEmpty()) return name;
        String shown = new Locale("es", code).getDisplayCountry(new Locale("es"));
        return shown.isEmpty() || shown.equalsIgnoreCase(code) ? code : shown;
    }

    static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
