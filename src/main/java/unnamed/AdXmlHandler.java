package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

final class AdXmlHandler extends DefaultHandler {
	private AdBannerLoader axmlc;

	AdXmlHandler(AdBannerLoader axmlc_) {
		axmlc = axmlc_;
	}

	// external entities are never loaded
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new ByteArrayInputStream(new byte[0]));
	}

	@Override
	public void startElement(String uri, String localName, String tag,
			Attributes attributes) {
		if (tag.toLowerCase().trim().equals("imagestr")) {
			AdBannerLoader.setParsingImageTag(axmlc, true);
			return;
		}

		if (tag.toLowerCase().trim().equals("clicklink")) {
			AdBannerLoader.setParsingLinkTag(axmlc, true);
			return;
		}
		if (tag.toLowerCase().trim().equals("uniquekey")) {
			AdBannerLoader.setParsingIdTag(axmlc, true);
			return;
		}

	}

	public void characters(char ch[], int start, int length) {

		if (AdBannerLoader.isParsingImageTag(axmlc)) {
			axmlc.imageUrl = new String(ch, start, length);
			System.out.println("Default Ads Image : " + axmlc.imageUrl);

			try {
				axmlc.adImage = axmlc.fetchImage(axmlc.imageUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
			AdBannerLoader.setParsingImageTag(axmlc, false);
		} else if (AdBannerLoader.isParsingLinkTag(axmlc)) {
			String link = new String(ch, start, length);
			System.out.println("Default Link: " + link);
			axmlc.clickLink = link;
			AdBannerLoader.setParsingLinkTag(axmlc, false);
		} else if (AdBannerLoader.isParsingIdTag(axmlc)) {
			String unique = new String(ch, start, length);
			System.out.println("unique id: " + unique);
			axmlc.uniqueId = unique;
			System.out.println("---------------ImageID--------" + axmlc.uniqueId);

			AdBannerLoader.setParsingIdTag(axmlc, false);
			if (!axmlc.uniqueId.equals(DefaultAdsStore.defaultUniqueId)) {
				axmlc.defaultAdsStore = new DefaultAdsStore();
				axmlc.defaultAdsStore.saveDefaultAdRecord(axmlc.imageUrl,
						axmlc.clickLink, axmlc.uniqueId);
				AdBannerLoader.downloadAndStoreImage(axmlc);

			}

		}

	}
}
