package app;

import java.util.TimerTask;

/**
 * Scheduled each second by WelcomeCanvas.showNotify; repaints the splash screen so it can move on
 * once loading is done.
 */
final class DefaultBannerTask extends TimerTask {

    private WelcomeCanvas canvas;

    DefaultBannerTask(WelcomeCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Runs on the timer's thread, once for every scheduled tick.
     */
    public final void run() {
        canvas.redraw();
    }
}
