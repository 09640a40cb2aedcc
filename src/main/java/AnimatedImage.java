/*
 * Steps through an array of frames as a TimerTask: each timer run calls advance, which moves to
 * the next index, wraps to 0 after the last frame and asks the owning canvas to repaint, so its
 * paint can fetch the new frame through getImage.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class AnimatedImage extends TimerTask {
    
    private Image[] images;
    private int current;
    private int x, y;
    private Canvas canvas = null;
    private int w = 0, h = 0;
    
    public Image getImage() {
        return images[current];
    }
    
    public boolean isLast() {
        if (current == images.length - 1) return true;
        return false;
    } 
    
    public AnimatedImage(Canvas parent_canvas, Image[] parent_image) { 
        canvas = parent_canvas;
        images = parent_image;
        if (parent_image != null && parent_image.length > 0) {
            w = parent_image[0].getWidth();
            h = parent_image[0].getHeight();
        }
    }
    
    public void advance() {
        if (++current >= images.length) {
            current = 0;
        }
        canvas.repaint();
    }
    
    public void run()
    {
        // w and h stay 0 when the constructor got no frames, so runs then do nothing.
        if (w == 0 || h == 0) return;
        advance();
    }
    
}
