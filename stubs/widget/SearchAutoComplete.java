// Stand-in for androidx.appcompat.widget.SearchView.SearchAutoComplete (made-up name widget.SearchAutoComplete):
// s is its hasPendingShowSoftInputRequest flag (private in the library).
package widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class SearchAutoComplete extends AppCompatAutoCompleteTextView {
    public boolean s;

    public SearchAutoComplete(Context context) {
        super(context);
    }
}
