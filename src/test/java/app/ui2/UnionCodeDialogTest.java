package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Unión: the "Unir una tele" code dialog (CodeInputWatcher, SubmitTask). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionCodeDialogTest {

    @Test
    public void onlyASixCharacterCodeEnablesJoinAndAnyEditHidesTheError() {
        Button join = new Button(RuntimeEnvironment.getApplication());
        TextView error = new TextView(RuntimeEnvironment.getApplication());
        error.setVisibility(View.VISIBLE);
        CodeInputWatcher watcher = new CodeInputWatcher(error, join);

        watcher.afterTextChanged(new SpannableStringBuilder("AB12"));
        assertFalse(join.isEnabled());
        assertEquals(View.GONE, error.getVisibility());

        watcher.afterTextChanged(new SpannableStringBuilder("AB12CD"));
        assertTrue(join.isEnabled());
        assertEquals(1.0f, join.getAlpha(), 0.0f);

        watcher.afterTextChanged(new SpannableStringBuilder("AB12CD3"));
        assertFalse(join.isEnabled());
    }

    @Test
    public void theCodeIsSentWithoutSpacesInUpperCase() {
        assertEquals("AB12CD", SubmitTask.codeOf(" ab1 2cd "));
        assertEquals("", SubmitTask.codeOf(null));
    }

    @Test
    public void noAnswerReadsAsNoConnectionAndAServerReasonIsShownAsIs() {
        assertTrue(SubmitTask.errorText("red").startsWith("No se pudo contactar"));
        assertEquals("El código ya venció", SubmitTask.errorText("El código ya venció"));
    }
}
