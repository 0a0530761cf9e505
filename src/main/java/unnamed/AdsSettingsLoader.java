/*
 * When ads are enabled, the constructor requests ad settings for this product id, DUC and
 * DeviceInfo.imei from HttpFetcher on the calling thread. A response starting with "<root>" goes
 * to AdsSettings.updateFromXml. All failures are printed and otherwise ignored.
 */
package unnamed;

public final class AdsSettingsLoader {

	private AdsSettings adsSettings;
	private HttpFetcher httpFetcher;
	private String adsRequestUrl = "";

	public AdsSettingsLoader() {
		adsSettings = new AdsSettings();
		httpFetcher = new HttpFetcher();

		if (AdManager.isAdEnabled()) {

			try {
				try {

					adsRequestUrl = "http://maps1.sampleapps.example/V4/masterdetail/masterdetail.php?PID="
							+ MainMidlet.productId.trim()
							+ "&DUC="
							+ MainMidlet.duc.trim()
							+ "&OSID="
							+ 1
							+ "&ADTYPE=F&FTYPE="
							+ 1+ "&imei="+DeviceInfo.imei;

					String resp = httpFetcher.getResponse(adsRequestUrl);
					System.out.println("---------set Adv Value Details-----------"
							+ resp);
					// Responses that do not begin with "<root>" are dropped without change.
					if (resp.startsWith("<root>")) {

						if (!resp.equalsIgnoreCase("Nodata")) {
							adsSettings.updateFromXml(resp);
						}

					}
				} catch (Exception e) {
					System.out.println("--Exception in Ads_Setting_page---------");
					e.printStackTrace();
				}
			} catch (Exception e) {
				System.out.println("adsSetting : Exception Found = " + e);
			}

		}
	}

}
