package app.ui2;

import android.widget.ImageView;

import java.util.List;

/**
 * Loads the first of a list of logo candidates into a view; RendererState calls it again with the
 * rest when one fails. Candidates known to be broken or generic are skipped; with none left the
 * view shows the initials of {@code name} and {@code onResolved} gets null. This is the loop of
 * {@link TeamLogos#showShieldImages}.
 */
public final class LogoLoader {
    private LogoLoader() {
    }

    public static void load(ImageView view, List candidates, String name, t7.l_2 onResolved) {
        java.util.ArrayList<Option> left = new java.util.ArrayList<>();
        if (candidates != null) {
            for (Object o : candidates) {
                Option option = (Option) o;
                if (!GenericLogoDetector.registry.contains(option.url)) left.add(option);
            }
        }
        TeamLogos.showShieldImages(view, left, name, onResolved);
    }
}
