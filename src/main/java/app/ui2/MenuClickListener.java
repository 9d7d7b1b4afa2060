/*
 * Calls enterPip on the captured PlayerActivity for any menu item clicked.
 */
package app.ui2;

import android.view.MenuItem;

import com.dorvaro.mirror.PlayerActivity;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final PlayerActivity playerActivity;

    public MenuClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int flag = PlayerActivity.MENU_FLAG;
        // A null item throws NullPointerException here; any other item is consumed by returning
        // true.
        item.getClass();
        this.playerActivity.enterPip();
        return true;
    }
}
