/*
 * Static facade over one shared ad view. The constructor stores the midlet and builds the ad view
 * and its loader, and the static methods afterwards read or drive those shared statics, so the
 * constructor must run before most of them. Ad queries and painting are gated by the retry flag in
 * AppState and by the view's enabled state. Banner size getters fall back to fixed defaults when
 * no image is loaded, and StartAdsStore strings switch features on only when equal to "1".
 * showNextScreen updates a review counter, may start a background registration task, and then
 * either shows the home screen or lets checkForUpdate pick the next screen.
 */
package unnamed;

import app.StartMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdManager
{
    protected Displayable screen;
    /**
     * Shared ad view that most static methods dereference, so it stays null until an instance has
     * been constructed.
     */
    protected static MainMidlet adView;
    protected static StartMidlet midlet;
    private static AdLoader adLoader;
    public static Image adImage;
    /**
     * Holds the last value passed to updateAds, which decides whether that call counts up toward
     * the view's limit or resets the counter.
     */
    private static boolean adsPaused = false;

    /**
     * Although written through this, midlet, adView and adLoader are static, so each new instance
     * replaces the values that every static method uses.
     */
    public AdManager(StartMidlet midlet, Displayable screen)
    {
        this.midlet = midlet;
        this.screen = screen;
        this.adView = new MainMidlet(this);
        this.adLoader = new AdLoader(midlet.display, adView);
    }

    protected static void refreshAds()
    {
        midlet.menuCanvas.repaint();
    }

    /**
     * Trims surrounding whitespace from the view's stored key; a null key throws here.
     */
    public static String getAdKey()
    {
        return adView.adKey.trim();
    }

    public static void setColorOne(int color)
    {
        Colors.colorOne = 0xFC98E0;
    }

    public static void setColorTwo(int color)
    {
        Colors.colorTwo = 0xF929DA;
    }

    public static void setColorThree(int color)
    {
        Colors.colorThree = 0x0716F0;
    }

    public static final void showAdScreen(Displayable d, boolean b)
    {
        adLoader.showAdScreen(null, true);
    }

    /**
     * Takes the loader's ad path only when configuration value 09 is exactly "1" and the view
     * reports an ad ready. Any other value, including a different letter case, shows the screen
     * directly.
     */
    public static final void showScreen(Displayable d)
    {
        if(StartAdsStore.startValue09.equals("1") && adView.adReady)
     	   adLoader.showWithAd(d);
        else
    	   adLoader.showDirect(d);
    }

    public static final void showAdFallback(Displayable d, boolean b)
    {
        adLoader.showFallback(d, true);
    }

    public static boolean isAdReady()
    {
        return adView.adReady;
    }

    public static final void setAdBounds(int width, int height, int top, int bottom)
    {
        adView.placeAds(width, height, top, bottom);
    }

    public static final void setAdSize(int width, int height)
    {
        adView.setScreenSize(240, 400);
    }

    /**
     * Draws nothing while the retry flag is set; otherwise the view paints its top banner.
     */
    public static final void paintAd(Graphics g)
    {
        if(!AppState.retryFlag)
        	adView.paintTopBanner(g);
    }

    public static final void paintBanner(Graphics g)
    {
    	if(!AppState.retryFlag)
           adView.paintBottomBanner(g);
    }

    public static final void openAd()
    {
        adView.openTopAd();
    }

    /**
     * With no top image loaded, the reported size is a fixed 300 wide by 30 high.
     */
    public static final int getAdHeight()
    {
        if(adView.topBanner != null)
            return adView.topBanner.getHeight();
        else
            return 30;
    }

    public static final int getAdWidth()
    {
        if(adView.topBanner != null)
            return adView.topBanner.getWidth();
        else
            return 300;
    }

    public static final int getBannerHeight()
    {
        if(adView.bottomBanner != null)
            return adView.bottomBanner.getHeight();
        else
            return 30;
    }

    public static final int getBannerWidth()
    {
        if(adView.bottomBanner != null)
            return adView.bottomBanner.getWidth();
        else
            return 300;
    }

    /**
     * Replaces the top image with a scaled copy and does nothing when none is loaded. Repeated
     * calls scale the already scaled image, not a source image.
     */
    public static final void resizeAd(int width, int height)
    {
        if(adView.topBanner != null)
            adView.topBanner = adView.scaleImage(adView.topBanner, width, height);
    }

    public static final void resizeBanner(int width, int height)
    {
        if(adView.bottomBanner != null)
            adView.bottomBanner = adView.scaleImage(adView.bottomBanner, width, height);
    }

    public static final void openBanner()
    {
        adView.openBottomAd();
    }

    /**
     * True only when the retry flag is clear, the view has ads enabled, and the view reports a top
     * ad available.
     */
    public static final boolean isAdAvailable()
    {
    	if(!AppState.retryFlag)
        	if(adView.adsEnabled())
        	    return adView.topAdAvailable();
        	else
        	    return false;
       else
    	   return false;
    }

    public static final boolean isBannerAvailable()
    {
    	if(!AppState.retryFlag)
        	if(adView.adsEnabled())
        	    return adView.bottomAdAvailable();
        	else
        	    return false;
       else
    	   return false;
    }

    public static final boolean isAdEnabled()
    {
    	if(AppState.retryFlag)
    		return false;
    	else
    	    return adView.adsEnabled();
    }

    /**
     * Compared case-sensitively, so only the exact string "1" turns this on.
     */
    public static final boolean isFeatureOneEnabled()
    {
    	if(StartAdsStore.startValue05.equals("1"))
       	    return true;
    	else
    	    return false;
    }

    public static final boolean isFeatureTwoEnabled()
    {
    	if(StartAdsStore.startValue06.equals("1"))
       	    return true;
    	else
    	    return false;
    }

    public static final boolean isFeatureThreeEnabled()
    {
    	if(StartAdsStore.startValue07.equals("1"))
       	    return true;
    	else
    	    return false;
    }

    /**
     * With ads disabled the selection is forced off whatever the flag, so a disabled view never
     * keeps a selected top ad.
     */
    public static final void selectAd(boolean flag)
    {
        if(adView.adsEnabled()){
        	adView.setTopSelected(flag);
        }
        else{
        	adView.setTopSelected(false);
        }
    }

    public static final void selectBanner(boolean flag)
    {
        if(adView.adsEnabled()){
        	adView.setBottomSelected(flag);
        }
        else{
        	adView.setBottomSelected(false);
        }
    }

    public static final boolean isAdSelected()
    {
        if(adView.adsEnabled())
            return adView.isTopSelected();
        else
            return false;
    }

    public static final boolean isBannerSelected()
    {
        if(adView.adsEnabled())
            return adView.isBottomSelected();
        else
            return false;
    }

    /**
     * Parses the view's interval text. A parsed 0 and any parse failure both give 30, so "45"
     * gives 45, "0" gives 30, and "abc" gives 30 after a stack trace. Negative values pass through
     * unchanged.
     */
    public static final int getAdInterval()
    {
        try
        {
            int timeout = Integer.parseInt(adView.adIntervalText);
            if(timeout == 0)
                timeout = 30;
            return timeout;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 30;
    }

    public static boolean isAdLoaded()
    {
        return adView.adLoaded;
    }

    /**
     * With paused true, the shared timer count rises by one per call until it reaches the view's
     * maximum, and ads rotate on each counted call. For example, with a maximum of 3 the fourth
     * paused call changes nothing. With paused false, the count resets to 0 and ads rotate.
     * Rotation is skipped while the retry flag is set, and any exception is swallowed.
     */
    public static final void updateAds(boolean paused)
    {
        adsPaused = paused;
        try
        {
            if(adsPaused)
            {
                // increase time counter
                if(MainMidlet.timerCount < adView.maxTimerCount)
                {
                    MainMidlet.timerCount++;
                    if(!AppState.retryFlag)
                    	adView.rotateAds();
                }
            }
            else
            {
                MainMidlet.timerCount = 0;
                if(!AppState.retryFlag)
                    adView.rotateAds();
            }
        }
        catch (Exception e)
        {
        }
    }

    public static final void openFreeApps()
    {
        adView.openFreeApps();
    }

    public static final void openBuyLink()
    {
        adView.openBuyLink();
    }

    public static void showAbout()
    {
        adView.showDisplay(null);
    }

    public static final boolean isFreeAppsOn()
    {
        return adView.isFreeAppsOn();
    }

    public static final boolean isBuyOptionOn()
    {
    	if(!AppState.retryFlag)
            return adView.isBuyOptionOn();
    	else
    		return false;
    }

    public static final String getAdText()
    {
        return adView.getAdText();
    }

    /**
     * Marks a next screen as requested, reloads upgrade state, bumps the review counter and saves
     * it. Value 04, when neither empty nor "NA" (case-insensitive), acts as a cycle length: with
     * "3" the counter runs 1, 2, 3 and then wraps to 1. A non-numeric value throws before the
     * write, and the catch leaves the current screen in place.
     */
    public static final void showNextScreen()
    {
       
    	try
    	{	
    		  MainMidlet.nextScreenRequested = true;
              adView.appState.readUpgradeConnected();
              AppState.reviewCount++;
              if(!StartAdsStore.startValue04.equalsIgnoreCase("") && !StartAdsStore.startValue04.equalsIgnoreCase("NA")){
           	    if(AppState.reviewCount>Integer.parseInt(StartAdsStore.startValue04))
           	       AppState.reviewCount=1;
              }
              adView.appState.writeReview(AppState.reviewCount, AppState.reviewFlag, AppState.reviewFlagTwo, AppState.reviewFlagThree);
              	    
                
            //checking for license
            if( (adView.licenseStore.getLicense() == null) && !adView.registration.isRegistered())
            {
            	// Each of the three license cases ends the same way. The home screen is shown when
            	// the upgrade counter is 1 or no upgrade connection is flagged; otherwise
            	// checkForUpdate decides.
            	if((AppState.upgradeCounter == 1 ) || !AppState.upgradeConnectedFlag)
            	{
           	        System.out.println("In show not on enter");
       	    	    midlet.display.setCurrent(adView.homeScreen);
            	}
            	else
            	{
            		checkForUpdate();
            	}
            }
            else if(adView.licenseStore.getLicense() != null && !adView.registration.isRegistered())
            {
                adView.licenseStore.getLicense();
                try
    			{
       		    	// The screen switch below goes ahead without waiting for this registration
       		    	// thread to finish.
       		    	Thread t = new Thread(new LicenseCheckTask());
       		    	
    		    	t.start();
    			}
    			catch(Exception e)
    			{
    				System.out.println("T invoke app: Exception Found = " + e);
    				e.printStackTrace();
    			}

    			if((AppState.upgradeCounter == 1 ) || !AppState.upgradeConnectedFlag)
    			{
    				midlet.display.setCurrent(adView.homeScreen);
           	    }
               	else
               	{
           		checkForUpdate();
               	}
            }
            else
            {
               	if((AppState.upgradeCounter == 1 ) || !AppState.upgradeConnectedFlag)
               	{
               		midlet.display.setCurrent(adView.homeScreen);
               	}
               	else
               	{
               		checkForUpdate();
               	}
            }
    	}
    	catch(Exception e)
    	{
    	   e.printStackTrace();	
    	}
    }

    /**
     * When the view reports an update, only a log line is printed here. Otherwise, with ads
     * disabled the home screen opens. With ads enabled, the main screen opens when the upgrade
     * count is 0 or no banner ad is present; if there is a banner and a nonzero count, nothing
     * opens. In every case afterUpdateCheck runs last.
     */
    static final void checkForUpdate()
    {
    	MainMidlet.nextScreenRequested = true;
    	boolean flag = adView.isUpdateAvailable();
    	
    	if(flag)
    	{
    		System.out.println(">>>>>>>>>>>>>>>>>>>>>>> update available for----------");
    	}
        else if(!flag)
        {
            if (!isAdEnabled())
            {
                if(!isAdEnabled())
                    adView.openHome();
            	else
            		adView.openMain();

            }
            else
            {
            	if(AppState.upgradeCount == 0)
            	{
            	    adView.openMain();
            	}
            	else
            	{
            		if(!adView.hasBannerAd())
                        adView.openMain();
            	}
            }
    	}
        else
        	adView.openMain();
        adView.afterUpdateCheck();
    }

    /**
     * Clears the next-screen request, sets the shared screen mode to 1, and resets the wait
     * screen's countdown before returning it. If preparing throws, it returns whatever wait screen
     * the view holds after rebuildWaitScreen.
     */
    public static final Displayable getWaitScreen()
    {
        try
        {
        	MainMidlet.nextScreenRequested = false;
        	ScreenState.mode = 1;
            adView.waitScreen.prepare();
            return adView.waitScreen;
        }
        catch(Exception e)
        {
            adView.rebuildWaitScreen();
            return adView.waitScreen;
        }
    }

    protected static final boolean hasBannerAd()
    {
        return adView.hasBannerAd();
    }

    public static String getAdCode()
    {
        return adView.adCode;
    }

    public static void setAdImage(Image image)
    {
        adImage = image;
    }
}
