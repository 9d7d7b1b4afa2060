/*
 * One listener class serves many MainActivity controls, choosing its action from the int given at
 * construction. 0 clears the search input; 1, 2 and 7 change the play query; 3 passes the country
 * titles and a selection callback to b_2.c, anchored at the category pill. 4 opens the country
 * picker; 5 and 6 update the channel list; 8 and 12 set fullscreen. 9 reopens the update dialog;
 * 10 shows the filter sheet; 11 hides the highlight or restarts the carousel. Any other value
 * enters picture-in-picture.
 */
package app.ui2;

import android.app.Dialog;
import android.util.Rational;
import android.view.View;
import android.widget.TextView;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.Collection;

public final class ToolbarClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int actionId;

    public ToolbarClickListener(MainActivity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int id = this.actionId;
        MainActivity context = this.activity;
        switch (id) { 
            case 0: { 
                TextView searchInput = context.searchInput;
                searchInput.setText(""); 
                return; 
            }
            case 1: { 
                int i = MainActivity.DEFAULT_INDEX; 
                context.onPlayQueryChanged("peliculas"); 
                return; 
            }
            case 2: { 
                int i = MainActivity.DEFAULT_INDEX; 
                context.onPlayQueryChanged("series"); 
                return; 
            }
            case 3: {
                MainActivity main = this.activity;
                Collection countries = (Collection) main.countHolder;
                // An empty country collection does nothing.
                if (!countries.isEmpty()) {
                    int[] location = new int[2];
                    View bottomNav = main.bottomNav;
                    bottomNav.getLocationInWindow(location);
                    int y = location[1];
                    // 16 dp converted to pixels. Example: with the bottom navigation at y 2000 and
                    // density 2.75, the offset is 44 and showUpwards is 1956.
                    int offset = (int) (16 * main.getResources().getDisplayMetrics().density);
                    int showUpwards = y - offset;
                    
                    TextView anchor = (TextView) main.findViewById(R.id.pastillaCategorias);
                    
                    ArrayList titles = new ArrayList(h7.k_2.e0(countries, 10));
                    // Titles follow the collection's iteration order, the same collection that is
                    // handed to ViewActionLambda, so positions in the two line up.
                    for (Object country : countries) {
                        titles.add(((g7.d_2) country).n);
                    }
                    
                    android.support.v4.media.session.b_2.c(main, anchor, titles, showUpwards, -1, 
                            new ViewActionLambda(main, 4, countries));
                }
                return;
            }
            case 4: { 
                int i = MainActivity.DEFAULT_INDEX; 
                context.showCountryPicker(); 
                return; 
            }
            case 5: { 
                int i = MainActivity.DEFAULT_INDEX; 
                context.updateChannelList(); 
                return; 
            }
            // Actions 5 and 6 run the same update.
            case 6: { 
                int i = MainActivity.DEFAULT_INDEX; 
                context.updateChannelList(); 
                return; 
            }
            case 7: { 
                int i = MainActivity.DEFAULT_INDEX; 
                context.onPlayQueryChanged(""); 
                return; 
            }
            case 8: { 
                int i = MainActivity.DEFAULT_INDEX; 
                context.setFullscreen(false); 
                return; 
            }
            case 9: { 
                kotlinx.coroutines.Job dlJob = context.downloadJob;
                // Every step is null-checked, so this case also works with no running download, no
                // open dialog or no update info. The dialog is shown again only when update info
                // exists.
                if (dlJob != null) {
                    d8.b0_2.d(dlJob);
                }
                Dialog upDlg = context.updateDialog2;
                if (upDlg != null) {
                    upDlg.dismiss();
                }
                UpdateInfo info = context.updateInfo;
                if (info != null) {
                    context.showUpdateDialog(info);
                }
                return; 
            }
            case 10: { 
                int i = MainActivity.DEFAULT_INDEX; 
                context.showFilterSheet(); 
                return; 
            }
            case 11: { 
                StreamController adapter = context.adapter;
                // Nothing happens unless an adapter exists and its cancelled flag is set.
                if (adapter != null && adapter.cancelled) {
                    View destacadoBox = context.destacadoBox;
                    int vis = destacadoBox.findViewById(R.id.destacadoAbajo).getVisibility();
                    // A visible highlight is hidden, otherwise the carousel
                    // restarts.
                    if (vis == View.VISIBLE) {
                        // Passing null removes every pending callback and message on the
                        // activity's handler, not only those of the carousel.
                        context.handler.removeCallbacksAndMessages(null);
                        View dBox = context.destacadoBox;
                        ApertureQueue.setHighlightVisibility(dBox, false);
                    } else {
                        context.startCarousel();
                    }
                }
                return; 
            }
            case 12: { 
                int i = MainActivity.DEFAULT_INDEX; 
                // Fullscreen is turned on when ApertureQueue.canGoBack is false, and the carousel
                // restarts in both cases.
                boolean isLocked = !ApertureQueue.canGoBack; 
                context.setFullscreen(isLocked);
                context.startCarousel(); 
                return; 
            }
            default: { 
                View destBox = context.destacadoBox;
                // Any actionId outside 0 to 12 lands here and enters picture-in-picture for
                // destacadoBox at a 16:9 aspect ratio.
                Rational rational = new Rational(16, 9);
                AppUpdater.enterPictureInPicture(context, destBox, rational);
                return; 
            }
        }
    }
}
