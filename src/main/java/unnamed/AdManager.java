package unnamed;

import app.StartMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdManager
{
    protected Displayable screen;
    protected static MainMidlet adView;
    protected static StartMidlet midlet;
    private static AdLoader adLoader;
    public static Image adImage;
    private static boolean adActive = false;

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

    public static String getAdKey()
    {
        final String key = adView.adKey.trim();
        return key;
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

    public static final void setAdBounds(int x, int y, int width, int height)
    {
        adView.placeAds(x, y, width, height);
    }

    public static final void setAdSize(int width, int height)
    {
        adView.setScreenSize(240, 400);
    }

    public static final void paintAd(Graphics g)
    {
        if(!AppState.retryFlag)
        	adView.paintTopBanner(g);
    }

    public static final void paintAdOverlay(Graphics g)
    {
    	if(!AppState.retryFlag)
           adView.paintBottomBanner(g);
    }

    public static final void startAd()
    {
        adView.openTopAd();
    }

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

    public static final void pauseAd()
    {
        adView.openBottomAd();
    }

    public static final boolean isInterstitialReady()
    {
    	if(!AppState.retryFlag)
        	if(adView.adsEnabled())
        	    return adView.topAdAvailable();
        	else
        	    return false;
       else
    	   return false;
    }

    public static final boolean isRewardReady()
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

    public static final void setAdVisible(boolean flag)
    {
        if(adView.adsEnabled()){
        	adView.setTopSelected(flag);
        }
        else{
        	adView.setTopSelected(false);
        }
    }

    public static final void setAdActive(boolean flag)
    {
        if(adView.adsEnabled()){
        	adView.setBottomSelected(flag);
        }
        else{
        	adView.setBottomSelected(false);
        }
    }

    public static final boolean isPrimaryAdShowing()
    {
        if(adView.adsEnabled())
            return adView.isTopSelected();
        else
            return false;
    }

    public static final boolean isSecondaryAdShowing()
    {
        if(adView.adsEnabled())
            return adView.isBottomSelected();
        else
            return false;
    }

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

    public static final void setTimerRunning(boolean flag)
    {
        adActive = flag;
        try
        {
            if(adActive)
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

    public static final void resetAd()
    {
        adView.resetAds();
    }

    public static final void advanceAd()
    {
        adView.nextAd();
    }

    public static void clearAd()
    {
        adView.showDisplay((Displayable) null);
    }

    public static final boolean isAdExpired()
    {
        return adView.isAdExpired();
    }

    public static final boolean isAdFinished()
    {
    	if(!AppState.retryFlag)
            return adView.isAdFinished();
    	else
    		return false;
    }

    public static final String getAdText()
    {
        return adView.getAdText();
    }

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
