package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Shows a screen either at once or after the wait screen, as AdManager.showScreen decides.
 */
final class AdLoader
{
    private Display display;
    private MainMidlet engine;

    AdLoader(Display display, MainMidlet engine)
    {
        this.display = display;
        this.engine = engine;
    }

    void showDirect(Displayable d)
    {
        display.setCurrent(d);
    }

    // The wait screen counts down, then its Continue shows d.
    void showWithAd(Displayable d)
    {
        engine.waitScreen.prepare();
        engine.waitScreen.nextScreen = d;
        // Without this flag, showAfterWait ends the program instead of showing d.
        MainMidlet.nextScreenRequested = true;
        display.setCurrent(engine.waitScreen);
    }

    /**
     * b is not read; this is the same as showWithAd.
     */
    void showAdScreen(Displayable d, boolean b)
    {
        showWithAd(d);
    }

    /**
     * b is not read; d is shown at once.
     */
    void showFallback(Displayable d, boolean b)
    {
        showDirect(d);
    }
}
