/*
 * Hosts the menu canvas: paint and pointer events go to one of three screens chosen by state (0
 * main menu, 1 options, 2 help), the ad and banner are drawn on top, and the Timer that drives
 * AdTimerTask is owned here. A press first checks the ad regions and then goes to the active
 * screen; a release opens a selected ad or banner before the screen acts. showNotify and
 * hideNotify start and stop the ad timer as the canvas is shown or hidden. While sizeChanged has
 * set unsupportedMode, paint shows only a warning and pointer input is ignored.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class GameCanvas extends Canvas {

    int      state;
    public MainMenu      menuScreen;
    public OptionsMenu   optionsMenu;
    public HelpScreen    helpScreen;
    boolean              pointerSupported;
    StartMidlet          midlet;
    /**
     * Static so AdTimerTask can pass it to AdManager.updateAds.
     */
    public static boolean adPaused            = false;
    /**
     * Set by showAd; AdTimerTask compares it with == against literals, which matches because the
     * same interned literals are assigned.
     */
    public static String  currentScreen       = "menu";
    private Timer         adTimer;
    private boolean                  unsupportedMode      = false;
    private static Font              warningFont          = Font.getFont( Font.FACE_MONOSPACE,
            Font.STYLE_BOLD, Font.SIZE_SMALL );
    
    public GameCanvas(StartMidlet midlet) {
        this.midlet = midlet;
        // Dragging in the help screen needs motion events, so both kinds must be present.
        if (hasPointerEvents() && hasPointerMotionEvents()) {
            pointerSupported = true;
        } else {
            pointerSupported = false;
        }
        // Starts on the options screen; StartMidlet.setupAds switches to 0, the main menu.
        state = 1;
        menuScreen = new MainMenu(this);
        optionsMenu = new OptionsMenu(this);
        helpScreen = new HelpScreen(this);
        this.setFullScreenMode(true);
        
        
    }

    protected final void paint(Graphics graphics) {
    	if ( unsupportedMode ) {
			graphics.setColor( 0 );
			graphics.fillRect( 0, 0, getWidth(), getHeight() );
			graphics.setColor( 255, 255, 255 );
			graphics.setFont( warningFont );
			// The box is four font heights tall, centred vertically; with a 400 px canvas and a 12
			// px font, it spans 176 to 224 and the two lines start at 188 and 200.
			graphics.fillRoundRect( 0, getHeight()/2 - ( warningFont.getHeight()<<1 ),
			getWidth(), warningFont.getHeight()<<2, 10, 10 );
			graphics.setColor( 0 );
			String message = "Not supported in this mode";
			graphics.drawString( message, getWidth()/2 - warningFont.stringWidth(message)/2, 
			getHeight()/2 - warningFont.getHeight(), Graphics.TOP|Graphics.LEFT );
			message = "Please turn into Normal mode";
			graphics.drawString( message, getWidth()/2 - warningFont.stringWidth(message)/2, 
			getHeight()/2, Graphics.TOP|Graphics.LEFT );
		} else {
        switch (state) {
        case 0:
            menuScreen.paint(graphics);
            break;
        case 1:
            optionsMenu.paintMenu(graphics);
            break;
        case 2:
            helpScreen.drawHelp(graphics);
        }      
        // Always passes "menu", so this canvas draws the banner as well as the ad.
        showAd(graphics, "menu");
    }
	}

    protected final void pointerPressed(int x, int y) {
	    if ( unsupportedMode ) return;	
    	// Taps along the top ad strip select the ad; taps in the bottom banner band, measured from
    	// y 400, select the banner instead.
    	if (x >=0 && x <= 230)
        {
            if (y >= 0 && y < AdManager.getAdHeight()) {
                AdManager.selectAd(true); 
                AdManager.selectBanner(false); 
                repaint();
            }
            else if(y >=  400 - AdManager.getBannerHeight() && y <= 400) {
            	AdManager.selectBanner(true);
                AdManager.selectAd(false);
                repaint();
            }
        }    	
        // The active screen still receives the press after an ad region was selected.
        switch (state) {
        case 0:
            menuScreen.pointerPressed(x, y);
            break;
        case 1:
            optionsMenu.handlePointer(x, y);
            break;
        case 2:
            helpScreen.onPointerPressed(x, y);
        }
        
    }

    protected final void pointerReleased(int x, int y) {
		    if ( unsupportedMode ) return;
        // When the ad is selected, the release still falls through to the menu action; a selected
        // banner absorbs the release.
        if(AdManager.isAdSelected()) {
        	AdManager.openAd();
        	AdManager.selectAd(false);
        	repaint();
        }
        if(AdManager.isBannerSelected()) {
        	AdManager.openBanner();
        	AdManager.selectBanner(false);
        	repaint();
        	return;
        }
        switch (state) {
        case 0:
            menuScreen.activateSelection();
            break;
        case 1:
            optionsMenu.handleAction();
            break;
        case 2:
            // The release returns to the main menu only if the press landed on the back arrow.
            if (helpScreen.pressed) {
                helpScreen.pressed = false;
                state = 0;
                repaint();
            }
            repaint();
        }
        
    }

    protected final void pointerDragged(int x, int y) {
	    if ( unsupportedMode ) return;
        if (state == 2)
            helpScreen.handleDrag(x, y);        
    }

    /**
     * Records the screen name for AdTimerTask, caps ad and banner heights at 25 px, and draws the
     * banner only when screenName is "menu".
     */
    public static void showAd(Graphics graphics, String screenName) {
    	System.out.println(">>>>>>>>> AdEnable >>>");
       
        currentScreen = screenName;
        if (AdManager.isAdEnabled()) {
        	System.out.println(">>>>>>>>> AdEnable  22222222>>>");
            AdManager.setAdBounds(240, 400, 0, 400);
            if (AdManager.getAdHeight() > 25) {
                AdManager.resizeAd(AdManager.getAdWidth(), 25);
            }
            if (AdManager.getBannerHeight() > 25) {
                AdManager.resizeBanner(AdManager.getBannerWidth(), 25);
            }
            AdManager.paintAd(graphics);           
            if (currentScreen == "menu") {
                AdManager.paintBanner(graphics);
            } 
        }
    }

    public final void sizeChanged(int w, int h) {
        // Unsupported when the screen is not 240x400 and the ad key is "J205"
        if ((w != 240 || h != 400) && AdManager.getAdKey().equals("J205"))
            unsupportedMode = true;
        else
            unsupportedMode = false;
        repaint();
    }
    
    /**
     * Does nothing if a timer already exists; the first run is immediate, then every 50 ms.
     */
    public final void startAdTimer() {
        if (adTimer == null) {
            adTimer = new Timer();
            adTimer.schedule(new AdTimerTask(midlet), 0, 50);
        }
    }

    public final void stopAdTimer() {
        if (adTimer != null) {
            adTimer.cancel();
            // Nulled because a cancelled java.util.Timer cannot be reused, so startAdTimer must
            // create a new one.
            adTimer = null;
        }
    }

    /**
     * The timer restarts whether or not ads are enabled; adPaused is cleared only when they are.
     */
    public final void showNotify() {
    	 System.out.println("show notify called in all menu");
    	    if (AdManager.isAdEnabled())
                adPaused = false;
            startAdTimer();
            menuScreen.loadMenu();
    }

    /**
     * With ads enabled and an ad loaded, the timer keeps running and updates are made with
     * adPaused true.
     */
    public final void hideNotify() {
        if (AdManager.isAdEnabled()) {
            adPaused = true;
            if (!AdManager.isAdLoaded())
                stopAdTimer();

        } else
            stopAdTimer();
    }

}
