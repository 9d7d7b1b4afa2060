package tele.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A channel tile falls back to its name on white only when it has neither a bundled logo nor a logo URL. */
public class AppConfigLogoTest {
    @Test
    public void noTypeAndNoUrlMeansNoLogo() {
        assertTrue(AppConfig.hasNoLogo(0, null));
        assertTrue(AppConfig.lacksLogo(0, ""));
        assertTrue(AppConfig.isMissingLogo(0, null));
    }

    @Test
    public void eitherABundledLogoOrAUrlIsEnough() {
        assertFalse(AppConfig.hasNoLogo(2, null));
        assertFalse(AppConfig.hasNoLogo(0, "https://logos.example/a.png"));
    }
}
