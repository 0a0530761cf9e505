/*
 * Fills an AdBannerLoader from banner XML during a SAX parse. startElement raises one loader flag
 * for an imagestr, clicklink or uniquekey tag, matched case-insensitively after trimming. The next
 * characters call consumes the text under that flag and clears it. Image text triggers an
 * immediate fetchImage. Key text is compared with DefaultAdsStore.defaultUniqueId; when it
 * differs, the key is saved with the imageUrl and clickLink read so far, and the image is
 * downloaded into the record store. So the image and link must precede the key in the XML.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

final class AdXmlHandler extends DefaultHandler {
	private AdBannerLoader loader;

	AdXmlHandler(AdBannerLoader loader) {
		this.loader = loader;
	}

	// external entities are never loaded
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new ByteArrayInputStream(new byte[0]));
	}

	@Override
	public void startElement(String uri, String localName, String tag,
			Attributes attributes) {
		if (tag.toLowerCase().trim().equals("imagestr")) {
			AdBannerLoader.setParsingImageTag(loader, true);
			return;
		}

		if (tag.toLowerCase().trim().equals("clicklink")) {
			AdBannerLoader.setParsingLinkTag(loader, true);
			return;
		}
		if (tag.toLowerCase().trim().equals("uniquekey")) {
			AdBannerLoader.setParsingIdTag(loader, true);
			return;
		}

	}

	/**
	 * Only the first text chunk after a start tag is used, because the flag is cleared straight
	 * after. Text delivered in several chunks keeps only its first piece.
	 */
	public void characters(char ch[], int start, int length) {

		if (AdBannerLoader.isParsingImageTag(loader)) {
			loader.imageUrl = new String(ch, start, length);
			System.out.println("Default Ads Image : " + loader.imageUrl);

			try {
				loader.adImage = loader.fetchImage(loader.imageUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
			AdBannerLoader.setParsingImageTag(loader, false);
		} else if (AdBannerLoader.isParsingLinkTag(loader)) {
			String link = new String(ch, start, length);
			System.out.println("Default Link: " + link);
			loader.clickLink = link;
			AdBannerLoader.setParsingLinkTag(loader, false);
		} else if (AdBannerLoader.isParsingIdTag(loader)) {
			String unique = new String(ch, start, length);
			System.out.println("unique id: " + unique);
			loader.uniqueId = unique;
			System.out.println("---------------ImageID--------" + loader.uniqueId);

			AdBannerLoader.setParsingIdTag(loader, false);
			// Constructing DefaultAdsStore first loads the stored defaults, or writes blanks when
			// none exist, before the new record overwrites them.
			if (!loader.uniqueId.equals(DefaultAdsStore.defaultUniqueId)) {
				loader.defaultAdsStore = new DefaultAdsStore();
				loader.defaultAdsStore.saveDefaultAdRecord(loader.imageUrl,
						loader.clickLink, loader.uniqueId);
				AdBannerLoader.downloadAndStoreImage(loader);

			}

		}

	}
}
