/*
 * Builds three picture-in-picture buttons for an activity (seek back, play or pause, seek forward)
 * and installs them as its PiP parameters. Each button sends a broadcast confined to this package,
 * with an action built from the package name and a "que" extra of 1, 2 or 3. The seek buttons
 * carry icons with the seek length in seconds drawn on them. Labels capture the player state at
 * build time, so they change only when updatePipParams runs again.
 */
package app.ui2;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.util.Log;

import com.dorvaro.mirror.tele.R;

import java.util.List;

import collections.ListUtils2;
import androidx.appcompat.content.res.AppCompatResources;
import player.PlayerListenerSet;

public final class PictureInPictureHelper {
    public ControlReceiver controller;
    public final Activity activity;
    public final PlayerValueProvider player;
    public final String actionName;

    public PictureInPictureHelper(Activity activity, PlayerValueProvider playerValueProvider) {
        this.activity = activity;
        this.player = playerValueProvider;
        // Suffixing the package name keeps the action specific to this app; a receiver must listen
        // for this exact string to get the presses.
        this.actionName = (activity.getPackageName() + ".VENTANITA_BOTON");
    }

    /**
     * The code serves both as the request code, which keeps the three pending intents distinct,
     * and as the "que" extra that tells which button was pressed.
     */
    public static final PendingIntent buildPendingAction(PictureInPictureHelper pictureInPictureHelper, int code) {
        Context context = pictureInPictureHelper.activity;
        return PendingIntent.getBroadcast(context, code, new Intent(pictureInPictureHelper.actionName).setPackage(context.getPackageName()).putExtra("que", code),
                201326592);
    }

    public final List buildActions() {
        PlayerListenerSet playerListenerSet = this.player.activity.player;
        // With no player, the buttons fall back to not playing, 5000 ms back and 15000 ms forward.
        boolean playing = playerListenerSet != null && playerListenerSet.isPlaying();
        long backMs;
        if (playerListenerSet != null) {
            playerListenerSet.verifyThread();
            backMs = playerListenerSet.seekBackMs;
        } else {
            backMs = 5000L;
        }
        // Milliseconds become whole seconds by integer division, so 10000 gives "10" and 2500
        // gives "2".
        String backSeconds = String.valueOf(backMs / 1000);
        long forwardMs;
        if (playerListenerSet != null) {
            playerListenerSet.verifyThread();
            forwardMs = playerListenerSet.seekForwardMs;
        } else {
            forwardMs = 15000L;
        }
        String forwardSeconds = String.valueOf(forwardMs / 1000);
        String label = playing ? "Pausa" : "Seguir";
        RemoteAction[] actions = new RemoteAction[3];
        RemoteActions.doNothing();
        actions[0] = RemoteActions.createRemoteAction(createIcon(R.drawable.ic_rep_retroceder, backSeconds), ("−" + backSeconds + " s"),
                ("Atrás " + backSeconds + " segundos"), buildPendingAction(this, 1));
        RemoteActions.doNothing();
        int playIcon = playing ? R.drawable.ic_ventanita_pausa : R.drawable.ic_ventanita_seguir;
        // The middle button uses a plain resource icon without text, and its label doubles as the
        // content description.
        actions[1] = RemoteActions.createRemoteAction(Icon.createWithResource(this.activity, playIcon), label, label, buildPendingAction(this, 2));
        RemoteActions.doNothing();
        actions[2] = RemoteActions.createRemoteAction(createIcon(R.drawable.ic_rep_avanzar, forwardSeconds), ("+" + forwardSeconds + " s"),
                ("Adelante " + forwardSeconds + " segundos"), buildPendingAction(this, 3));
        return ListUtils2.listOf(actions);
    }

    public final void updatePipParams() {
        try {
            // Any exception from building or setting the params is logged and dropped, so callers
            // never see it.
            this.activity.setPictureInPictureParams(new PictureInPictureParams.Builder().setActions(buildActions()).build());
        } catch (Exception e4) {
            Log.d("MisStreams", "VENTANITA botones: " + e4.getMessage());
        }
    }

    public final Icon createIcon(int drawableId, String str) {
        Context context = this.activity;
        // The bitmap is 48 dp converted to pixels but never under 48 px, so a density of 0.75
        // still gives 48 rather than 36.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        if (size < 48) {
            size = 48;
        }
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        if (drawable == null) {
            return Icon.createWithBitmap(createBitmap);
        }
        float side = size;
        float inner = side * 0.8f;
        // drawSize is inner times 74/34, larger than the bitmap, so left goes negative and the
        // drawable overflows evenly on both sides. For size 96, inner is 76.8, drawSize is about
        // 167.1 and left is about -35.6.
        float drawSize = (inner * 74.0f) / 34.0f;
        float left = (side - drawSize) / 2.0f;
        // Top sits above the centred position by 2/74 of the drawn size, about 4.5 px for size 96.
        float top = left - ((drawSize * 2.0f) / 74.0f);
        drawable.setBounds((int) left, (int) top, (int) (left + drawSize), (int) (top + drawSize));
        drawable.draw(canvas);
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize((inner * 12.0f) / 34.0f);
        float center = side / 2.0f;
        float descent = paint.descent();
        // Subtracting half of ascent plus descent puts the text's vertical middle on the bitmap
        // centre, so the seconds sit centred on the icon.
        canvas.drawText(str, center, center - ((paint.ascent() + descent) / 2.0f), paint);
        return Icon.createWithBitmap(createBitmap);
    }
}
