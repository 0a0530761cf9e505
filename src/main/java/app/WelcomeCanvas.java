/*
 * Shows a splash screen while a LoaderTask, started from the constructor, builds and loads the
 * StoreContent engine and then sets state to 1 through the static accessors. In state 1, paint
 * creates the options menu and calls AdManager.showNextScreen once Images.loaded is set. A timer
 * runs DefaultBannerTask while the canvas is shown and is dropped when it is hidden. sizeChanged
 * can switch the canvas to a notice asking for normal mode.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;
import unnamed.StoreContent;

public final class WelcomeCanvas extends Canvas {

    public StartMidlet midlet;
    private Image logo;

    private Timer timer;
    private int frameCount = 0;
    Font font;
    private StoreContent engine;
    private byte state = 0;
    private boolean unsupportedMode = false;

    public WelcomeCanvas(StartMidlet midlet) {
        this.midlet = midlet;

        setFullScreenMode(true);

        try {
            logo = Image.createImage("/logo.png");
        } catch (Exception e) {
            System.out.println("In Welcome page Image loading=" + e);
        }

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        (new Thread(new LoaderTask(this))).start();
    }

    public final void sizeChanged(int w, int h) {
        // The notice needs the ad key checked here and both a width other than 240 and a height
        // other than 400: 400x240 qualifies, 240x320 does not because the width matches.
        if (w != 240 && h != 400 && AdManager.getAdKey().equals("J205")) {
            unsupportedMode = true;
        } else {
            unsupportedMode = false;
        }
        repaint();
    }

    public final void paint(Graphics g) {

        if (!unsupportedMode) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            if (state == 0) {
                // The logo is centred one eighth of the height above the bottom.
                g.drawImage(Images.uiBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(logo, getWidth() / 2, getHeight() - getHeight() / 8, Graphics.HCENTER | Graphics.VCENTER);

            } else if (state == 1) {
                // In state 1 only the black fill is drawn until a paint finds Images.loaded set;
                // that work is done on each such paint.
                if (Images.loaded == true) {
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@@");
                    midlet.menuCanvas.optionsMenu.createMenu();

                    AdManager.showNextScreen();
                    System.out.println("=-------------main menu------------------");
                }
            }
            frameCount++;
        } else {
            g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(255, 255, 255);
            g.setFont(this.font);
            g.fillRoundRect(0, this.getHeight() / 2 - (this.font.getHeight() << 1), this.getWidth(), this.font.getHeight() << 2, 10, 10);
            g.setColor(0);
            g.drawString("Not supported in this mode", this.getWidth() / 2 - this.font.stringWidth("Not supported in this mode") / 2, this.getHeight() / 2 - this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("Please turn into Normal mode", this.getWidth() / 2 - this.font.stringWidth("Please turn into Normal mode") / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            return;
        }
    }

    public final void redraw() {
        repaint();
    }

    protected final void showNotify() {
        // Both branches schedule the banner task, first after 100 ms and then every 1000 ms; a
        // Timer is created only when none exists or hideNotify has dropped it.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new DefaultBannerTask(this), 100, 1000);
        } else if (timer != null) {
            timer.schedule(new DefaultBannerTask(this), 100, 1000);
        }
    }

    protected final void hideNotify() {
        if (timer != null) {
            // A cancelled java.util.Timer cannot take new tasks, so the reference is cleared and
            // showNotify builds a fresh one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Static accessors through which LoaderTask, on its own thread, stores the engine and the
     * state.
     */
    static void setEngine(WelcomeCanvas welcomeCanvas, StoreContent engine) {
        welcomeCanvas.engine = engine;
    }

    static StoreContent getEngine(WelcomeCanvas welcomeCanvas) {
        return welcomeCanvas.engine;
    }

    static void setState(WelcomeCanvas welcomeCanvas, byte state) {
        welcomeCanvas.state = state;
    }

}
