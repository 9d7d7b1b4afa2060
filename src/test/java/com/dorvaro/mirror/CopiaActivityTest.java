package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The "not original" screen sends the user to the official download page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CopiaActivityTest {
    @Test
    public void theButtonOpensTheOfficialPage() {
        CopiaActivity a = Robolectric.buildActivity(CopiaActivity.class).setup().get();
        ViewGroup col = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        Button b = (Button) col.getChildAt(2);
        assertEquals("Descargar la app oficial", b.getText().toString());
        b.performClick();
        Intent opened = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://promo.example", opened.getDataString());
    }
}
