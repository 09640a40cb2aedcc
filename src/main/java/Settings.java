/*
 * Empty form titled Settings; show records the display and makes the form current.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public class Settings extends Form {

    private Display display = null;

    public Settings() {
        super("Settings");
    
    }
    
    public void show(Display disp) 
    {
        display = disp;
        disp.setCurrent(this);
    }

}
