/*
 * Reacts to edits of a search field in one of two activities, chosen by mode. In mode 0 it drives
 * a cinema search on CineActivity; in any other mode it forwards the text to MainActivity's
 * search. Both paths first show or hide a clear button depending on whether the field has text.
 * Only afterTextChanged does any work.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.CineActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * Mode 0 requires owner to be a CineActivity and any other value a MainActivity, because
     * afterTextChanged casts without checking.
     */
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity owner;

    public SearchTextWatcher(androidx.appcompat.app.AppCompatActivity activityRef, int i) {
        this.mode = i;
        this.owner = activityRef;
    }

    private final void ignoreChangeFirst(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeSecond(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeThird(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeFourth(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.mode;
        t7.a_2 supplier = null;
        int i2 = 8;
        String str = "";
        androidx.appcompat.app.AppCompatActivity activityRef = this.owner;
        switch (i) {
            case 0:
                CineActivity cineActivity = (CineActivity) activityRef;
                String str2 = null;
                if (editable != null) {
                    str2 = editable.toString();
                }
                // A null editable counts as the empty string before Y0 is applied.
                String query = c8.k_2.Y0(str2 == null ? str : str2).toString();
                ImageView imageView = cineActivity.borrar;
                EditText editText = cineActivity.texto;
                CharSequence current = editText.getText();
                // Visibility 0 is View.VISIBLE and 8 is View.GONE; the button follows the field's
                // current text rather than the query.
                imageView.setVisibility(current != null && current.length() != 0 ? 0 : i2);
                // An unchanged query returns early. A new one is stored, and the previous search
                // job is passed to d8.b0_2.d before anything else happens.
                if (!u7.h.a(query, cineActivity.lastQuery)) {
                    cineActivity.lastQuery = query;
                    kotlinx.coroutines.Job job = cineActivity.searchJob;
                    if (job != null) {
                        d8.b0_2.d(job);
                    }
                    // Queries shorter than 2 characters start no search. If the list already has
                    // an adapter, showStatus is called with no message; otherwise it shows
                    // loadingState's message, or the "Cargando…" text, with loadingState's action.
                    if (query.length() < 2) {
                        RecyclerView lista = cineActivity.lista;
                        if (lista.getAdapter() != null) {
                            CineActivity.showStatus(cineActivity, null, null, 14);
                        } else {
                            g7.d_2 state = cineActivity.loadingState;
                            String message;
                            if (state == null || (message = (String) state.n) == null) {
                                Strings strings = Strings.INSTANCE;
                                message = Strings.text("cine.cargando", "Cargando\u2026");
                            }
                            CineActivity.showStatus(cineActivity, message, state != null ? (t7.a_2) state.o : supplier, 3);
                        }
                    } else {
                        Strings strings = Strings.INSTANCE;
                        CineActivity.showStatus(cineActivity, Strings.text("buscar.buscando", "Buscando\u2026"), null, 11);
                        // The new job is kept in searchJob so the next changed query can hand it
                        // to d8.b0_2.d. For example, typing "ab" starts a search, and then typing
                        // "abc" first passes that job on.
                        cineActivity.searchJob = d8.b0_2.q(androidx.lifecycle.j0_2.e(cineActivity), null,
                                new CineSearchTask(cineActivity, query, null, 0), 3);
                    }
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) activityRef;
                if (editable != null) {
                    String obj = editable.toString();
                    if (obj != null) {
                        str = obj;
                    }
                }
                ImageView imageView2 = mainActivity.searchClear;
                imageView2.setVisibility(str.length() != 0 ? 0 : i2);
                // Text is forwarded only when ignoreSearchInput is false and the search tab is
                // selected, so edits made while that flag is set do not call updateSearch.
                if (!mainActivity.ignoreSearchInput && mainActivity.selectedTab == R.id.tab_search) {
                    mainActivity.searchQuery = str;
                    mainActivity.updateSearch(true);
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.mode;
    }
}
