package app.ui2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** On the TV: the pairing code is shown in two groups of three ("123 456"). */
public class PairingCodeLoaderTest {
    @Test
    public void sixDigitCodesAreSplitInTwoGroups() {
        assertEquals("123 456", PairingCodeLoader.formatCode("123456"));
    }

    @Test
    public void otherCodesAreShownAsTheServerSentThem() {
        assertEquals("12345", PairingCodeLoader.formatCode("12345"));
        assertEquals("", PairingCodeLoader.formatCode(null));
    }
}
