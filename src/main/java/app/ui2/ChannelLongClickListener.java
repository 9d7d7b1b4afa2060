/*
 * Shows a short toast in developer mode only, describing the option at the stored position in the
 * activity's options list. The toast gives its 1-based number, its brand or else its key, and its
 * CDN. Without developer mode it returns false, and the long press stays unconsumed.
 */
package app.ui2;

import android.view.View;
import android.widget.Toast;

import com.dorvaro.mirror.CanalActivity;

import java.util.List;

import text.StringUtils;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final CanalActivity activity;
    public final int position;
    public ChannelLongClickListener(CanalActivity canalActivity, int i) {
        this.activity = canalActivity;
        this.position = i;
    }
@Override
    public final boolean onLongClick(View view) {
        int i = CanalActivity.DEFAULT_INDEX;
        RelayRouter instance = RelayRouter.INSTANCE;
        if (!RelayRouter.isDeveloperMode(this.activity)) {
            return false;
        }
        Object channels = this.activity.options;
        int i2 = this.position;
        // position must be a valid index into options, or get throws.
        ChannelOption catalogItem = (ChannelOption) ((List) channels).get(i2);
        int i3 = i2 + 1;
        String str = catalogItem.brand;
        String str2 = StringUtils.isBlank(str) ? catalogItem.key : str;
        String str3 = catalogItem.cdn;
        // Position 0 shows as "Opción 1". A blank CDN shows a fixed placeholder text instead.
        Toast.makeText(this.activity, "Opción " + i3 + ": " + str2 + " · " + (StringUtils.isBlank(str3) ? "CDN sin fichar" : str3), 0).show();
        return true;
    }
}
