import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts; CalcMain runs the splash and the calculator, and quits through it.
 */
public class CalcMIDlet extends MIDlet implements Quitable
{
    private CalcMain calcMain = null;

    protected void startApp()
    {
        // startApp runs again after a pause; the check keeps the first CalcMain and the screen it
        // shows.
        if ( calcMain == null )
        {
            calcMain = new CalcMain();
            calcMain.show(Display.getDisplay(this), this);
        }
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) {}

    public void quit()
    {
        notifyDestroyed();
    }
}
