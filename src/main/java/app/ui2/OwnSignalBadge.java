package app.ui2;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Badge "Señal propia" para los canales de señal propia: los marcados así
 * en el partido o, si el canal no trae logo, los del grupo `perelman` que
 * no son rutas ipN.
 */
public abstract class OwnSignalBadge {

    /**
     * Pone el texto del badge en negrita y, si hay [title], lo añade detrás
     * en gris.
     */
    public static void showOwnSignal(TextView textView, String title) {
        // A null view is ignored, so callers may pass an optional badge.
        if (textView == null) return;
        // Uses the same key and default as setOwnSignalVisible, so both paths show the same label.
        String text = Strings.get("caja.senal_propia", "Señal propia EPIC+");
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // The span is fixed to the badge text's current length. EXCLUSIVE_EXCLUSIVE keeps the
        // appended title from becoming bold.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Texto extra atenuado tras el badge.
        if (!c8.k_2.F0(title)) {
            // The start is taken before the separator, so the grey span covers both "  ·  " and
            // the title.
            int start = sb.length();
            sb.append("  ·  ").append(title);
            sb.setSpan(new ForegroundColorSpan(0xFFC4C7D0), start, sb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The typeface is reset to normal so that only the span makes the badge bold. A long title
        // is cut at the end.
        textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        textView.setText(sb);
    }

    /**
     * Indica si el canal de [item] es señal propia: el canal del partido lo
     * decide si trae logo; si no, cuenta el grupo `perelman` fuera de las
     * rutas ipN.
     */
    public static boolean isOwnSignal(ChannelOption item, MatchEntry match) {
        // The first pass looks only in the group named like the item. It stops at the first such
        // group even if the channel is not in it.
        String group = item.group;
        String channelId = item.channelId;
        Channel ch = null;
        if (match != null) {
            for (ChannelGroup g : match.channelGroups) {
                if (g.name.equals(group)) {
                    for (Channel rr : g.channels) {
                        if (rr.id.equals(channelId)) {
                            ch = rr;
                            break;
                        }
                    }
                    break;
                }
            }
            // The fallback scans every group, so a channel whose group name does not match is
            // still found by id.
            if (ch == null) {
                ArrayList<Channel> all = new ArrayList<>();
                for (ChannelGroup g : match.channelGroups) {
                    all.addAll(g.channels);
                }
                for (Channel rr : all) {
                    if (rr.id.equals(channelId)) {
                        ch = rr;
                        break;
                    }
                }
            }
        }
        // Only a found channel with a logo uses its ownSignal flag. With a null match, no match
        // for the id, or no logo, the group and route rule below decides.
        if ((ch == null ? null : ch.logo) != null) return ch.ownSignal;
        return c8.s_2.p0(group, "perelman")
                && !perelmanIpPattern.a(channelId);
    }

    /** Ruta `/perelman/ipN` de un canal. */
    public static final c8.i_2 perelmanIpPattern = new c8.i_2("/perelman/ip\\d+(?:[/?#.]|$)");

    /**
     * Muestra u oculta el badge. Al pasar a visible le pone el icono de 15dp
     * y el texto.
     */
    public static void setOwnSignalVisible(TextView badge, boolean visible) {
        if (badge == null) return;
        // Icon and text are built only on the change to visible. Repeated visible calls keep
        // whatever text is already shown, such as the text from showOwnSignal.
        if (visible && badge.getVisibility() != View.VISIBLE) {
            float d = badge.getResources().getDisplayMetrics().density;
            // At density 2.0 the icon is 30px, the radius argument is 10px and the padding is
            // 12px.
            int sizePx = (int) (15f * d);
            BadgeDrawable icon = new BadgeDrawable(Objects.requireNonNull(badge.getContext()), sizePx, 5f * d);
            icon.setBounds(0, 0, sizePx, sizePx);
            badge.setCompoundDrawablesRelative(icon, null, null, null);
            badge.setCompoundDrawablePadding((int) (6f * d));
            String text = Strings.get("caja.senal_propia", "Señal propia EPIC+");
            badge.setText(text);
        }
        badge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Si el canal es señal propia, pinta el icono al inicio del textview,
     * del alto de la línea con tope de 15dp, y fija el padding inicial.
     */
    public static void applyOwnSignalIcon(TextView label, ChannelOption cc, MatchEntry match) {
        // Labels of channels that are not own signal are left exactly as they are.
        if (!isOwnSignal(cc, match)) return;
        float d = label.getResources().getDisplayMetrics().density;
        android.graphics.Paint.FontMetricsInt fm = label.getPaint().getFontMetricsInt();
        // The icon is capped at the text line height. At density 3.0, 15dp is 45px, so a 40px line
        // gives a 40px icon.
        int lineH = fm.descent - fm.ascent;
        int sizePx = Math.min((int) (15f * d), lineH);
        float pad = 5f * d;
        BadgeDrawable icon = new BadgeDrawable(Objects.requireNonNull(label.getContext()), sizePx, pad);
        icon.setBounds(0, 0, sizePx, sizePx);
        label.setCompoundDrawablesRelative(icon, null, null, null);
        label.setCompoundDrawablePadding((int) pad);
        // Only the start padding changes, to 7dp. Top, end and bottom padding are kept.
        label.setPaddingRelative((int) (7f * d), label.getPaddingTop(),
                label.getPaddingEnd(), label.getPaddingBottom());
    }
}
