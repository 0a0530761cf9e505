package unnamed;

import javax.microedition.lcdui.Displayable;

import app.StartMidlet;

/**
 * Loads the engine's content once ads are set up: the stored settings, fresh settings from the
 * ad server and the default banner.
 */
public final class StoreContent
{
    public static String contentId = "";

    public StoreContent(StartMidlet midlet, String appId, String contentId, Displayable screen)
    {
        // Static: a later StoreContent replaces the id for all readers.
        MainMidlet.productId = appId;
        StoreContent.contentId = contentId;
    }

    public final void load()
    {
        // Built only for what their constructors do; no reference is kept.
        new StartAdsStore();
        new AdsSettingsLoader();
        new DefaultBannerAds();
    }
}
