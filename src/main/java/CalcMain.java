/*
 * Form that sequences the screens and acts as the calculator's back target. The first show call
 * displays the splash canvas, busy-waits 1.5 seconds, switches to the calculator canvas and sets
 * exit. The next show call, made when the calculator exits, calls quit on the stored Quitable
 * instead.
 */
import java.util.Date;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

class CalcMain extends Form implements Backable
{
    private boolean exit = false;
    private static Quitable winQuit;
    private static Display display;

    private static final CalcCanvas calcCanvas = new CalcCanvas();
    private static SplashCanvas splashCanvas = new SplashCanvas();
     /**
      * Konstruktori
      */
    public CalcMain()
    {
        super("Calculator by CALCDEV");
    }

    public void show(Display display, Quitable winQuit) 
    {
        this.display = display;
        this.winQuit = winQuit;
        this.show();
    }

    public void show() {
        if (!exit) {
            display.setCurrent(this);
            splashCanvas.show(display, this);
            long apu = 0;
            long papu = 0;
            
            Date d = new Date();

            // show the splash screen for 1.5 seconds
            apu = d.getTime() + 1500;
            // Polling the clock keeps the calling thread busy until the 1500 ms pass.
            do
            { 
                d = new Date();
                papu = d.getTime(); 
            }
            while ( papu < apu );
            
            splashCanvas = null;

            calcCanvas.show(display, this);
            exit = true;
        }
        else 
        {
            winQuit.quit();
        }
    }

}
