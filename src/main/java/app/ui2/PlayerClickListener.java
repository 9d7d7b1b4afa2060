/*
 * Click handler for the player screen's controls; action picks retry after an error, back,
 * picture-in-picture or the next stream.
 */
package app.ui2;

import android.view.View;

import com.dorvaro.mirror.PlayerActivity;

public final class PlayerClickListener implements View.OnClickListener { public final PlayerActivity activity; public final int action;

    public PlayerClickListener(PlayerActivity g,int i){activity=g;action=i;}
    /**
     * Retry acts only while hasError is set. It clears the error counters and status and shows
     * loading. It then either starts playback afresh when activeCopy is null, or reopens the copy
     * from the player's p() position, keeping the old knownDuration when there is no player.
     */
    @Override public final void onClick(View view){switch(action){case 0:if(activity.hasError){activity.hasError=false;activity.errorRetries=0;activity.errorStreak=0;activity.showStatus("");activity.setLoadingVisible(true);if(activity.activeCopy==null)activity.startPlayback();else{q1.y_2 r=activity.player;activity.knownDuration=r!=null?r.p():activity.knownDuration;d8.b0_2.q(androidx.lifecycle.j0_2.e(activity),null,new VodOpenCoroutine(activity,activity.knownDuration,null,1),3);}}return;case 1:activity.hint="atrás";activity.finish();return;case 2:activity.k().b();return;
            case 3:PlayerActivity g=activity;AppUpdater.enterPictureInPicture(g,null,g.pictureAspectRatio());return;
            // Any action other than 0 to 3 opens the next stream, tagged "botón".
            default:activity.openNextStream("botón");return;}}
}
