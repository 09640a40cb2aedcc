/**
 * Ends the application; handed into CalcMain.show(Display, Quitable).
 */
public interface Quitable
{
    /**
     * Called on Exit; CalcMIDlet answers with notifyDestroyed.
     */
    public void quit();
}
