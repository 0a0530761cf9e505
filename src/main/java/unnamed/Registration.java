/*
 * Keeps a registration record in a record store: a boolean followed by the email and password
 * strings. isRegistered reads only the leading boolean. A store with no records, or any read
 * error, counts as not registered.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The registration stored on the device, and the licence server's client that grants it.
 */
final class Registration
{
    LicenseClient client = new LicenseClient();

    boolean isRegistered()
    {
        boolean registered = false;
        try
        {
            // Passing true creates the store when it is absent, so a first run finds no records
            // and reports false.
            RecordStore rs = RecordStore.openRecordStore("migRegDB", true);
            if(rs.getNumRecords() > 0)
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                registered = in.readBoolean();
                in.close();
            }
            rs.closeRecordStore();
        }
        catch(Exception e)
        {
            System.out.println("Problen in readRegistrationDB=" + e);
        }
        return registered;
    }

    void setRegistered(boolean flag, String email, String password)
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("migRegDB", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(baos);
            out.writeBoolean(flag);
            out.writeUTF(email);
            out.writeUTF(password);
            out.flush();
            byte[] value = baos.toByteArray();
            // Record 1 is overwritten when the store has any record; otherwise the value is added,
            // and the first record added to a new store gets id 1.
            if(rs.getNumRecords() > 0)
                rs.setRecord(1, value, 0, value.length);
            else
                rs.addRecord(value, 0, value.length);
            out.close();
            rs.closeRecordStore();
        }
        catch(Exception e)
        {
            System.out.println("Problen in writeRegistrationDB=" + e);
        }
    }
}
