/*
 * Handles broadcasts for four kinds of owner, chosen by kind, with owner cast to the matching
 * type. Kind 0 applies seek or play/pause commands to the player behind a PictureInPictureHelper
 * and then updates its picture-in-picture parameters. Kind 1 forwards to the owner's l(). Kind 2
 * reduces the active network to an int code and hands it to l1 listeners. Every other kind passes
 * a value built from the intent to an s1.g_2 owner, skipping the initial sticky broadcast.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * BroadcastReceiver shared by several owners; kind selects the handler.
 */
public final class ControlReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ControlReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0: {
                context.getClass();
                intent.getClass();
                PictureInPictureHelper helper = (PictureInPictureHelper) this.owner;
                // Without a player the broadcast is ignored; with one, updatePipParams runs after
                // any "que" value, including 0 or unknown codes that change nothing.
                q1.y_2 player = helper.player.activity.player;
                if (player != null) {
                    // "que": 1 rewinds, 2 toggles play/pause, 3 skips forward.
                    int intExtra = intent.getIntExtra("que", 0);
                    if (intExtra != 1) {
                        if (intExtra != 2) {
                            if (intExtra == 3) {
                                player.h0();
                                long offset = player.v;
                                long currentPosition = player.p() + offset;
                                long duration = player.u();
                                // The target is capped at duration unless duration is
                                // -9223372036854775807L, then floored at 0, so the seek never goes
                                // negative.
                                if (duration != -9223372036854775807L) {
                                    currentPosition = Math.min(currentPosition, duration);
                                }
                                player.O(Math.max(currentPosition, 0L));
                            }
                        } else if (player.C()) {
                            player.V(false);
                        } else {
                            player.V(true);
                        }
                    } else {
                        player.h0();
                        // Rewind subtracts player.u; for example, with p() at 5000 and u at 10000,
                        // the target is -5000 and the seek goes to 0.
                        long offset = -player.u;
                        long currentPosition = player.p() + offset;
                        long duration = player.u();
                        if (duration != -9223372036854775807L) {
                            currentPosition = Math.min(currentPosition, duration);
                        }
                        player.O(Math.max(currentPosition, 0L));
                    }
                    helper.updatePipParams();
                    return;
                }
                return;
            }
            case 1:
                ((c1.g_2) this.owner).l();
                return;
            case 2: {
                l1.n_2 networkListener = (l1.n_2) this.owner;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // networkType stays 0 when there is no ConnectivityManager or reading the active
                // network throws SecurityException; a missing or disconnected network gives 1.
                int networkType = 0;
                detect:
                {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException e) {
                            break detect;
                        }
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            // Connection types 0, 4 and 5 fall through to the subtype switch; type
                            // 1 gives 2, type 6 gives 5, type 9 gives 7, and any other type gives
                            // 8.
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2;
                                    break detect;
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8;
                                        } else {
                                            networkType = 7;
                                        }
                                    } else {
                                        networkType = 5;
                                    }
                                    break detect;
                                }
                            }
                            // Mobile connections are classified by their subtype.
                            switch (activeNetworkInfo.getSubtype()) {
                                // Example: subtype 13 gives 5, which, with l1.v_2.a at 31 or more,
                                // takes the l1.m_2.a path below.
                                case 1:
                                case 2:
                                    networkType = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break;
                                case 13:
                                    networkType = 5;
                                    break;
                                case 18:
                                    networkType = 2;
                                    break;
                                // Subtype 20 gives 9 only when l1.v_2.a is at least 29; otherwise
                                // networkType stays 0.
                                case 20:
                                    if (l1.v_2.a >= 29) {
                                        networkType = 9;
                                    }
                                    break;
                                default:
                                    networkType = 6;
                                    break;
                            }
                        } else {
                            networkType = 1;
                        }
                    }
                }
                // Code 5 can come from connection type 6 or from subtype 13; either one goes to
                // l1.m_2.a instead of l1.n_2.a when l1.v_2.a is 31 or more.
                if (l1.v_2.a >= 31 && networkType == 5) {
                    l1.m_2.a(context, networkListener);
                } else {
                    l1.n_2.a(networkType, networkListener);
                }
                return;
            }
            default:
                // The value replayed when the receiver is registered for a sticky broadcast is
                // ignored; only later broadcasts reach the owner.
                if (!isInitialStickyBroadcast()) {
                    s1.g_2 audioReceiver = (s1.g_2) this.owner;
                    audioReceiver.a(s1.d_2.b(context, intent, audioReceiver.i, audioReceiver.h));
                    return;
                }
                return;
        }
    }
}
