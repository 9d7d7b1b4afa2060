/*
 * Focus listener for TvActivity rows. The constructor's argument order picks the mode: (index,
 * activity) gives the settings mode 1, and (activity, index) gives the search mode 0. Losing focus
 * does nothing in either mode. On gaining focus, mode 0 calls focusSearchResult(index) only when
 * search is not locked, loading or paused and u7.h.a matches currentSection to "buscar". Mode 1
 * records the row as selectedSetting, marks it as the only selected child of R.id.tvAjustesLista,
 * and shows its detail.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

// Modo 0: foco en resultados de búsqueda; modo 1: foco en la lista de ajustes.
public final class TvFocusListener2 implements View.OnFocusChangeListener {
    public final int mode;
    public final int index;
    public final TvActivity activity;

    public TvFocusListener2(int index, TvActivity tvActivity) {
        this.mode = 1;
        this.index = index;
        this.activity = tvActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                TvActivity tvActivity = this.activity;
                if (hasFocus) {
                    if (!tvActivity.searchLocked && !tvActivity.searchLoading && !tvActivity.searchPaused
                            && u7.h.a(tvActivity.currentSection, "buscar")) {
                        tvActivity.focusSearchResult(this.index);
                        return;
                    }
                    return;
                }
                boolean searchVerbose = TvActivity.verbose;
                return;
            default:
                TvActivity settingsActivity = this.activity;
                if (hasFocus) {
                    // Skipped when the row is already selected or settingsBusy is set, so
                    // refocusing the same row does not refresh its detail.
                    if (this.index != settingsActivity.selectedSetting && !settingsActivity.settingsBusy) {
                        settingsActivity.selectedSetting = this.index;
                        ViewGroup viewGroup = (LinearLayout) settingsActivity.findViewById(R.id.tvAjustesLista);
                        int childCount = viewGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            // Relies on the list's child order matching the indexes given to these
                            // listeners. Exactly one child, the one at this.index, ends up
                            // selected.
                            viewGroup.getChildAt(i).setSelected(i == this.index);
                        }
                        settingsActivity.showSettingDetail(settingsActivity.settingDetail());
                        return;
                    }
                    return;
                }
                boolean settingsVerbose = TvActivity.verbose;
                return;
        }
    }

    /**
     * Same parameter types as the other constructor in reverse order. Swapping the arguments
     * silently changes the mode.
     */
    public TvFocusListener2(TvActivity tvActivity, int index) {
        this.mode = 0;
        this.activity = tvActivity;
        this.index = index;
    }
}
