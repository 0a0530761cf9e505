/*
 * Counts timer ticks and, once the count reaches AdManager's ad interval times 20, refreshes the
 * ads and repaints the canvas that currentScreen names. GameCanvas schedules this task every 50
 * ms, so an interval of 3 gives a refresh after 60 ticks, about 3 seconds.
 */
package app;

import java.util.TimerTask;

import unnamed.AdManager;

final class AdTimerTask extends TimerTask {

    /**
     * Static, so the count is shared by every instance and carries over when the ad timer is
     * stopped and restarted.
     */
    private static int tickCount  = 0;

    private StartMidlet midlet;

    public AdTimerTask(StartMidlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        System.out.println("runnnnnnnnnnnnnnnnnn 1");
        if (++tickCount >= AdManager.getAdInterval() * 20) {
            System.out.println("adUpdated method called");
            AdManager.updateAds(GameCanvas.adPaused);
            tickCount = 0;
            if (GameCanvas.currentScreen == "menu") {
                midlet.menuCanvas.repaint();
                midlet.menuCanvas.serviceRepaints();
            }
            if (GameCanvas.currentScreen == "game") {
                midlet.gameScreen.repaint();
                midlet.gameScreen.serviceRepaints();
            }
        }

    }
}
