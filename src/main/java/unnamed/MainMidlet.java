/*
 * Keeps the state of an ad and trial layer that sits beside the app's own screens. The constructor
 * reads the MIDlet's attributes into static settings, builds the wait, update and about screens,
 * and loads the last stored banner. The paint methods draw that banner centred at the positions
 * placeAds sets, with a two-colour frame around a selected slot, and opening a slot hands the
 * stored link to the platform. showScreen remembers the screen it replaces so goBack can return to
 * it. isUpdateAvailable turns the stored upgrade flags into the static prompt flags and shows the
 * update screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The ad and trial engine that AdManager builds. Its settings come from the MIDlet's attributes,
 * its stored state from AppState, its banners from the ad that the default banner flow stored.
 */
public final class MainMidlet
{
    // settings, read once from the MIDlet's attributes
    public static String appName = "";
    public static String productName = "";
    public static String appVersion = "";
    public static String adKey = "";
    public static String appCode = "";
    public static String adCode = "";
    public static String appMode = "";
    public static String duc = "";
    public static String adIntervalText = "";
    // the id StoreContent is given
    public static String productId = "";

    /**
     * AdLoader.showWithAd sets this before showing the wait screen; showAfterWait moves on to the
     * next screen only while it is true, and ends the program otherwise.
     */
    public static boolean nextScreenRequested = false;
    public static int timerCount = 0;
    int maxTimerCount = 5;

    // screen size, and where the banners go
    public static int adX;
    public static int adY;
    /**
     * Vertical anchors for the banners: the top edge of the top banner and the bottom edge of the
     * bottom banner, both set by placeAds.
     */
    private int topY;
    private int bottomY;

    /**
     * After rotateAds both slots hold the same image; a null slot is neither painted nor counted
     * as available.
     */
    Image topBanner;
    Image bottomBanner;
    boolean adLoaded;
    boolean adReady;
    /**
     * Stays empty until rotateAds finds a stored ad, and while it is empty neither slot counts as
     * available, even with an image set.
     */
    private String adLink = "";
    private boolean topSelected;
    private boolean bottomSelected;

    Displayable homeScreen;
    AppState appState;
    WaitTimerScreen waitScreen;
    LicenseStore licenseStore = new LicenseStore();
    Registration registration = new Registration();
    private Display display;
    private Displayable previousScreen;
    private Menu menu;
    private SoftKeyCanvas updateScreen;

    // the update prompt, as SoftKeyCanvas shows it
    static boolean downloadOffered;
    static boolean detailsOffered;
    static boolean continueAllowed;
    static boolean active;
    static boolean finalScreen;
    /**
     * Indexes passed to handleButton, which uses them directly as indexes into
     * AppState.upgradeUrls.
     */
    int defaultButton = 0;
    int detailsButton = 1;

    // read by the startup, scroll, thumb, validate and link tasks, which nothing starts
    static boolean startupEnabled = false;
    String appLink = "";
    String appLinkStatus = "";
    HttpFetcher linkFetcher = new HttpFetcher();

    public MainMidlet(AdManager manager)
    {
        // getAppProperty returns null for an attribute missing from the descriptor and manifest,
        // so each of these fields can end up null instead of "".
        appName = AdManager.midlet.getAppProperty("MIDlet-Name");
        productName = appName;
        appVersion = AdManager.midlet.getAppProperty("MIDlet-Version");
        adKey = AdManager.midlet.getAppProperty("Ad-Key");
        appCode = AdManager.midlet.getAppProperty("App-Code");
        adCode = AdManager.midlet.getAppProperty("Ad-Code");
        appMode = AdManager.midlet.getAppProperty("App-Mode");
        duc = AdManager.midlet.getAppProperty("DUC");
        adIntervalText = AdManager.midlet.getAppProperty("Ad-Interval");

        // The manager's screen; goBack from the about menu, openHome and backAction all return to
        // it.
        homeScreen = manager.screen;
        display = AdManager.midlet.display;
        appState = new AppState(this);
        waitScreen = new WaitTimerScreen(this);
        updateScreen = new SoftKeyCanvas(this);
        menu = new Menu(this);
        // Without a stored image both banners stay null and adLoaded and adReady stay false, so
        // nothing is painted and hasBannerAd is false.
        rotateAds();
    }

    // ads run in modes 1 and 2, the modes for which AppState stores them on
    boolean adsEnabled()
    {
        return appMode.equals("1") || appMode.equals("2");
    }

    // takes the newest ad that the default banner flow stored
    void rotateAds()
    {
        if(AdBannerLoader.loadStoredImage())
        {
            DefaultAdsStore.loadDefaultAdRecord();
            // The one cached image fills both slots, so top and bottom show the same ad and open
            // the same link.
            topBanner = AdBannerLoader.cachedAdImage;
            bottomBanner = AdBannerLoader.cachedAdImage;
            adLink = DefaultAdsStore.defaultLink;
            adLoaded = true;
            adReady = true;
        }
    }

    void placeAds(int width, int height, int top, int bottom)
    {
        adX = width;
        adY = height;
        topY = top;
        bottomY = bottom;
    }

    void setScreenSize(int width, int height)
    {
        adX = width;
        adY = height;
    }

    void paintTopBanner(Graphics g)
    {
        if(topBanner != null)
        {
            // The top-centre anchor puts the image's middle at half the screen width adX and its
            // top edge at topY.
            g.drawImage(topBanner, adX / 2, topY, Graphics.TOP | Graphics.HCENTER);
            if(topSelected)
                paintFrame(g, topBanner, topY);
        }
    }

    void paintBottomBanner(Graphics g)
    {
        if(bottomBanner != null)
        {
            // The bottom-centre anchor makes the image end at bottomY, so the frame starts at
            // bottomY minus the height: 350 - 50 = 300 for a 50-pixel banner.
            g.drawImage(bottomBanner, adX / 2, bottomY, Graphics.BOTTOM | Graphics.HCENTER);
            if(bottomSelected)
                paintFrame(g, bottomBanner, bottomY - bottomBanner.getHeight());
        }
    }

    private void paintFrame(Graphics g, Image banner, int y)
    {
        // Left edge of the centred banner: on a 240-wide screen a 200-wide banner starts at 120 -
        // 100 = 20. drawRect covers width + 1 pixels, so w - 1 traces the banner's outer pixels,
        // and the inner rectangle at +1 with w - 3 sits one pixel inside it.
        int x = adX / 2 - banner.getWidth() / 2;
        g.setColor(Colors.colorOne);
        g.drawRect(x, y, banner.getWidth() - 1, banner.getHeight() - 1);
        g.setColor(Colors.colorTwo);
        g.drawRect(x + 1, y + 1, banner.getWidth() - 3, banner.getHeight() - 3);
    }

    void setTopSelected(boolean flag)
    {
        topSelected = flag;
    }

    void setBottomSelected(boolean flag)
    {
        bottomSelected = flag;
    }

    boolean isTopSelected()
    {
        return topSelected;
    }

    boolean isBottomSelected()
    {
        return bottomSelected;
    }

    boolean topAdAvailable()
    {
        // A slot is offered only when it has an image and rotateAds found a link to open.
        return topBanner != null && adLink.length() > 0;
    }

    boolean bottomAdAvailable()
    {
        return bottomBanner != null && adLink.length() > 0;
    }

    boolean hasBannerAd()
    {
        return topAdAvailable() || bottomAdAvailable();
    }

    void openTopAd()
    {
        openLink(adLink);
    }

    void openBottomAd()
    {
        openLink(adLink);
    }

    // a resized copy, nearest pixel
    Image scaleImage(Image source, int width, int height)
    {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        // The source is copied into a flat array row by row, with the source width as the stride.
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        // Each target pixel takes the source pixel at the same proportion, with integer division
        // rounding down. Shrinking 100 wide to 50, target x 7 reads source x 7 * 100 / 50 = 14.
        for(int y = 0; y < height; y++)
            for(int x = 0; x < width; x++)
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
        // Passing true keeps each copied pixel's alpha byte, so transparent parts of the source
        // stay transparent.
        return Image.createRGBImage(pixels, width, height, true);
    }

    String getAdText()
    {
        return "";
    }

    // the free-apps option: the FREEAPPS menu item
    boolean isFreeAppsOn()
    {
        // readFreeAppsOption runs on every call, and the result is the static field that call
        // leaves set.
        AppState.readFreeAppsOption();
        return AppState.freeAppsOption;
    }

    // the buy option: with the free-apps option, the REMOVEADS button
    boolean isBuyOptionOn()
    {
        AppState.readBuyAppOption();
        return AppState.buyAppOption;
    }

    // FREEAPPS: the free-apps link of the settings
    void openFreeApps()
    {
        openLink(StartAdsStore.startValue18);
    }

    // REMOVEADS: the buy link of the settings
    void openBuyLink()
    {
        openLink(StartAdsStore.startValue17);
    }

    // null shows the about menu
    void showDisplay(Displayable d)
    {
        if(d == null)
            showScreen(menu);
        else
            showScreen(d);
    }

    void showScreen(Displayable d)
    {
        // Only one step is kept: each call overwrites the saved screen, so goBack returns to the
        // screen shown just before the last showScreen.
        previousScreen = display.getCurrent();
        display.setCurrent(d);
    }

    void goBack()
    {
        // Back from the about menu lands on homeScreen; from any other screen it returns to the
        // one showScreen replaced.
        if(display.getCurrent() == menu)
            display.setCurrent(homeScreen);
        else
            display.setCurrent(previousScreen);
    }

    void rebuildWaitScreen()
    {
        // The next showWithAd uses this new instance, so it starts from a fresh wait screen.
        waitScreen = new WaitTimerScreen(this);
    }

    // after the wait screen: the screen asked for, or the end of the program after EXIT
    void showAfterWait(Displayable next)
    {
        if(nextScreenRequested)
            display.setCurrent(next);
        else
            AdManager.midlet.destroyApp(true);
    }

    boolean isUpdateAvailable()
    {
        // Both stored flags are read first; with neither set, it returns false without touching
        // the prompt flags or the display.
        AppState.readUpgradeAppDb();
        AppState.readForceUpdate();
        if(!AppState.upgradeApp && !AppState.forceUpdate)
            return false;
        AppState.readUpgradeUrls();
        downloadOffered = true;
        detailsOffered = false;
        // A forced update makes the prompt active and withholds continue; an optional one allows
        // continue. The label text follows the same choice.
        active = AppState.forceUpdate;
        continueAllowed = !AppState.forceUpdate;
        finalScreen = false;
        if(AppState.forceUpdate)
            updateScreen.setLabels("", AppState.forceUpdateText, "");
        else
            updateScreen.setLabels("", AppState.upgradeText, "");
        // The prompt is shown here, so a true result means the update screen is already current.
        display.setCurrent(updateScreen);
        return true;
    }

    void openHome()
    {
        display.setCurrent(homeScreen);
    }

    void openMain()
    {
        AdManager.showScreen(homeScreen);
    }

    void afterUpdateCheck()
    {
        AppState.writeUpgradeConnected(false);
    }

    // Download opens the update link, More Details the details link
    void handleButton(int button)
    {
        // The button value indexes upgradeUrls directly, so it must lie within the array that
        // readUpgradeUrls filled. After the link opens, finalScreen is set and the prompt
        // repaints.
        openLink(AppState.upgradeUrls[button]);
        finalScreen = true;
        updateScreen.repaint();
    }

    void exitAction()
    {
        AdManager.midlet.destroyApp(true);
    }

    void proceedAction()
    {
        openMain();
    }

    void backAction()
    {
        openHome();
    }

    static String[] split(String text, String separator)
    {
        Vector parts = new Vector();
        // The text is cut at each separator from start onwards, and the piece after the last one
        // is always added: "a,,b" on "," gives "a", "", "b", and a text without the separator
        // gives one piece.
        int start = 0;
        int end;
        while((end = text.indexOf(separator, start)) != -1)
        {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    private static void openLink(String url)
    {
        try
        {
            // platformRequest hands the URL to the device. ConnectionNotFoundException, thrown
            // when the device cannot handle the URL, is printed and otherwise ignored.
            AdManager.midlet.platformRequest(url);
        }
        catch(ConnectionNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    static void runStartup(MainMidlet engine)
    {
    }

    static void scrollText(MainMidlet engine)
    {
    }

    static void moveThumb(MainMidlet engine)
    {
    }

    void validate()
    {
    }
}
