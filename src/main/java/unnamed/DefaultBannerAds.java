/*
 * When ads are enabled, construction starts a background thread running a DefaultBannerTask that
 * holds this instance. fetchDefaultBanner builds a request from the product id, the screen size in
 * SoftKeyCanvas and the DUC. A response starting with "<root>" goes to
 * AdBannerLoader.updateFromXml, whose parse can fetch the banner image and store default ad data.
 */
package unnamed;

public final class DefaultBannerAds {

	private AdBannerLoader bannerLoader;
	private HttpFetcher httpFetcher;
	private String bannerRequestUrl = "";

	public DefaultBannerAds() {
		bannerLoader = new AdBannerLoader();
		httpFetcher = new HttpFetcher();

		if (AdManager.isAdEnabled()) {
			try {
				Thread fetcherThread = new Thread(new DefaultBannerTask(this));
				fetcherThread.start();

			} catch (Exception e) {
				System.out
						.println("DefaultBannerAdsSetting : Exception Found = "
								+ e);
			}
		}
	}

	public final void fetchDefaultBanner() {
		try {
			// The product id is trimmed but duc is appended as it stands.
			bannerRequestUrl = "http://maps1.sampleapps.example/V4/masterdetail/default_banner.php?pid="
					+ MainMidlet.productId.trim()
					+ "&W="
					+ SoftKeyCanvas.screenWidth
					+ "&H="
					+ SoftKeyCanvas.screenHeight
					+ "&osid=1&filetype=1&duc="
					+ MainMidlet.duc + "&btype=2&mode=1";

			String bannerResponseXml = httpFetcher.getResponse(bannerRequestUrl);
			System.out.println("---------Default Adv Value Details-----------"
					+ bannerResponseXml);
			if (bannerResponseXml.startsWith("<root>")) {
				bannerLoader.updateFromXml(bannerResponseXml);
				
			}
		} catch (Exception e) {
			System.out.println("--Exception in Default_Ads---------");
			e.printStackTrace();
		}
	}
}
