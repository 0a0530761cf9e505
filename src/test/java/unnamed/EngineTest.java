/*
 * Starts the ad server from stubs/adserver/AdServer.java as the run's HTTP proxy, then starts the
 * MIDlet and waits until the engine has taken the stored banner. The server's output goes to
 * target/adserver.log, so tests count requests by matching its lines. Before each test the phone
 * returns to the main menu, and the recorded links and end count are cleared. Tests drive the
 * menu, the exit delay screen, options, about forms and the update prompt by taps at fixed points
 * of the 240x400 screen. They check the links Phone records instead of opening.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.Phone;
import app.StartMidlet;

/** The engine's jobs, with the stand-in ad server of stubs/ as the run's HTTP proxy. */
public class EngineTest {

    /**
     * These must equal the links AdServer serves.
     */
    static final String BUY_LINK = "http://store.sampleapps.example/buy";
    static final String FREE_APPS_LINK = "http://store.sampleapps.example/freeapps";
    static final String CLICK_LINK = "http://ads.sampleapps.example/click";

    static Process adServer;
    static StartMidlet midlet;
    static MainMidlet engine;

    @BeforeClass
    public static void start() throws Exception {
        int port;
        // Port 0 asks the system for a free port. The socket is closed at once so the server
        // process can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The java launcher runs AdServer.java straight from source, with its output and errors
        // merged into one log.
        adServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/adserver/AdServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/adserver.log")).start();
        // Polls for up to 300 × 100 ms until a connection is accepted. It falls through without
        // error if none is, and later asserts then fail.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        // Set before Phone.start, which installs its refusing proxy only while http.proxyHost is
        // unset.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        midlet = Phone.start();
        engine = AdManager.adView;
        // the banner stored at the start is taken at the end of the first ad interval
        for (int i = 0; i < 300 && engine.topBanner == null; i++) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stop() {
        adServer.destroy();
    }

    @Before
    public void mainMenu() throws Exception {
        // Links and ends are static in Phone, so they are cleared to make lastElement and the end
        // counts belong to this test alone.
        Phone.showMenu();
        Phone.links.removeAllElements();
        Phone.ends = 0;
    }

    // the requests that the stand-in ad server logged with part in them
    static int requests(String part) throws Exception {
        int count = 0;
        // Each request logs one "ad server: METHOD URI" line, so one matching line is one request.
        for (String line : Files.readAllLines(Paths.get("target/adserver.log"))) {
            if (line.contains(part)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startStoresTheSettingsAndTheBannerOfTheAdServer() throws Exception {
        // Value 17 is the buy link and value 09 the interstitial switch. The banner's click link
        // is kept as defaultLink.
        assertEquals(BUY_LINK, StartAdsStore.startValue17);
        assertEquals("1", StartAdsStore.startValue09);
        assertEquals(CLICK_LINK, DefaultAdsStore.defaultLink);
        assertTrue(AdBannerLoader.loadStoredImage());
        assertEquals(1, AppState.reviewCount);
        // The start asked for the settings once.
        assertEquals(1, requests("&btype=2&mode=1"));

        // the same ad again: only its image tag's own fetch, the stored ad is kept as it is
        int downloads = requests("/banner.png");
        // Same uniquekey, 1001, as the banner stored at the start.
        new AdBannerLoader().updateFromXml("<root><imagestr>http://maps1.sampleapps.example/V4/masterdetail/banner.png"
                + "</imagestr><clicklink>" + CLICK_LINK + "</clicklink><uniquekey>1001</uniquekey></root>");
        assertEquals(downloads + 1, requests("/banner.png"));
    }

    @Test
    public void theStoredBannerIsPaintedShrunkOnEachScreenAndItsTapOpensItsLink() throws Exception {
        assertNotNull("banner taken after the ad interval", engine.topBanner);
        // 0x30A050 is the colour AdServer fills its banner with. Hits at y 10 and 390 show it
        // painted at the top and bottom of the menu.
        assertEquals(0x30A050, Phone.pixel(midlet.menuCanvas, 120, 10));
        assertEquals(0x30A050, Phone.pixel(midlet.menuCanvas, 120, 390));
        // The 40-pixel banner is painted 25 pixels high.
        assertEquals(25, AdManager.getAdHeight());
        assertEquals(0x30A050, Phone.pixel(midlet.highScoreCanvas, 120, 10));
        assertEquals(0x30A050, Phone.pixel(midlet.gameScreen, 120, 10));

        // A tap inside the top banner records its click link.
        Phone.tap(120, 10);
        assertEquals(CLICK_LINK, Phone.links.lastElement());
    }

    @Test
    public void exitShowsTheDelayScreenWhoseContinueWaitsForTheCountThenEnds() throws Exception {
        Phone.tapRow(5);                                 // EXIT
        WaitTimerScreen wait = engine.waitScreen;
        assertSame(wait, Phone.current());
        // y 15 falls inside the top banner.
        assertEquals(0x30A050, Phone.pixel(wait, 120, 15));

        Phone.tap(120, 237);                             // Buy Now
        assertEquals(BUY_LINK, Phone.links.lastElement());
        Phone.tap(120, 385);                             // bottom banner
        assertEquals(CLICK_LINK, Phone.links.lastElement());
        // While the count runs, Continue does nothing: no end and no screen change.
        Phone.tap(120, 272);                             // Continue, still counting
        assertEquals(0, Phone.ends);
        assertSame(wait, Phone.current());

        for (int i = 0; i < 10; i++) {
            wait.tick();
        }
        Phone.tap(120, 272);
        assertEquals(1, Phone.ends);
    }

    @Test
    public void playWithTheInterstitialOnShowsTheDelayScreenFirst() throws Exception {
        // Value 09 is "1", so PLAY goes through the delay screen before the game.
        Phone.tapRow(0);                                 // PLAY
        assertSame(engine.waitScreen, Phone.current());
        for (int i = 0; i < 10; i++) {
            engine.waitScreen.tick();
        }
        Phone.tap(120, 272);                             // Continue
        Phone.waitFor(midlet.gameScreen);
    }

    @Test
    public void freeAppsOpensItsLinkAndRemoveAdsShowsOnlyWithBothOptions() throws Exception {
        // FREEAPPS opens its link at once, without a screen change.
        Phone.tapRow(2);                                 // FREEAPPS
        assertEquals(FREE_APPS_LINK, Phone.links.lastElement());

        // Without the buy option the rows are SOUND, ABOUT, BACK, so row 2 is BACK and the state
        // returns to 0.
        Phone.tapRow(1);                                 // OPTIONS: SOUND, ABOUT, BACK
        Phone.tapRow(2);
        assertEquals(0, Phone.menuState());

        AppState.writeBuyAppOption(true, "bango");
        // createMenu rebuilds the rows from the stored option, so row 2 becomes REMOVEADS, which
        // opens the buy link.
        midlet.menuCanvas.optionsMenu.createMenu();       // as the next start's splash does
        Phone.tapRow(1);                                 // OPTIONS: SOUND, ABOUT, REMOVEADS, BACK
        Phone.tapRow(2);
        assertEquals(BUY_LINK, Phone.links.lastElement());

        // Put back so later tests see three option rows.
        AppState.writeBuyAppOption(false, "bango");
        midlet.menuCanvas.optionsMenu.createMenu();
    }

    private static Form waitForForm(String title) throws Exception {
        // Polls up to 100 × 20 ms for any Form, then checks its title.
        for (int i = 0; i < 100 && !(Phone.current() instanceof Form); i++) {
            Thread.sleep(20);
        }
        Phone.settle();
        assertEquals(title, ((Form) Phone.current()).getTitle());
        return (Form) Phone.current();
    }

    @Test
    public void aboutOpensItsMenuFormsAndLinksAndBackReturnsToTheOptions() throws Exception {
        Phone.tapRow(1);                                 // OPTIONS
        Phone.tapRow(1);                                 // ABOUT
        Menu menu = (Menu) Phone.current();

        // Selecting an entry and sending SELECT_COMMAND acts as choosing it on the list.
        menu.setSelectedIndex(0, true);
        Phone.command(List.SELECT_COMMAND);
        waitForForm("About Product");
        // Calls the form's item handler directly with a command carrying the link item's label.
        menu.aboutScreen.commandAction(new Command("Facebook", Command.ITEM, 1), (Item) null);
        assertEquals("https://www.facebook.com/SampleApps", Phone.links.lastElement());
        // backCommand is private to the form, so it is read by reflection.
        Phone.command((Command) Phone.field(menu.aboutScreen, "backCommand"));
        assertSame(menu, Phone.current());

        menu.setSelectedIndex(1, true);
        Phone.command(List.SELECT_COMMAND);
        waitForForm("About Company");
        Phone.command((Command) Phone.field(menu.aboutScreen, "backCommand"));

        menu.setSelectedIndex(2, true);
        Phone.command(List.SELECT_COMMAND);
        waitForForm("Share");
        menu.aboutScreen.commandAction(new Command("TwitterShare", Command.ITEM, 1), (Item) null);
        assertTrue(((String) Phone.links.lastElement()).startsWith("http://twitter.com/home?status="));
        // A fresh BACK command is enough to leave the Share form.
        Phone.command(new Command("Back", Command.BACK, 1));
        assertSame(menu, Phone.current());

        // The list's back returns to the options, state 1.
        Phone.command(menu.backCommand);
        assertSame(midlet.menuCanvas, Phone.current());
        assertEquals(1, Phone.menuState());
    }

    @Test
    public void anOfferedUpdateShowsThePromptWhoseKeysDownloadExitOrContinue() throws Exception {
        AppState.writeUpgradeAppDb(true, "Version 2 is out", 5, 0, 1);
        AppState.writeUpgradeConnected(true);
        // Constructing AppState counts one more start, as a new launch would.
        new AppState(engine);                            // the next start counts itself
        AdManager.showNextScreen();
        Phone.settle();
        assertTrue(Phone.current() instanceof SoftKeyCanvas);
        // The left soft key at (10, 395) opens the update link; the right key at (230, 395) goes
        // back to the menu.
        Phone.tap(10, 395);                              // Download
        assertEquals("http://server-one.example", Phone.links.lastElement());
        Phone.tap(230, 395);                             // Back
        assertSame(midlet.menuCanvas, Phone.current());

        AppState.writeUpgradeConnected(true);
        AdManager.showNextScreen();
        Phone.settle();
        // In this second round the right key, now Continue, shows the delay screen with the menu
        // queued after it.
        Phone.tap(230, 395);                             // Continue
        assertSame(midlet.menuCanvas, engine.waitScreen.nextScreen);
        assertSame(engine.waitScreen, Phone.current());

        AppState.writeForceUpdate(true, "Update now", 15, 0, 1);
        AppState.writeUpgradeConnected(true);
        AdManager.showNextScreen();
        Phone.settle();
        // With a forced update the right key is Exit, ending the program once.
        Phone.tap(230, 395);                             // Exit
        assertEquals(1, Phone.ends);

        // Both records are switched off so later prompts do not appear.
        AppState.writeForceUpdate(false, "null", 15, 0, 1);
        AppState.writeUpgradeAppDb(false, "null", 5, 0, 1);
    }
}
