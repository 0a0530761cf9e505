package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

/**
 * Application entry point; the constructor builds every screen once and shows the welcome canvas
 * first, while startApp and pauseApp do nothing.
 */
public class StartMidlet extends MIDlet {

    public Display display;        // Manages screen display
    public GameCanvas menuCanvas;         // Handles menu screen
    public GameScreen gameScreen;          // Handles game board
    public SoundPlayer sound;             // Manages game audio
    public WelcomeCanvas welcomeCanvas; // First screen shown
    public HighScoreCanvas highScoreCanvas;        // Handles score display screen
    private AdManager adHandler;          // Handles game ads

    public StartMidlet() {
        // Images must load first: the game screen and the other canvases read the static Images
        // fields while they are being built.
        new Images(this);                             // Load game graphics
        sound = new SoundPlayer(this);                // Initialize music player
        gameScreen = new GameScreen(this);             // Create game board
        display = Display.getDisplay(this);    // Get display for our game
        menuCanvas = new GameCanvas(this);            // Create menu screen holder
        welcomeCanvas = new WelcomeCanvas(this);   // Create first screen
        // Needs menuCanvas already built, so this line must stay after the GameCanvas is created.
        highScoreCanvas = new HighScoreCanvas(this, menuCanvas);  // Create score display screen
        new ScoreStore();                             // Initialize score storage

        display.setCurrent(welcomeCanvas);

    }

    public void destroyApp(boolean notConditional) {
        try {
            System.gc();                          // Clean up memory
            notifyDestroyed();                    // Close the game app
        } catch (Exception e) {
        }
    }

    public void pauseApp() {
    }

    public void startApp() {
    }

    public final void setupAds() {

        // State 0 makes the menu canvas paint and handle input as the main menu.
        menuCanvas.state = 0;
        adHandler = new AdManager(this, menuCanvas);

        // Ad area is fixed at 240x400, matching the layout the canvases assume.
        AdManager.setAdBounds(240, 400, 2, 400);
        AdManager.setAdSize(240, 400);
        AdManager.setColorOne(0x00FC98E0);

        AdManager.setColorTwo(0x00F929DA);

        AdManager.setColorThree(0x000716F0);
        AdManager.setAdImage(Images.uiBackground);

    }

    /**
     * Shows the about menu; any timer started by the menu canvas keeps running until stopAdTimer
     * is called.
     */
    public final void showAbout() {
        AdManager.showAbout();
    }
}
