/*
 * Drives the calculator MIDlet end to end. startPhone boots it headless in the emulator, press and
 * hold feed named keys through the emulator's input method, and screen reads back what CalcCanvas
 * paints. Each key is followed by settle, so every assert sees the display after that key was
 * handled. The display and canvas are static and shared by all tests, and clear puts the
 * calculator back to zero with an empty memory before each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts the MIDlet in MicroEmulator on the phone in stubs/ and presses that phone's keys.
 */
public class CalcPhoneTest
{
    /**
     * Set once by startPhone; settle posts its serial calls to this display.
     */
    static Display display;
    static CalcCanvas calc;

    /** Starts CalcMIDlet as the phone does; returns once startApp has run. */
    static void startPhone()
    {
        Headless.main(new String[] { "--usesystemclassloader", "--device",
                "org/microemu/device/default/phone101x80.xml", "CalcMIDlet" });
        display = MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay();
        // Lets the screen change that startApp queued take effect before start reads
        // display.getCurrent().
        settle();
    }

    /**
     * Waits until the display has handled every event queued so far and the screen changes they
     * queued, or no longer runs.
     */
    static void settle()
    {
        final CountDownLatch done = new CountDownLatch(1);
        final Runnable last = new Runnable() { public void run() { done.countDown(); } };
        // The outer runnable runs only after the events already queued; posting the inner one from
        // there puts it behind anything those events queued in turn, such as a setCurrent or a
        // repaint, so a single level could return too early.
        display.callSerially(new Runnable() { public void run() { display.callSerially(last); } });
        // The boolean from await is ignored: when the display no longer runs, as after EXIT ends
        // the MIDlet, settle just returns after two seconds instead of failing.
        try { done.await(2, TimeUnit.SECONDS); }
        catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    static J2SEButton button(String name)
    {
        // Linear search by the name given in the device description; an unknown name fails the
        // test with AssertionError rather than pressing nothing.
        for (Object b : DeviceFactory.getDevice().getButtons())
            if (((J2SEButton) b).getName().equals(name)) return (J2SEButton) b;
        throw new AssertionError("no key " + name);
    }

    /** Presses and releases each key, by its name in the phone description. */
    static void press(String... names)
    {
        J2SEInputMethod keys = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (String name : names)
        {
            // No character is passed with the key; settle after each key makes the next key see
            // the screen the previous one left.
            keys.buttonPressed(button(name), '\0');
            keys.buttonReleased(button(name), '\0');
            settle();
        }
    }

    /** Holds the key long enough for the phone to repeat it once. */
    static void hold(String name)
    {
        J2SEInputMethod keys = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        keys.buttonPressed(button(name), '\0');
        // A second press before any release stands for one repeat of the held key; a held RIGHT
        // clears the entry, while a tapped RIGHT changes its sign, as the tests below show.
        keys.buttonPressed(button(name), '\0');
        keys.buttonReleased(button(name), '\0');
        settle();
    }

    /** What the calculator draws: its strings, and "M" for the memory mark at 54,1. */
    static String screen()
    {
        // The stub Graphics drops colours, fonts and fills, so only the order of the text and the
        // memory image remain.
        final StringBuffer shown = new StringBuffer();
        calc.paint(new Graphics() {
            public void setColor(int rgb) {}
            public void setFont(Font font) {}
            public void fillRect(int x, int y, int width, int height) {}
            public void drawString(String s, int x, int y, int anchor) { shown.append('|').append(s); }
            // Only an image drawn at 54,1 counts as the memory mark; images drawn elsewhere are
            // ignored.
            public void drawImage(Image img, int x, int y, int anchor) { if (x == 54 && y == 1) shown.append("|M"); }
        });
        return shown.append('|').toString();
    }

    @BeforeClass
    public static void start()
    {
        startPhone();
        // The first screen after start-up must be a CalcCanvas, or this cast fails every test.
        calc = (CalcCanvas) display.getCurrent();
    }

    @Before
    public void clear()
    {
        // Menu tests leave Settings showing, so the calculator is put back first; the held RIGHT
        // then clears the entry and SELECT clears the memory, as signAndHeldClearKeepMemory and
        // memory show.
        display.setCurrent(calc);
        hold("RIGHT");
        press("SELECT");
    }

    @Test
    public void startShowsTheCalculator()
    {
        assertEquals("|CalcM50         v0.7|MS|MR|Exit|Menu|0|", screen());
    }

    @Test
    public void numberEntry()
    {
        // ASTERISK enters the decimal mark and a second one is not taken, so 0, *, 1, *, 2 reads
        // 0.12; of the seven further digits, the last one, 9, is dropped.
        press("0", "ASTERISK", "1", "ASTERISK", "2");
        assertTrue(screen().endsWith("|0.12|"));
        press("3", "4", "5", "6", "7", "8", "9");
        assertTrue(screen().endsWith("|0.12345678|"));
    }

    @Test
    public void operatorAndResult()
    {
        press("1", "2", "POUND");
        assertTrue(screen().endsWith("|+|12|"));
        // Further POUND presses after the first still end on '+'; a digit then POUND gives the
        // result, and the operator gives way to Menu.
        press("POUND", "POUND", "POUND", "POUND");
        assertTrue(screen().endsWith("|+|12|"));
        press("3", "POUND");
        assertTrue(screen().endsWith("|Menu|15|"));

        hold("RIGHT");
        // After the first POUND, three more POUND presses, then ASTERISK and POUND, end in E, the
        // text for a failed result; RIGHT then 7 starts a new entry from it.
        press("5", "POUND", "POUND", "POUND", "POUND", "ASTERISK", "POUND");
        assertTrue(screen().endsWith("|E|"));
        press("RIGHT", "7");
        assertTrue(screen().endsWith("|Menu|7|"));

        // LEFT removes the 7; 1.5 POUND 1.5 POUND gives 3, and ASTERISK then 5 continues that
        // result as 3.5.
        press("LEFT", "1", "ASTERISK", "5", "POUND", "1", "ASTERISK", "5", "POUND", "ASTERISK", "5");
        assertTrue(screen().endsWith("|Menu|3.5|"));
    }

    @Test
    public void deleteUndoesTheOperator()
    {
        press("1", "2", "3", "LEFT");
        assertTrue(screen().endsWith("|12|"));
        // LEFT after an operator removes the operator and keeps the 12 it was set on.
        press("POUND", "LEFT");
        assertTrue(screen().endsWith("|Menu|12|"));
    }

    @Test
    public void signAndHeldClearKeepMemory()
    {
        press("5", "RIGHT");
        assertTrue(screen().endsWith("|-5|"));
        // UP stores the value into memory; the held RIGHT clears only the entry, so the M mark
        // stays.
        press("UP", "POUND");
        hold("RIGHT");
        press("POUND");
        assertEquals("|CalcM50         v0.7|M|MS|MR|Exit|Menu|0|", screen());
    }

    @Test
    public void memory()
    {
        press("4", "2", "UP");
        assertTrue(screen().contains("|M|"));
        hold("RIGHT");
        // DOWN recalls the stored 42 into the cleared entry; SELECT then empties the memory and
        // hides the mark.
        press("DOWN");
        assertTrue(screen().endsWith("|42|"));
        press("SELECT");
        assertFalse(screen().contains("|M|"));
    }

    @Test
    public void menuShowsSettings()
    {
        press("MENU");
        assertTrue(display.getCurrent() instanceof Settings);
        assertEquals("Settings", ((Settings) display.getCurrent()).getTitle());
    }

    @Test
    public void animatedImageCyclesFramesAndRepaints() throws InterruptedException
    {
        final LinkedBlockingQueue<Integer> painted = new LinkedBlockingQueue<Integer>();
        final Image[] frames = { Image.createImage(4, 4), Image.createImage(4, 4), Image.createImage(4, 4) };
        // A one-element array lets the canvas reach the animation, which is created after it.
        final AnimatedImage[] anim = new AnimatedImage[1];
        Canvas canvas = new Canvas() {
            protected void paint(Graphics g)
            {
                int shown = 0;
                while (frames[shown] != anim[0].getImage()) shown++;
                if (shown != last) painted.add(last = shown);
            }
            // Starts at 0, so the first frame shown is not recorded; only changes of frame are.
            int last = 0;
        };
        anim[0] = new AnimatedImage(canvas, frames);
        display.setCurrent(canvas);
        Timer timer = new Timer();
        timer.schedule(anim[0], 200, 200);
        try
        {
            // poll gives null after five seconds, which fails the assert; getting 1, 2, 0 shows
            // that the frames advance in order and wrap back to the first.
            assertEquals(Integer.valueOf(1), painted.poll(5, TimeUnit.SECONDS));
            assertEquals(Integer.valueOf(2), painted.poll(5, TimeUnit.SECONDS));
            assertEquals(Integer.valueOf(0), painted.poll(5, TimeUnit.SECONDS));
        }
        finally { timer.cancel(); }
    }
}
