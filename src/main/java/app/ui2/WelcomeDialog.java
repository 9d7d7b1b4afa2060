/*
 * Full-screen welcome overlay built entirely in code, showing a live-sports card and a movies
 * card. The constructor lays out a background image, a text column, a row of two equal cards and a
 * footer, all sized in dp through density. show() attaches it to the activity, registers the back
 * callback, saves and replaces the status and navigation bar styling, pads for system bars and
 * fades the parts in one after another; applyWindowStyle detaches it and puts the saved styling
 * back, so it relies on show() having run first.
 */
package app.ui2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import collections.Clock;
import androidx.core.graphics.Insets;
import text.StringUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.views.BarControllerApi26;
import app.views.BarControllerApi30;
import app.views.BarControllerLegacy;
import app.views.InsetsReader;
import app.views.InsetsSnapshot;
import app.views.ViewCompatHelper;
import app.window.DecorViewRef;
import tele.util.TeleUtils;

import com.dorvaro.mirror.tele.R;

public final class WelcomeDialog extends FrameLayout {
    public final AppCompatActivity activity;

    public final MainActivityCallback listener;

    /**
     * Display density read once; dp() multiplies by it, and the movies gradient radius uses it
     * directly.
     */
    public final float density;

    /**
     * Cubic curve through control points (0.23, 1) and (0.32, 1): fast start, slow finish; shared
     * by all entrance animations.
     */
    public final PathInterpolator interpolator;

    public final LinearLayout contentLayout;

    public final LinearLayout textColumn;

    public final ChannelCardView sportsCard;

    public final ChannelCardView moviesCard;

    public final TextView footer;

    public WelcomeDialog(AppCompatActivity activity, MainActivityCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.density = getResources().getDisplayMetrics().density;
        this.interpolator = new PathInterpolator(0.23f, 1.0f, 0.32f, 1.0f);
        this.contentLayout = new LinearLayout(activity);
        this.textColumn = new LinearLayout(activity);
        this.footer = new TextView(activity);
        // Defaults used if applyWindowStyle runs before show(): contrast enforcement on and light
        // status bars off.
        this.contrastEnforced = true;
        this.insetsCallback = new EmptyCallback(true);
        // Being clickable makes the overlay take touches that would otherwise reach views under
        // it.
        setClickable(true);
        setBackgroundColor(activity.getColor(R.color.bg));

        // Fondo
        ImageView bgImg = new ImageView(activity);
        bgImg.setImageResource(R.drawable.bienvenida_fondo);
        bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // -1 is MATCH_PARENT, so the background fills the overlay; -2 elsewhere is WRAP_CONTENT.
        addView(bgImg, new FrameLayout.LayoutParams(-1, -1));

        // Contenido
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new FrameLayout.LayoutParams(-1, -1));

        // Columna de texto
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        textColumn.setPadding(0, dp(22), 0, dp(18));

        // Fila Logo + Texto EPIC+
        LinearLayout epicLogoRow = new LinearLayout(activity);
        epicLogoRow.setOrientation(LinearLayout.HORIZONTAL);
        epicLogoRow.setGravity(Gravity.CENTER);

        ImageView logoIcon = new ImageView(activity);
        logoIcon.setImageResource(R.drawable.ic_logo_epic);
        logoIcon.setAdjustViewBounds(true);
        logoIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The logo keeps a fixed 22dp height, and adjustViewBounds lets its width follow the
        // image's aspect ratio.
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(22));
        iconLp.setMarginEnd(dp(8));
        epicLogoRow.addView(logoIcon, iconLp);

        TextView epicTagline = createText("EPIC+", 17f, Color.WHITE, false);
        epicTagline.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        epicLogoRow.addView(epicTagline);

        textColumn.addView(epicLogoRow);

        // Textos principales
        TextView textTitle = createText(Strings.get("tutorial.elegir_titulo", "¿Qué quieres ver primero?"), 28f, Color.WHITE, true);
        textTitle.setGravity(Gravity.CENTER);
        // Balanced breaking and the 250dp max width keep the title lines near equal length.
        textTitle.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
        textTitle.setMaxWidth(dp(250));
        textTitle.setLineSpacing(0, 0.98f);
        textTitle.setPadding(0, dp(14), 0, dp(6));
        textColumn.addView(textTitle, new LinearLayout.LayoutParams(-2, -2));

        // ARGB 0xb3ffffff is white at alpha 179 of 255, about 70% opaque, dimmer than the title.
        TextView textSub = createText(Strings.get("tutorial.elegir_texto", "La app se abrirá en lo que elijas"), 15f, 0xb3ffffff, false);
        textSub.setGravity(Gravity.CENTER);
        textColumn.addView(textSub);

        contentLayout.addView(textColumn, new LinearLayout.LayoutParams(-1, -2));

        // Tarjetas
        sportsCard = new ChannelCardView(this, "envivo", Strings.get("tutorial.elegir_deporte", "Deporte en vivo"), Strings.get("tutorial.elegir_deporte_sub", "Partidos, F1 y UFC"));
        ImageView sportsPoster = new ImageView(activity);
        sportsPoster.setImageResource(R.drawable.bienvenida_deporte);
        sportsPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserting at index 0 draws the poster beneath whatever children the card already has.
        sportsCard.addView(sportsPoster, 0, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout cardRow = new LinearLayout(activity);
        // Width 0 with weight 1 splits the row equally between the two cards; the 6dp margins on
        // facing sides leave a 12dp gap.
        LinearLayout.LayoutParams sCardLp = new LinearLayout.LayoutParams(0, -1, 1f);
        sCardLp.rightMargin = dp(6);
        cardRow.addView(sportsCard, sCardLp);

        moviesCard = new ChannelCardView(this, "pelis", Strings.get("tutorial.elegir_pelis", "Películas y series"), Strings.get("tutorial.elegir_pelis_sub", "Estrenos y el Top 10, cuando quieras"));
        GradientDrawable moviesGd = new GradientDrawable();
        moviesGd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // Radial gradient from 0xff2a2350 at the top center to 0xff0b0d1c at a 480dp radius, the
        // movies card's backdrop behind its poster.
        moviesGd.setColors(new int[]{0xff2a2350, 0xff0b0d1c});
        moviesGd.setGradientCenter(0.5f, 0f);
        moviesGd.setGradientRadius(480 * density);
        moviesCard.setBackground(moviesGd);
        ImageView moviesPoster = new ImageView(activity);
        moviesPoster.setImageResource(R.drawable.bienvenida_cartel_1);
        moviesPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        moviesCard.addView(moviesPoster, 0, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout.LayoutParams mCardLp = new LinearLayout.LayoutParams(0, -1, 1f);
        mCardLp.leftMargin = dp(6);
        cardRow.addView(moviesCard, mCardLp);

        // Height 0 with weight 1 lets the card row take all vertical space left after the text
        // column and footer.
        LinearLayout.LayoutParams cardsLp = new LinearLayout.LayoutParams(-1, 0, 1f);
        cardsLp.leftMargin = dp(16);
        cardsLp.rightMargin = dp(16);
        contentLayout.addView(cardRow, cardsLp);

        // Pie con "Perfil" resaltado
        String footText = Strings.get("tutorial.elegir_pie", "Puedes cambiarlo cuando quieras en Perfil");
        SpannableString spStr = new SpannableString(footText);
        int perfilIdx = StringUtils.indexOf(6, footText, "Perfil");
        // When Perfil is not found the footer keeps plain styling.
        if (perfilIdx >= 0) {
            // perfilIdx + 6 is the length of Perfil, so both spans cover that word only; e.g. a
            // match at index 35 gives the range 35 to 41.
            spStr.setSpan(new ForegroundColorSpan(Color.WHITE), perfilIdx, perfilIdx + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new StyleSpan(Typeface.BOLD), perfilIdx, perfilIdx + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        footer.setText(spStr);
        footer.setTextColor(activity.getColor(R.color.muted));
        footer.setTextSize(13.5f);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(dp(16), dp(12), dp(16), dp(14));
        contentLayout.addView(footer, new LinearLayout.LayoutParams(-1, -2));

        // Listener de inserciones de ventana
        ViewCompatHelper.setInsetsListener(this, new c2.x0_2(4, this));
    }

    /**
     * Truncates toward zero: at density 2.75, dp(22) is 60.5 and returns 60.
     */
    public final int dp(int value) {
        return (int) (value * density);
    }


    // Quita la vista y restaura el estilo de las barras del sistema
    public static void applyWindowStyle(WelcomeDialog dialog) {
        // Only a parent that is a ViewGroup can remove the overlay; with no such parent the
        // removal is skipped and styling is still restored.
        ViewParent parent = dialog.getParent();
        ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (parentGroup != null) {
            parentGroup.removeView(dialog);
        }
        Window window = dialog.activity.getWindow();
        View decor = dialog.activity.getWindow().getDecorView();
        int api = Build.VERSION.SDK_INT;
        // Picks the bar controller for the running API level: 30 and up, 26 to 29, or the legacy
        // one below 26.
        BarControllerLegacy helper = api >= 30 ? new BarControllerApi30(window, new DecorViewRef(decor)) : api >= 26 ? new BarControllerApi26(window, new DecorViewRef(decor)) : new BarControllerLegacy(window, new DecorViewRef(decor));
        helper.setLightStatusBars(dialog.lightStatusBars);
        // Navigation bar contrast enforcement exists from API 29, so older devices skip it,
        // matching show().
        if (Build.VERSION.SDK_INT >= 29) {
            dialog.activity.getWindow().setNavigationBarContrastEnforced(dialog.contrastEnforced);
        }
    }

    /**
     * Attaches the overlay at full size over the activity's content and ties the back callback to
     * the activity's lifecycle; the view must not already have a parent when this runs.
     */
    public final void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        this.activity.addContentView(this, lp);
        this.activity.getOnBackPressedDispatcher().addCallback(this.activity, this.insetsCallback);

        // Guarda el estilo de las barras y lo cambia mientras se muestra
        Window w = this.activity.getWindow();
        View decor = this.activity.getWindow().getDecorView();
        int api = Build.VERSION.SDK_INT;
        BarControllerLegacy helper = api >= 30 ? new BarControllerApi30(w, new DecorViewRef(decor)) : api >= 26 ? new BarControllerApi26(w, new DecorViewRef(decor)) : new BarControllerLegacy(w, new DecorViewRef(decor));
        // The current light-status-bar setting is saved before it is forced off, so
        // applyWindowStyle can restore it; off means light icons over the dark overlay.
        this.lightStatusBars = helper.isLightStatusBars();
        helper.setLightStatusBars(false);

        if (Build.VERSION.SDK_INT >= 29) {
            // Same save-then-override order for navigation bar contrast, which is turned off while
            // the overlay shows.
            this.contrastEnforced = this.activity.getWindow().isNavigationBarContrastEnforced();
            this.activity.getWindow().setNavigationBarContrastEnforced(false);
        }

        // Márgenes según las barras del sistema
        InsetsSnapshot k = InsetsReader.getRootInsets(this.activity.getWindow().getDecorView());
        // Without root insets, or with null bar insets, the content gets no padding; when present,
        // only top and bottom are applied and the sides stay 0.
        if (k != null) {
            Insets paddings = k.impl.getInsets(7);
            if (paddings != null) {
                contentLayout.setPadding(0, paddings.top, 0, paddings.bottom);
            }
        }

        // Animación en cascada
        View[] views = {textColumn, sportsCard, moviesCard, footer};
        // delayIdx counts views in order, giving start delays 0, 60, 120 and 180 ms to text
        // column, sports card, movies card and footer.
        int delayIdx = 0;
        for (Object item : Clock.toList(views)) {
            View v = (View) item;
            final int i = delayIdx++;
            v.setAlpha(0f);
            // Cards also start 18dp lower and slide up over 320 ms; the text column and footer
            // only fade in over 260 ms.
            boolean isCard = v instanceof ChannelCardView;
            if (isCard) {
                ((ChannelCardView) v).setTranslationY(dp(18));
            }
            v.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(i * 60L)
                    .setDuration(isCard ? 320 : 260)
                    .setInterpolator(interpolator)
                    .start();
        }
    }

    public boolean shown;

    /**
     * lightStatusBars and contrastEnforced hold the window styling saved by show() for
     * applyWindowStyle to put back.
     */
    public boolean lightStatusBars;

    public boolean contrastEnforced;

    /**
     * Registered with the activity's back dispatcher by show(), bound to the activity as lifecycle
     * owner.
     */
    public final EmptyCallback insetsCallback;

    /**
     * Builds a TextView in sp size with the given ARGB color, bolding the current typeface when
     * asked and dropping font padding so spacing comes only from explicit padding.
     */
    public final TextView createText(String text, float size, int color, boolean bold) {
        TextView tv = new TextView(this.activity);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(color);
        if (bold) {
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        }
        tv.setIncludeFontPadding(false);
        return tv;
    }
}
