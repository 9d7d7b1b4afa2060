/*
 * Provides a function object whose a(Object) either maps one input to a display value or performs
 * one action, chosen by kind. Each kind casts the input to the type it expects, so a wrong pairing
 * throws ClassCastException. Kinds 0–13, 26–28 and the default mostly produce text from items,
 * pairs and providers. Kinds 14–25 work on a FilterBar: they return screen rectangles of its views
 * or booleans about its state, or open and close the filter and return Unit.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.dorvaro.mirror.tele.R;
import kotlin.Unit;

import org.chromium.net.CronetProvider;

public final class ViewMapper implements t7.l_2 {
    public final int kind;

    public ViewMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object obj) {
        Unit unit = Unit.INSTANCE;
        int k = kind;
        boolean z = true;
        switch (k) {
            case 0:
                // Kinds 0, 1 and 3 all read the n field of a g7.h. Kind 3 casts it to String; the
                // other two cast it to CharSequence.
                return (CharSequence) ((g7.h) obj).n;
            case 1:
                return (CharSequence) ((g7.h) obj).n;
            case 2:
                return ((PlayerOption) obj).label;
            case 3:
                return (String) ((g7.h) obj).n;
            case 4:
                i1.z0_2 group = (i1.z0_2) obj;
                // The label is the d string of the first entry in group.b.d, or "?" when that
                // string is null, with "*" appended when group.a() is true.
                String str = group.b.d[0].d;
                return (str == null ? "?" : str).concat(group.a() ? "*" : "");
            case 5:
                i1.z0_2 group2 = (i1.z0_2) obj;
                return h7.i_2.s0(v1.q_2.p(0, group2.a), ",", null, null, new MultiTask(9, group2), 30);
            case 6:
                x1.g_2 format = (x1.f_2) obj;
                // Division by 1000 truncates: a p of 2,500,000 gives "2500", and 999 gives "0".
                return String.valueOf(format.p / 1000);
            case 7:
                CronetProvider cronetProvider = (CronetProvider) obj;
                StringBuilder sb = new StringBuilder();
                // Produces the provider's name, its version and its enabled flag as true or false,
                // separated by single spaces.
                sb.append(cronetProvider.getName());
                sb.append(' ');
                sb.append(cronetProvider.getVersion());
                sb.append(' ');
                sb.append(cronetProvider.isEnabled());
                return sb.toString();
            case 8:
                return ((DisplayItem) obj).label;
            case 9:
                g7.d_2 pair = (g7.d_2) obj;
                ProbeTarget target = (ProbeTarget) pair.n;
                ProbeResult result = (ProbeResult) pair.o;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(target.name);
                sb2.append('/');
                sb2.append(target.mode);
                sb2.append(':');
                // The text reads name/mode:status·millisms, where status is "ok" or the error
                // text, for example "a/b:ok·120ms".
                sb2.append(result.ok ? "ok" : result.error);
                sb2.append("·");
                sb2.append(result.millis);
                sb2.append("ms");
                return sb2.toString();
            case 10:
                return "· ".concat((String) obj);
            case 11:
                // Kind 11 ignores its input and returns Unit.
                return unit;
            case 12:
                return ((Title) obj).id;
            case 13:
                return CineCatalog.languageName((String) obj);
            case 14:
                return ((FilterBar) obj).rectOf(R.id.destacadoBox);
            case 15:
                FilterBar filterBar = (FilterBar) obj;
                // Returns null when the recycler is missing. Otherwise collectRect receives a y
                // value, which is the top of navGlass when navGlass has a rectangle and the bar's
                // height when it does not. The result is read back from ref.n.
                ViewGroup recycler = (ViewGroup) filterBar.activity.findViewById(R.id.recycler);
                if (recycler == null) {
                    return null;
                }
                Rect h = filterBar.rectOf(R.id.navGlass);
                u7.n_2 ref = new u7.n_2();
                FilterBar.collectRect(filterBar, h != null ? h.top : filterBar.getHeight(), ref, recycler);
                return (Rect) ref.n;
            case 16:
                FilterBar filterBar2 = (FilterBar) obj;
                // Kind 16 returns true only when tab_play has no rectangle.
                if (filterBar2.rectOf(R.id.tab_play) != null) {
                    z = false;
                }
                return z;
            case 17:
                return ((FilterBar) obj).rectOf(R.id.tab_play);
            case 18:
                FilterBar filterBar3 = (FilterBar) obj;
                View findViewById2 = filterBar3.activity.findViewById(R.id.rowTutorial);
                // Asks for rowTutorial to be scrolled on screen only once it has a width, meaning
                // it has been laid out, and then measures it.
                if (findViewById2 != null && findViewById2.getWidth() > 0) {
                    findViewById2.requestRectangleOnScreen(new Rect(0, 0, findViewById2.getWidth(), findViewById2.getHeight()), false);
                }
                return filterBar3.rectOf(R.id.rowTutorial);
            case 19:
                FilterBar filterBar4 = (FilterBar) obj;
                Rect h2 = filterBar4.rectOf(R.id.opcionesCaja);
                // Without an opcionesCaja rectangle, a 56 dp strip just below destacadoBox and as
                // wide as it is used instead. With a box bottom of 400 and dp(56) = 168, the strip
                // runs from 400 to 568. Without destacadoBox the result is null.
                if (h2 == null) {
                    Rect box = filterBar4.rectOf(R.id.destacadoBox);
                    if (box == null) {
                        return null;
                    }
                    h2 = new Rect(box.left, box.bottom, box.right, box.bottom + filterBar4.dp(56));
                }
                return h2;
            case 20:
                Rect rect = null;
                FilterBar filterBar5 = (FilterBar) obj;
                // All four chips must have rectangles, and one missing returns null. Otherwise the
                // result is their union, which starts from a copy so that the first chip's
                // rectangle is left unmodified.
                for (int id : new int[]{R.id.chipAhora, R.id.chipPronto, R.id.chipAgenda, R.id.chipJugados}) {
                    Rect h3 = filterBar5.rectOf(id);
                    if (h3 == null) {
                        return null;
                    }
                    if (rect == null) {
                        rect = new Rect(h3);
                    } else {
                        rect.union(h3);
                    }
                }
                return rect;
            case 21:
                return ((FilterBar) obj).rectOf(R.id.botonFiltro);
            case 22:
                // Negates the Boolean returned by getHayModos().b(); any other type of result
                // throws.
                return Boolean.valueOf(!(Boolean) ((FilterBar) obj).getHayModos().b());
            case 23:
                FilterBar filterBar6 = (FilterBar) obj;
                // Opens the filter, raises the bar above its siblings, calls b() on backCallback,
                // and then registers backCallback with activity.k() for this activity.
                filterBar6.getAbrirFiltro().b();
                filterBar6.bringToFront();
                b.p_2 backCallback = filterBar6.backCallback;
                backCallback.b();
                b.m_2 activity = filterBar6.activity;
                activity.k().a(activity, backCallback);
                return unit;
            case 24:
                ((FilterBar) obj).getCerrarFiltro().b();
                return unit;
            case 25:
                FilterBar filterBar7 = (FilterBar) obj;
                View findViewById3 = filterBar7.activity.findViewById(android.R.id.content);
                // Measures the view tagged "tutorial_modos" under the content root; null is passed
                // instead when the content view is missing.
                return filterBar7.rectOfView(findViewById3 != null ? findViewById3.findViewWithTag("tutorial_modos") : null);
            case 26:
                g7.d_2 pair2 = (g7.d_2) obj;
                Match m = (Match) pair2.n;
                CharSequence t = (CharSequence) pair2.o;
                StringBuilder sb3 = new StringBuilder();
                // Kinds 26 and 27 both concatenate the match's prefix with the text, so a prefix
                // of "#" and the text "news" give "#news".
                sb3.append(m.prefix);
                sb3.append(t);
                return sb3.toString();
            case 27:
                g7.d_2 pair3 = (g7.d_2) obj;
                Match m2 = (Match) pair3.n;
                CharSequence t2 = (CharSequence) pair3.o;
                StringBuilder sb4 = new StringBuilder();
                sb4.append(m2.prefix);
                sb4.append(t2);
                return sb4.toString();
            case 28:
                String text = (String) obj;
                // Uppercases only the first character, so "canal uno" becomes "Canal uno"; an
                // empty string is returned as it is.
                return text.length() > 0 ? Character.toUpperCase(text.charAt(0)) + text.substring(1) : text;
            default:
                // Any kind not listed above, including negative ones, reads a TvOption label.
                return ((TvOption) obj).label;
        }
    }
}
