package app.ui2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorvaro.mirror.MainActivity;

/** Search box IME action (kind 1): "search" hides the keyboard and runs the query now. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final int kind;

    public EditorActionHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        activity.searchQuery = view.getText().toString();
        activity.hideSearchKeyboard();
        activity.updateSearchResults(false);
        return true;
    }
}
