/**
 * A screen that can be gone back to; CalcMain hands itself to the splash and the calculator.
 */
public interface Backable
{
    /**
     * Called to put this screen on the display again.
     */
    public void show();
}
