/*
 * Routes the deep link in the intent data: DeepLinkRouter parses it and, when it is routable,
 * builds the target intent; otherwise the app's launch intent is used. Both intents start in a new
 * task, and the activity finishes either way.
 */
package com.dorvaro.mirror;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.ui2.DeepLinkRouter;

import app.player.ui.PlayerUiUtils;

public final class EnlaceActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent() != null ? getIntent().getData() : null;
        PlayerUiUtils dl = DeepLinkRouter.parseUri(data);

        Intent intent = null;
        // If the link is routable but buildIntent returns null, nothing starts; the launcher
        // fallback applies only to links that are not routable.
        if (dl != null && DeepLinkRouter.isRoutable(dl)) {
            Intent destino = DeepLinkRouter.buildIntent(this, dl);
            if (destino != null) {
                intent = destino.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            // Sin destino válido: se abre la app.
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent != null) {
            try {
                // A failed start is ignored so that finish() still runs.
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        finish();
    }
}
