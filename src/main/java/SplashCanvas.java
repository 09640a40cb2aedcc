/*
 * Canvas that draws images/splash.png from the top-left corner; show stores the display and back
 * target in static fields, makes the canvas current and requests a repaint.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas
{
    private Image image = null;
    private static Display display;
    private static Backable goBack;

    public SplashCanvas()
    {
        // A load failure is ignored and image stays null.
        try
        {
            image = Image.createImage("images/splash.png");
		} catch (IOException e) {}
    }
    
    public void show(Display disp, Backable goBack) 
    {
        this.display = disp;
        this.goBack = goBack;
        disp.setCurrent(this);
        this.repaint();
    }

    protected void paint(Graphics g)
    {
        g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT );
    }
}
