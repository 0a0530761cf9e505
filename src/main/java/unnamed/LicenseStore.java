package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

/**
 * The licence record stored on the device.
 */
final class LicenseStore
{
    /**
     * Returns the stored licence, or null when none is stored.
     */
    String getLicense()
    {
        String license = null;
        try
        {
            // true creates the store if missing, so a first start finds zero records rather than
            // an exception.
            RecordStore rs = RecordStore.openRecordStore("migLicDB", true);
            if(rs.getNumRecords() > 0)
            {
                // Only record 1 is read, the id the first record added gets.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                license = in.readUTF();
                in.close();
            }
            rs.closeRecordStore();
        }
        catch(Exception e)
        {
            // An error is logged; a licence not yet read stays null.
            System.out.println("Problen in readLicenseDB=" + e);
        }
        return license;
    }
}
