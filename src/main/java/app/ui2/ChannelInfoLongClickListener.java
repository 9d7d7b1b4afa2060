/*
 * Shows a long toast describing one channel option, but only in developer mode: its 1-based
 * position, brand, CDN and the part of its key after '·'. Outside developer mode it returns false,
 * so the long press is not consumed.
 */
package app.ui2;

import android.view.View;
import android.widget.Toast;

import com.dorvaro.mirror.MainActivity;

import text.StringUtils;

public final class ChannelInfoLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;
    public final ChannelOption channel;
    public final int position;
    public ChannelInfoLongClickListener(MainActivity mainActivity, ChannelOption item, int i) {
        this.activity = mainActivity;
        this.channel = item;
        this.position = i;
    }
@Override
    public final boolean onLongClick(View view) {
        int i = MainActivity.DEFAULT_INDEX;
        RelayRouter instance = RelayRouter.INSTANCE;
        if (!RelayRouter.isDeveloperMode(this.activity)) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        String brand = this.channel.brand;
        String key = this.channel.key;
        // A blank brand falls back to the key text before '·'. For example, key "A·B" with no
        // brand shows brand A and appends " · vía B". A key without '·' adds nothing.
        String shownBrand = StringUtils.isBlank(brand) ? StringUtils.substringBeforeChar(key, '·') : brand;
        String cdn = this.channel.cdn;
        String shownCdn = StringUtils.isBlank(cdn) ? mainActivity.unknownCdnLabel : cdn;
        String via = StringUtils.containsChar(key, '·') ? " · vía ".concat(StringUtils.substringAfterChar(key, '·', key)) : "";
        Toast.makeText(mainActivity, "Opción " + (this.position + 1) + " · Marca: " + shownBrand + " · CDN: " + shownCdn + via, 1).show();
        return true;
    }
}
