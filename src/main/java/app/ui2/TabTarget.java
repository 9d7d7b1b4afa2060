package app.ui2;

import app.player.ui.PlayerUiUtils;

/** Deep link "pestana:&lt;tab&gt;": a tab of the main screen (envivo, canales, buscar, grabado, perfil). */
public final class TabTarget extends PlayerUiUtils {
    public final String tab;

    public TabTarget(String tab) {
        super(0);
        this.tab = tab;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TabTarget && tab.equals(((TabTarget) obj).tab));
    }

    @Override
    public int hashCode() {
        return tab.hashCode();
    }

    @Override
    public String toString() {
        return "Pestana(tab=" + tab + ")";
    }
}
