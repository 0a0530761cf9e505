/*
 * Keeps a default ad's image URL, link and unique id in the "DB_default_Ads" record store,
 * mirrored in static fields shared by all instances. Construction loads stored values into the
 * statics or, if the store is empty, saves the current statics (initially blank) as its first
 * record. saveDefaultAdRecord writes three UTF strings as one record, overwriting an existing
 * record when there is one. loadDefaultAdRecord reads records by id from 1 upward, so the last
 * readable record wins. AdXmlHandler compares new keys against defaultUniqueId.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class DefaultAdsStore {

	private static String defaultImageUrl = "";
	public static String defaultLink = "";
	public static String defaultUniqueId = "";

	public DefaultAdsStore() {
		if (hasStoredRecords()) {
			loadDefaultAdRecord();

		} else {
			saveDefaultAdRecord(defaultImageUrl, defaultLink, defaultUniqueId);
		}
	}

	/**
	 * Creates the store if it is missing. Any store error yields false.
	 */
	private static boolean hasStoredRecords() {
		try {
			RecordStore rs = RecordStore.openRecordStore(
					"DB_default_Ads", true);
			int count = rs.getNumRecords();
			rs.closeRecordStore();
			if (count > 0) {

				return true;
			}

		} catch (RecordStoreException e) {
			System.out.println(e);
			e.printStackTrace();

		}
		return false;
	}

	protected static void saveDefaultAdRecord(String imageUrl, String adLink,
			String uniqueId) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(
					"DB_default_Ads", true);

			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bo);
			{
				dos.writeUTF(imageUrl);
				dos.writeUTF(adLink);
				dos.writeUTF(uniqueId);

				dos.flush();
			}
			// With records present, the id kept is whichever id the enumeration returns last, and
			// only that record is overwritten.
			int currentRecordId = 1;
			byte[] rec = bo.toByteArray();
			if (rs.getNumRecords() > 0) {
				RecordEnumeration re = rs.enumerateRecords(null, null, true);
				while (re.hasNextElement()) {
					currentRecordId = re.nextRecordId();
				}
				rs.setRecord(currentRecordId, rec, 0, rec.length);

			} else {
				rs.addRecord(rec, 0, rec.length);

			}
			bo.reset();
			bo.close();
			dos.close();

			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Problen in Default_ADS_RMS=" + e);
			try {
				// rs is null when the open failed; that NullPointerException is swallowed here.
				rs.closeRecordStore();
			} catch (Exception notOpen) {
			}
		}
	}

	protected static void loadDefaultAdRecord() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(
					"DB_default_Ads", true);
			// The buffer takes the whole store's size, which is at least as large as any single
			// record in it.
			byte[] recData = new byte[rs.getSize()];
			ByteArrayInputStream bi = new ByteArrayInputStream(recData);
			DataInputStream dis = new DataInputStream(bi);

			// Assumes ids run 1 to n. A missing id throws, and loading stops with earlier values
			// kept. bi.reset rewinds the stream to the buffer start for the next record.
			for (int i = 1; i <= rs.getNumRecords(); i++) {
				rs.getRecord(i, recData, 0);
				{
					defaultImageUrl = dis.readUTF();
					defaultLink = dis.readUTF();
					defaultUniqueId = dis.readUTF();

					bi.reset();
				}
			}
			bi.close();
			dis.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Problen in read defalt ADS=" + e);
			try {
				rs.closeRecordStore();
			} catch (Exception notOpen) {
			}
		}
	}
}
