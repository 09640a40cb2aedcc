import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet, so it runs in a JVM of its own (surefire does not reuse forks).
 */
public class CalcExitTest
{
    @Test
    public void exitQuitsTheMIDlet()
    {
        CalcPhoneTest.startPhone();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof CalcMIDlet);
        // Exit ends the MIDlet, which is why this test cannot share CalcPhoneTest's JVM.
        CalcPhoneTest.press("EXIT");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof CalcMIDlet);
    }
}
