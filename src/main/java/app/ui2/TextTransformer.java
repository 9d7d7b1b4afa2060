/*
 * Supplier that reads a string from source, changes it and hands it to sink, returning Unit. The
 * constructor's argument order sets the mode: (Supplier, Action) is mode 0, which adds a trailing
 * space; (Action, Supplier) is mode 1, which trims.
 */
package app.ui2;

import com.dorvaro.mirror.TvActivity;

import functions.Action;
import functions.Supplier;
import kotlin.Unit;
import text.StringUtils;
import text.StringUtils2;

public final class TextTransformer implements Supplier {
    /**
     * 0 adds a trailing space; any other value trims.
     */
    public final int mode;

    public final Supplier source;

    public final Action sink;

    public TextTransformer(Supplier source, Action action) {
        this.mode = 0;
        this.source = source;
        // The action must be an Action or construction fails.
        this.sink = (Action) action;
    }

    public TextTransformer(Action action, Supplier source) {
        this.mode = 1;
        this.sink = (Action) action;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        Supplier source = this.source;
        Action sink = this.sink;
        switch (i) {
            case 0: {
                boolean active = TvActivity.active;
                String text = (String) source.get();
                // Appends a trailing space unless there is already one.
                if (text.length() > 0 && !StringUtils2.endsWith(text, " ", false)) {
                    ((Action) sink).invoke(text.concat(" "));
                }
                return unit;
            }
            default: {
                boolean active = TvActivity.active;
                String text = (String) source.get();
                // The trimmed result is always sent, even when it is empty.
                text = StringUtils.trim(text);
                ((Action) sink).invoke(text);
                return unit;
            }
        }
    }
}
