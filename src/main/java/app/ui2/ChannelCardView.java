/*
 * Builds the card in code and scales every margin, radius and size through WelcomeDialog's dp or
 * density, so it looks the same at any screen density. The constructor stacks three children in
 * this FrameLayout: a full-size gradient backdrop, a top-aligned text column, and an arrow badge
 * at the bottom end. It also adds a rounded stroke as the foreground. Clicks go to a
 * ClickActionListener built from the dialog and this card, and drawableStateChanged shrinks the
 * card slightly while it is pressed.
 */
package app.ui2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvaro.mirror.tele.R;

import shapes.RoundOutline2;

/**
 * Clickable, focusable card built in code from WelcomeDialog metrics: a gradient, a heading, a
 * subtitle and a round arrow button.
 */
public final class ChannelCardView extends FrameLayout {
    public final WelcomeDialog welcome;
    public final String title;
    public ChannelCardView(WelcomeDialog welcomeView, String str, String str2, String str3) {
        super(welcomeView.activity);
        this.welcome = welcomeView;
        AppCompatActivity activity = welcomeView.activity;
        this.title = str;
        setClickable(true);
        setFocusable(true);
        // The spoken label joins heading and subtitle. The text column and the badge use mode 4,
        // no-hide-descendants, so a screen reader reads the card once as a whole rather than each
        // text view again.
        setContentDescription(str2 + ". " + str3);
        setOutlineProvider(new RoundOutline2(welcomeView, 1));
        // Clipping to the outline keeps the backdrop inside the rounded shape that RoundOutline2
        // supplies.
        setClipToOutline(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is in pixels: 22 times density, e.g. 66 px at density 3.
        gradientDrawable.setCornerRadius(22 * welcomeView.density);
        gradientDrawable.setStroke(welcomeView.dp(1), 352321535);
        setForeground(gradientDrawable);
        View view = new View(activity);
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-351992048, -1727723760, 329488, 329488}));
        addView(view, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setImportantForAccessibility(4);
        TextView textViewCreateText = welcomeView.createText(str2, 19.0f, -1, true);
        linearLayout.addView(textViewCreateText);
        TextView textViewCreateText2 = welcomeView.createText(str3, 14.0f, -939524097, false);
        textViewCreateText2.setPadding(0, welcomeView.dp(5), 0, 0);
        linearLayout.addView(textViewCreateText2);
        // Match-parent width, wrap-content height, gravity 48 (top).
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 48);
        layoutParams.leftMargin = welcomeView.dp(14);
        layoutParams.rightMargin = welcomeView.dp(10);
        layoutParams.topMargin = welcomeView.dp(16);
        addView(linearLayout, layoutParams);
        FrameLayout frameLayout = new FrameLayout(activity);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        // Shape 1 is an oval, which makes the badge background round.
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(704643071);
        frameLayout.setBackground(gradientDrawable2);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ic_flecha_derecha);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(-2, -2, 17));
        frameLayout.setImportantForAccessibility(4);
        // The badge is a 34 dp square; gravity 8388693 is bottom combined with end.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(welcomeView.dp(34), welcomeView.dp(34), 8388693);
        layoutParams2.rightMargin = welcomeView.dp(10);
        layoutParams2.bottomMargin = welcomeView.dp(12);
        addView(frameLayout, layoutParams2);
        setOnClickListener(new ClickActionListener(welcomeView, 1, this));
    }
@Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        float f = 0.97f;
        if (!isPressed()) {
            f = 1.0f;
        }
        if (getScaleX() == f) {
            return;
        }
        animate().scaleX(f).scaleY(f).setStartDelay(0L).setDuration(isPressed() ? 110L : 180L).setInterpolator(welcome.interpolator).start();
    }
}
