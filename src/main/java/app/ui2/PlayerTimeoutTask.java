/*
 * Runs a delayed action against a PlayerActivity, with kind choosing one of six. Kinds 0 and 1 log
 * and finish the activity, and kind 2 logs a scrape timeout and shows a failure. Kind 3 decides
 * whether a stalled channel is retried or given up, and kind 4 restarts the race with allSteps.
 * Every kind except the last first rechecks the activity's state at run time, since the activity
 * may have moved on after the task was posted.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

public final class PlayerTimeoutTask implements Runnable {

    public final int kind;

    public final PlayerActivity activity;

    public PlayerTimeoutTask(PlayerActivity playerActivity, int kind) {
        this.kind = kind;
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                if (!playerActivity.isFinishing()) {
                    PlayerActivity.logDebug("tope de la prueba: cierro");
                    playerActivity.finish();
                    break;
                }
                break;
            case 1:
                PlayerActivity playerActivity2 = this.activity;
                if (!playerActivity2.isFinishing()) {
                    playerActivity2.log2("CATADOR tarea=" + playerActivity2.catcher + ": se acabó el tiempo, cierro");
                    playerActivity2.finish();
                    break;
                }
                break;
            case 2:
                PlayerActivity playerActivity3 = this.activity;
                if (!playerActivity3.finished) {
                    playerActivity3.logAndScrape("WEBVIEW-SCRAPE timeout (sin m3u8) cortados=" + playerActivity3.scrapeAttempts);
                    PlayerActivity.showFailure(playerActivity3, null, 3);
                    break;
                }
                break;
            case 3:
                PlayerActivity playerActivity4 = this.activity;
                if (!playerActivity4.isPaused && !playerActivity4.alreadyWatched && !playerActivity4.isFinishing()) {
                    String url = playerActivity4.currentUrl3;
                    // A retry needs canSwapKitchen to be false, fewer retries than
                    // getStallRetryLimit and a non-null url. With a limit of 2 and retryCount2 at
                    // 1, this stall retries and the count becomes 2, so the next stall gives up.
                    boolean retry = (playerActivity4.canSwapKitchen || playerActivity4.retryCount2 >= PlayerActivity.getStallRetryLimit() || url == null) ? false : true;
                    // stallMs only feeds the message, in whole seconds with truncation, so 8500 ms
                    // reads as 8s.
                    long stallMs = Strings.getLong(8000L, 2000L, 60000L, "motor.cuelgue_ms");
                    playerActivity4.reportOpening("SE QUEDO CARGANDO", "sin imagen tras " + (stallMs / 1000) + "s" + (retry ? " → reintento solo" : " → me rindo"), "");
                    if (retry) {
                        playerActivity4.log2("CUELGUE → reintento " + (++playerActivity4.retryCount2) + " de " + PlayerActivity.getStallRetryLimit());
                        playerActivity4.showStatus(Strings.getString("reproductor.probando_otro", "Ese servidor no responde. Probando otro…"));
                        String channelName = playerActivity4.channelName2;
                        // The session is reset before the scrape restarts on the same url.
                        playerActivity4.resetSession(channelName, url);
                        playerActivity4.startLocalScrape(url, null);
                    } else {
                        playerActivity4.setThumbVisible(false);
                        playerActivity4.showStatus(Strings.getString("reproductor.no_arranca", "Este canal no arranca ahora mismo.\nVuelve a entrar en un momento."));
                    }
                }
                break;
            case 4:
                PlayerActivity playerActivity5 = this.activity;
                if (!playerActivity5.isFinishing()) {
                    playerActivity5.startRace("", playerActivity5.allSteps, true);
                    break;
                }
                break;
            default:
                PlayerActivity playerActivity6 = this.activity;
                playerActivity6.runPlanStep(false);
                // This kind runs with no check of the activity's state.
                break;
        }
    }
}
