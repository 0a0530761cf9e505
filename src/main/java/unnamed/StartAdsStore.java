/*
 * Persists twenty strings as one record in the "DB_start_Ads" record store, mirrored in public
 * static fields. Construction loads the stored values into the statics when records exist.
 * Otherwise it saves the current statics, which are blank except fullVersionMessage and
 * startValue15, which holds a single space. Save and load use the same fixed order of twenty UTF
 * strings. Save overwrites one existing record, and load reads records by id from 1 upward, with
 * the last one winning.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class StartAdsStore {

	public static String startValue01 = "";
	public static String startValue02 = "";
	public static String startValue03 = "";
	public static String startValue04 = "";
	public static String startValue05 = "";
	public static String startValue06 = "";
	public static String startValue07 = "";
	public static String startValue08 = "";
	public static String startValue09 = "";
	public static String startValue10 = "";
	public static String startValue11 = "";
	public static String startValue12 = "";
	public static String startValue13 = "";
	/**
	 * Fourteenth value in the record. This text is saved only into an empty store, and a load
	 * replaces it with the stored text.
	 */
	public static String fullVersionMessage = "Buy the full version to experience complete features of this app.";
	public static String startValue15 = " ";
	/**
	 * Declaration order has no effect; the record order, with 16 before 17, is set by the save and
	 * load sequences.
	 */
	public static String startValue17 = "";
	public static String startValue16 = "";
	public static String startValue18 = "";
	public static String startValue19 = "";
	public static String startValue20 = "";

	public StartAdsStore() {
		if (hasStartAdsRecords()) {
			loadStartAdsRecord();

		} else {
			saveStartAdsRecord(startValue01, startValue02, startValue03,
					startValue04, startValue05, startValue06, startValue07,
					startValue08, startValue09, startValue10, startValue11,
					startValue12, startValue13, fullVersionMessage,
					startValue15, startValue16, startValue17, startValue18,
					startValue19, startValue20);
		}
	}

	private static boolean hasStartAdsRecords() {
		try {
			RecordStore rs = RecordStore.openRecordStore(
					"DB_start_Ads", true);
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

	/**
	 * The parameters shadow the static fields of the same names. Only the arguments are written,
	 * and the statics are left unchanged.
	 */
	protected static void saveStartAdsRecord(String startValue01,
			String startValue02, String startValue03, String startValue04,
			String startValue05, String startValue06, String startValue07,
			String startValue08, String startValue09, String startValue10,
			String startValue11, String startValue12, String startValue13,
			String fullVersionMessage, String startValue15,
			String startValue16, String startValue17, String startValue18,
			String startValue19, String startValue20) {
		RecordStore rs = null;
		try {
			
			rs = RecordStore.openRecordStore(
					"DB_start_Ads", true);

			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bo);
			{
				// The write order must match the readUTF order in loadStartAdsRecord. Each string
				// takes a 2-byte length plus its encoded bytes. The first-run record has 18 empty
				// values at 2 bytes each (36), the 65-character message (67) and the single space
				// (3), totalling 106 bytes.
				dos.writeUTF(startValue01);
				dos.writeUTF(startValue02);
				dos.writeUTF(startValue03);
				dos.writeUTF(startValue04);
				dos.writeUTF(startValue05);
				dos.writeUTF(startValue06);
				dos.writeUTF(startValue07);
				dos.writeUTF(startValue08);
				dos.writeUTF(startValue09);
				dos.writeUTF(startValue10);
				dos.writeUTF(startValue11);
				dos.writeUTF(startValue12);
				dos.writeUTF(startValue13);
				dos.writeUTF(fullVersionMessage);
				dos.writeUTF(startValue15);
				dos.writeUTF(startValue16);
				dos.writeUTF(startValue17);
				dos.writeUTF(startValue18);
				dos.writeUTF(startValue19);
				dos.writeUTF(startValue20);
				dos.flush();
			}
			// With records present, the id kept is whichever id the enumeration returns last, and
			// that record is overwritten.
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
			System.out.println("Problen in writeInBuyAppOptionDB=" + e);
			try {
				// rs is null when the open failed; the resulting exception is swallowed.
				rs.closeRecordStore();
			} catch (Exception notOpen) {
			}
		}
	}

	protected static void loadStartAdsRecord() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(
					"DB_start_Ads", true);
			// The buffer takes the whole store's size, which covers any one record.
			byte[] recData = new byte[rs.getSize()];
			ByteArrayInputStream bi = new ByteArrayInputStream(recData);
			DataInputStream dis = new DataInputStream(bi);

			// Each record overwrites all twenty statics, and bi.reset rewinds for the next one. A
			// missing id throws and stops loading with the values read so far.
			for (int i = 1; i <= rs.getNumRecords(); i++) {
				rs.getRecord(i, recData, 0);
				{
					startValue01 = dis.readUTF();
					startValue02 = dis.readUTF();
					startValue03 = dis.readUTF();
					startValue04 = dis.readUTF();
					startValue05 = dis.readUTF();
					startValue06 = dis.readUTF();
					startValue07 = dis.readUTF();
					startValue08 = dis.readUTF();
					startValue09 = dis.readUTF();
					startValue10 = dis.readUTF();
					startValue11 = dis.readUTF();
					startValue12 = dis.readUTF();
					startValue13 = dis.readUTF();
					fullVersionMessage = dis.readUTF();
					startValue15 = dis.readUTF();
					startValue16 = dis.readUTF();
					startValue17 = dis.readUTF();
					startValue18 = dis.readUTF();
					startValue19 = dis.readUTF();
					startValue20 = dis.readUTF();

					bi.reset();
				}
			}
			bi.close();
			dis.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Problen in readBuyAppOptionDB=" + e);
			try {
				rs.closeRecordStore();
			} catch (Exception notOpen) {
			}
		}
	}
}
