/*
 * Holds the state of one banner ad read from server XML and handles its image. updateFromXml
 * clears the link and id, then parseXml runs a SAX parse with AdXmlHandler. The handler toggles
 * the three parsing flags through the static accessors and writes imageUrl, adImage, clickLink and
 * uniqueId back into this object. fetchImage downloads an image into memory. downloadAndStoreImage
 * saves the raw bytes as record 1 of the "StoreImage" record store, and loadStoredImage decodes
 * that record into the static cachedAdImage. parseXml and fetchImage are synchronized on the
 * loader instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class AdBannerLoader {

	private String adXml;
	public static  Image cachedAdImage = null;
	public   Image adImage;
	public String imageUrl = null;
	/**
	 * uniqueId starts with a literal, but updateFromXml blanks it before every parse.
	 */
	public String clickLink = "", uniqueId = "9999sampleapps";
	private RecordStore imageStore = null;
	DefaultAdsStore defaultAdsStore;
	private boolean parsingImageTag = false;
	private boolean parsingLinkTag = false;
	private boolean parsingIdTag = false;

	protected AdBannerLoader() {
	}

	protected final void updateFromXml(final String xml) {
		// Cleared first so values from an earlier response do not survive when the new XML lacks
		// those tags.
		clickLink="";uniqueId ="";
		this.adXml = new String(xml);
		this.parseXml();
	}

	private synchronized void parseXml() {
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();

			// Flags are reset so a flag left raised by an earlier failed parse cannot misroute
			// text in this one.
			parsingImageTag = false;
			parsingLinkTag = false;
			parsingIdTag = false;

			AdXmlHandler handler = new AdXmlHandler(this);

			byte[] tmpBuf = this.adXml.getBytes();
			ByteArrayInputStream inputStream = new ByteArrayInputStream(tmpBuf);

			// Any parser or handler exception is caught below. Fields keep whatever the handler
			// had set before the failure.
			saxParser.parse(new InputSource(inputStream), handler);

		} catch (Exception e) {
			System.out.println("Exception in characters Stautus parser " + e);
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Creates the store if it is absent and keeps it in imageStore for downloadAndStoreImage. On
	 * failure it prints and returns the previous field value.
	 */
	private RecordStore openImageStore() {

		try {
			// Opens record store
			imageStore = RecordStore.openRecordStore("StoreImage", true);

		} catch (Exception e) {

			System.out.println("Err in open RS");
		}
		return imageStore;
	}

	
	/**
	 * Returns true only when record 1 exists and decodes to an image. If the open fails, rs stays
	 * null and the next call throws into the outer catch, so the result is false.
	 */
	public static boolean loadStoredImage() {
		try {
			RecordStore rs = null;
			try {
				rs = RecordStore.openRecordStore("StoreImage", true);

			} catch (Exception e) {

				System.out.println("Err in open RS");
			}
			// Load record 1 into a byte array if the record exists
			if (rs.getNumRecords() > 0) {
				// Record id 1 is the id downloadAndStoreImage writes.
				byte[] imageData = rs.getRecord(1);
				rs.closeRecordStore();
				// Create the image from the byte array
				ByteArrayInputStream byteArrayStream = new ByteArrayInputStream(
						imageData);
				cachedAdImage = Image.createImage(byteArrayStream);
				return true;
			}
			rs.closeRecordStore();
			return  false;
		} catch (Exception e) {
			System.out.println("Exception in load image" + e);
		}
		return false;
	}

	/**
	 * Follows at most one 302 redirect, opening the Location header without checking the new
	 * status. Returns null when the open fails, when the status is neither 302 nor 200, or when
	 * reading fails.
	 */
	public final synchronized Image fetchImage(String url) throws IOException {
		HttpConnection imageConn = null;
		try {
			imageConn = (HttpConnection) Connector.open(url);
		} catch (Exception e) {
			return null;
		}

		try {
			// Get the network response
			if (imageConn.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
				String location = imageConn.getHeaderField("Location");
				imageConn.close();
				imageConn = (HttpConnection) Connector.open(location);
				Image img = readImage(imageConn);
				if (imageConn != null) {
					imageConn.close();
					imageConn = null;
				}
				return img;
			} else if (imageConn.getResponseCode() == HttpConnection.HTTP_OK) {
				Image img = readImage(imageConn);
				if (imageConn != null) {
					imageConn.close();
					imageConn = null;
				}
				return img;
			}
			if (imageConn != null) {
				imageConn.close();
			}
			return null;
		} catch (Exception t) {
			if (imageConn != null) {
				imageConn.close();
			}
			return null;
		}
	}

	private static Image readImage(final HttpConnection connection)
			throws IOException {

		DataInputStream is = null;
		try {
			// getLength returns -1 when the server sends no length. The negative array size then
			// throws, and the method returns null.
			byte[] imgData = new byte[(int) (connection.getLength())];
			is = new DataInputStream(connection.openInputStream());
			is.readFully(imgData);
			return Image.createImage(imgData, 0, imgData.length);

		} catch (Exception e) {
			return null;

		} finally {
			// The connection is closed here, so the caller's later close acts on an already closed
			// connection.
			if (connection != null) {
				connection.close();
			}
			if (is != null) {
				is.close();
			}

		}

	}

	/**
	 * These accessors let AdXmlHandler reach the private flags. A flag is raised at its start tag
	 * and cleared after the first text chunk.
	 */
	static void setParsingImageTag(AdBannerLoader loader, boolean f) {
		loader.parsingImageTag = f;
	}

	static void setParsingLinkTag(AdBannerLoader loader, boolean f) {
		loader.parsingLinkTag = f;
	}

	static void setParsingIdTag(AdBannerLoader loader, boolean f) {
		loader.parsingIdTag = f;
	}

	static boolean isParsingImageTag(AdBannerLoader loader) {
		return loader.parsingImageTag;
	}

	static boolean isParsingLinkTag(AdBannerLoader loader) {
		return loader.parsingLinkTag;
	}

	static boolean isParsingIdTag(AdBannerLoader loader) {
		return loader.parsingIdTag;
	}

	/**
	 * Uses the same 302/200 handling as fetchImage but keeps the raw bytes instead of decoding
	 * them. If the open fails, imageConn stays null and the status call throws into the catch at
	 * the end.
	 */
	static void downloadAndStoreImage(AdBannerLoader loader) {

		HttpConnection imageConn = null;
		DataInputStream is = null;
		try {
			imageConn = (HttpConnection) (Connector.open(loader.imageUrl));
		} catch (Exception e) {
			imageConn=null;
			System.out.println(e);
		}

		try {
			// Get the network response
			if (imageConn.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
				String location = imageConn.getHeaderField("Location");
				imageConn.close();
				imageConn = (HttpConnection) Connector.open(location);
				byte[] imgData = new byte[(int) (imageConn.getLength())];
				is = new DataInputStream(imageConn.openInputStream());
				is.readFully(imgData);
				is.close();

				// //////////////////WRITT IN RMS///////////////////////

				if (imageConn != null) {
					imageConn.close();
					imageConn = null;
				}

				loader.openImageStore();
				try {
					// Overwrites record 1. When that record does not exist yet, setRecord throws
					// and addRecord creates it; in a fresh store that first record gets id 1.
					loader.imageStore.setRecord(1, imgData, 0, imgData.length);
				} catch (Exception er) {
					loader.imageStore.addRecord(imgData, 0, imgData.length);
				}
				loader.imageStore.closeRecordStore();

			} else if (imageConn.getResponseCode() == HttpConnection.HTTP_OK) {
				byte[] imgData = new byte[(int) (imageConn.getLength())];
				is = new DataInputStream(imageConn.openInputStream());
				is.readFully(imgData);
				is.close();

				if (imageConn != null) {
					imageConn.close();
					imageConn = null;
				}

				loader.openImageStore();
				try {
					loader.imageStore.setRecord(1, imgData, 0, imgData.length);
				} catch (Exception er) {
					loader.imageStore.addRecord(imgData, 0, imgData.length);
				}
				loader.imageStore.closeRecordStore();
			}
		} catch (Exception t) {
			System.out.println("Err in Add Image to RMS" + t);
		}

	}

}
