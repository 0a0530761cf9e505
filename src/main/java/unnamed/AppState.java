/*
 * Persists the application's settings and counters in MIDP record stores, one named store per
 * group of values, and mirrors them in public static fields that the rest of the program reads.
 * Most groups have a has-check, a writer and a reader. The has-check opens the store with create
 * set to true and reports whether it holds a record. The writer serializes values with
 * DataOutputStream and either adds the first record or overwrites the existing one, and the reader
 * parses that record back into the static fields. Constructing an AppState seeds every empty store
 * with defaults, increments two launch counters, then loads only some groups; the rest load when
 * their read methods are called. A group's writer and reader must agree on field order and types,
 * because records carry no tag or version.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Apart from the constructor and the settings field, everything here is static, so the values are
 * shared across the program; creating an instance is the step that seeds the stores and loads the
 * first groups.
 */
final class AppState
{
    /**
     * Loaded together with authorizedTime from one record; the record written on first run holds
     * false and 2.
     */
    public static boolean authorized = false;
    public static boolean buyAppOption = false;
    public static boolean freeAppsOption = false;
    /**
     * Private; readAppAuthorized sets it from its store. readReview and readWaitState set it to
     * false when their stores are empty, and all three return its current value.
     */
    private static boolean appAuthorized = false;
    public static boolean upgradeApp = false;
    public static boolean forceUpdate = false;
    /**
     * The three buy option counts come from one record of three ints in this order; the first-run
     * record sets each to 0.
     */
    public static int buyOptionOne = 0;
    public static int buyOptionTwo = 0;
    public static int buyOptionThree = 0;
    /**
     * The initial value matches the name written into the first-run record, so it is the same
     * before and after readFreeAppsOption on a fresh install.
     */
    public static String freeAppsName = "Free Apps";
    public static String forceUpdateText = "";
    public static String upgradeText = "";
    /**
     * Null until readUpgradeUrls completes; after that it always has three entries.
     */
    public static String[] upgradeUrls;
    /**
     * Taken from the int stored ahead of the three URLs; the first-run record stores 1.
     */
    public static int upgradeVersion = 1;
    public static int forceUpdateCount = 0;
    /**
     * The midlet passed to the constructor; only its appMode is read, and only while seeding the
     * retry flag.
     */
    private MainMidlet settings;
    /**
     * Holds the launch count that the constructor reads after incrementing the stored value, so
     * after the first construction it is 1.
     */
    public static int upgradeCounter = 0;
    public static int forceUpdateLevel = 0;
    public static int upgradeLevel = 0;
    public static int upgradeCount = 0;
    /**
     * Read before the stored value is incremented and not read again in the constructor, so it
     * stays one below the stored count afterwards.
     */
    public static int waitTimerCounter = 0;
    /**
     * Milliseconds since the epoch from Date.getTime; stays 0 until readInstallDate runs.
     */
    public static long installationTime = 0;
    /**
     * The initial values 2 for authorizedTime and 1 for forceUpdateTime and upgradeTime equal the
     * times written into the first-run records.
     */
    public static long authorizedTime = 2;
    public static long forceUpdateTime = 1;
    public static long upgradeTime = 1;
    /**
     * Milliseconds since the epoch; stays 0 until readWaitTimerStart runs.
     */
    public static long waitTimerStart = 0;
    public static boolean retryFlag = false;
    public static boolean featureCheckFlag = false;
    public static boolean upgradeRecordFlag = false;
    public static boolean upgradeConnectedFlag = false;
    public static int reviewCount = 0;
    public static boolean reviewFlag = false;
    public static boolean reviewFlagTwo = false;
    public static boolean reviewFlagThree = false;
    /**
     * Replaced by a day/month/year string either when the constructor seeds the wait store or when
     * readWaitState loads it.
     */
    public static String lastDate = "NA";
    /**
     * Its length of 5 fixes the wait record layout: writeWaitState and readWaitState both loop to
     * waitFlags.length, not to the length of any array passed in.
     */
    public static boolean[] waitFlags = new boolean[5];
    public static byte waitByte = 0;

    // Creates every record store with default values on first run, bumps the launch counters and loads all values.
    protected AppState(MainMidlet settings)
    {
        // Stored before any other step because the retry flag default below reads
        // settings.appMode.
        this.settings = settings;
        // Nearly every helper catches its own exceptions, so this catch mainly sees a
        // NullPointerException from settings or settings.appMode being null while the retry store
        // is empty; that stops all later seeding and loading, and the remaining statics keep their
        // field values.
        try
        {
            Calendar date;
            // Each has-check creates a missing store and reports it as empty, so a default record
            // is written only when the store has none; values from earlier runs are never
            // overwritten here.
            if (!hasAuthorized())
            {
                // Seeds false with time 2, the same values as the authorized and authorizedTime
                // initializers.
                writeAuthorized(false,2);
            }
            if (!hasBuyAppOption())
            {
                // The string goes into the record, but readBuyAppOption reads past it and discards
                // it, so only the flag reaches the statics.
                writeBuyAppOption(false, "bango");
            }
            if (!hasFreeAppsOption())
            {
                writeFreeAppsOption(true, "Free Apps");
            }
            if (!hasForceUpdate())
            {
                // The text is the literal four-character string, not a null reference; writeUTF
                // would throw on a null reference. Level 15, count 0 and time 1 become
                // forceUpdateLevel, forceUpdateCount and forceUpdateTime when read.
                writeForceUpdate(false, "null", 15, 0,1);
            }
            if (!hasUpgradeAppDb())
            {
                // Same layout as the force update record, but with level 5.
                writeUpgradeAppDb(false, "null", 5, 0,1);
            }
            if (!hasUpgradeCounter())
            {
                // Starts at 0 so that the increment below stores 1 on the first launch.
                writeUpgradeCounter(0);
            }
            if (!hasInstallDate())
            {
                // Written only when the store is empty, so the first launch's time is kept across
                // later launches.
                writeInstallDate(now());
            }
            if (!hasWaitTimerCounter())
            {
                writeWaitTimerCounter(0);
            }
            if (!hasWaitTimerStart())
            {
                // Like the install date, captured once, when the store is first found empty.
                writeWaitTimerStart(now());
            }
            if (!hasServerUrl())
            {
                // Seeded with this fixed string only when the store is empty.
                writeServerUrl("0*0*0*");
            }
            if (!hasRetryFlag())
            {
                // appMode "1" or "2" seeds false; any other value seeds true. equals is called on
                // appMode, so it must not be null here.
                if (settings.appMode.equals("1") || settings.appMode.equals("2"))
                {
                    writeRetryFlag(false);
                }
                else
                {
                    writeRetryFlag(true);
                }
            }
            if (!hasFeatureCheck())
            {
                writeFeatureCheck(false);
            }
            if (!hasUpgradeUrls())
            {
                // Seeds version 1 and three URLs, of which the first and third are the same.
                writeUpgradeUrls(1, "http://server-one.example", "http://server-two.example", "http://server-one.example");
            }
            if (!hasUpgradeRecord())
            {
                // Empty strings serialize as just their two-byte length, so this record is 5
                // bytes: one boolean and two zero-length strings.
                writeUpgradeRecord(false, "", "");
            }
            if (!hasBuyOptionCounts())
            {
                writeBuyOptionCounts(0, 0, 0);
            }
            if (!hasReview())
            {
                // Seeds a count of 0 and all three review flags false, a 7-byte record.
                writeReview(0, false, false, false);
            }
            if(!hasWaitState())
            {
              // Calendar.MONTH counts from 0, hence the +1: day 7 of month index 0 becomes "7/1/"
              // followed by the year, with no zero padding. The record also takes the current
              // waitFlags and waitByte, which are all false and 0 unless changed before.
              date = Calendar.getInstance();
              lastDate=date.get(Calendar.DATE)+"/"+(date.get(Calendar.MONTH)+1)+"/"+date.get(Calendar.YEAR);
              writeWaitState(lastDate, waitFlags,waitByte);
            }


            // Read, add one, write back: a stored 3 becomes 4. The value is an int, so it wraps to
            // a negative number after Integer.MAX_VALUE launches.
            readUpgradeCounter();
            int nextUpgradeCount = upgradeCounter + 1;
            writeUpgradeCounter(nextUpgradeCount);

            // Same read-increment-write as the upgrade counter, but waitTimerCounter is not read
            // again afterwards: a stored 3 leaves the static at 3 while the store holds 4.
            readWaitTimerCounter();
            int nextWaitTimerCount = waitTimerCounter + 1;
            writeWaitTimerCounter(nextWaitTimerCount);

            // Second read so upgradeCounter matches the value just written: 4 in the example
            // above, not 3.
            readUpgradeCounter();
            // Loads the upgrade group and then the force update group into their statics; both
            // stores were seeded above, so each holds a record.
            readUpgradeAppDb();
            readForceUpdate();
            readAuthorized();

            readBuyOptionCounts();

            // The return value is dropped; the call only sets appAuthorized. This store is not
            // seeded above, so on a fresh install it has no records and appAuthorized becomes
            // false.
            readAppAuthorized();
            readReview();

            // Fills lastDate, waitFlags and waitByte from the record seeded or kept above.
            readWaitState();

            // Only a hint to the VM after the many short-lived streams and buffers above.
            System.gc();
        }
        catch (Exception ex)
        {
            // Prints and carries on, so a half-initialised state is left in place rather than
            // reported to the caller.
            ex.printStackTrace();
        }

    }
    /**
     * Milliseconds since the epoch; used for both first-run timestamps.
     */
    private static long now()
    {
        return new Date().getTime();
    }

    /**
     * Opening with create set to true makes a missing store as a side effect, so the answer is
     * only whether it holds at least one record. Only RecordStoreException is caught, and it is
     * reported as false, which makes the constructor write a default.
     */
    private static boolean hasUpgradeRecord()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migURDB0010101", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record layout is one boolean then two UTF strings. readUpgradeRecord reads into a 100-byte
     * buffer, so 1 byte for the flag plus two 2-byte length prefixes leaves at most 95 encoded
     * bytes for both strings together.
     */
    protected static void writeUpgradeRecord(boolean s1, String s2, String s3)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migURDB0010101", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(s1);
            out.writeUTF(s2);
            out.writeUTF(s3);
            out.flush();



            byte[] value = baos.toByteArray();

            // Keeps the last ID the enumeration yields and overwrites that record. The writers add
            // a record only to an empty store, so this is the single record, normally ID 1.
            // Without a comparator the enumeration order is unspecified, so with several records
            // the target would be whichever came last.
            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                // The first record added to a new store gets ID 1, and the readers' loop, which
                // starts at ID 1, relies on that.
                rs.addRecord(value, 0, value.length);
            }

            // Streams and store are closed only on success; closeRecordStore balances the open
            // above.
            baos.reset();
            baos.close();
            out.close();
            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            // Any failure is printed and swallowed, so callers cannot tell that the write did not
            // happen, and the earlier record, if any, stays as it was.
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }

    /**
     * Only the flag is kept: the two strings are read just to move past them. The loop visits IDs
     * 1 to getNumRecords, each overwriting upgradeRecordFlag, so the last record wins; an empty
     * store leaves the flag unchanged.
     */
    protected static void readUpgradeRecord()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migURDB0010101", true);
            // getRecord copies into this array and throws ArrayIndexOutOfBoundsException when the
            // record is longer than 100 bytes; the catch below then prints it and the flag stays
            // unchanged.
            byte[] value = new byte[100];
            int i;

            DataInputStream in;
            // The stream wraps the buffer once; each getRecord overwrites the same array in place,
            // so the stream sees the new bytes.
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);

                upgradeRecordFlag = in.readBoolean();
                in.readUTF();
                in.readUTF();
                // reset moves back to the default mark at 0, so the next record is parsed from its
                // first byte rather than from where this one ended.
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readUpgradeAppDB=" + e);
        }
    }

    /**
     * Gates the URL seeding in the constructor: version 1 and the three fixed URLs.
     */
    private static boolean hasUpgradeUrls()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("miglvDB00111", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record layout is an int version then three UTF strings. With the 3000-byte read buffer, 4 +
     * 3 × 2 = 10 bytes of overhead leave 2990 encoded bytes for the three URLs together.
     */
    protected static void writeUpgradeUrls(int id, String url1, String url2, String url3)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("miglvDB00111", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeInt(id);
            out.writeUTF(url1);
            out.writeUTF(url2);
            out.writeUTF(url3);
            out.flush();



            byte[] value = baos.toByteArray();

            // Same overwrite-last-record logic as writeUpgradeRecord.
            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();
            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }

    /**
     * Sets upgradeVersion and rebuilds upgradeUrls. The locals start as empty strings, so an empty
     * store yields three empty entries and leaves upgradeVersion unchanged.
     */
    protected static void readUpgradeUrls()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("miglvDB00111", true);
            // Sized for the largest record in this class; a longer record makes getRecord throw
            // and leaves upgradeUrls as it was.
            byte[] value = new byte[3000];
            int i;
            String url1 = "";
            String url2 = "";
            String url3 = "";
            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);

                // Each loop pass replaces version and URLs, so with several records the values
                // from the highest ID win.
                upgradeVersion = in.readInt();
                url1 = in.readUTF();
                url2 = in.readUTF();
                url3 = in.readUTF();
                read.reset();
            }
            // A new array is built after the loop and only when no exception occurred, so code
            // holding the old array keeps seeing the old URLs.
            upgradeUrls = new String[3];
            upgradeUrls[0] = url1;
            upgradeUrls[1] = url2;
            upgradeUrls[2] = url3;
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readUpgradeAppDB=" + e);
        }
    }

    /**
     * Gates the feature check seed of false.
     */
    private static boolean hasFeatureCheck()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migfcDB00101", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is a single boolean byte.
     */
    protected static void writeFeatureCheck(boolean flag)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migfcDB00101", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(flag);
            out.flush();



            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();
            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }

    /**
     * Copies the stored boolean into featureCheckFlag; an empty store leaves it false or whatever
     * was last loaded.
     */
    protected static void readFeatureCheck()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migfcDB00101", true);
            byte[] value = new byte[100];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);

                featureCheckFlag = in.readBoolean();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readUpgradeAppDB=" + e);
        }
    }


    /**
     * Gates the appMode-dependent retry default.
     */
    private static boolean hasRetryFlag()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migRDB0091", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Single-boolean record, same overwrite logic as the other writers.
     */
    protected static void writeRetryFlag(boolean flag)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migRDB0091", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(flag);
            out.flush();



            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();
            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }

    /**
     * Copies the stored boolean into retryFlag; the constructor does not call this, so retryFlag
     * stays false until this runs.
     */
    protected static void readRetryFlag()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migRDB0091", true);
            byte[] value = new byte[100];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);

                retryFlag = in.readBoolean();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readUpgradeAppDB=" + e);
        }
    }

    // Always stores false, whatever flag is passed.
    protected static void resetDisabledFlag(boolean flag)
    {
        // Writes to its own store, separate from the one that holds the retry flag.
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migRDB00444", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(false);
            out.flush();



            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();
            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }


    /**
     * Gates seeding of the default server string.
     */
    private static boolean hasServerUrl()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migFSDB0081", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is one UTF string; writeUTF throws UTFDataFormatException when the encoded string
     * exceeds 65535 bytes, and the catch below then leaves the store unchanged.
     */
    protected static void writeServerUrl(String str)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migFSDB0081", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeUTF(str);
            out.flush();



            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();
            rs.closeRecordStore();

            // Only a hint to the VM after the write.
            System.gc();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }


    /**
     * Gates the one-time install timestamp.
     */
    private static boolean hasInstallDate()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migInsdDB0071", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is one 8-byte long. The method is private, so the first-run write in the constructor
     * is the only writer.
     */
    private static void writeInstallDate(long s1)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migInsdDB0071", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);

            out.writeLong(s1);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in WriteInInstallationDB=" + ex);
        }
    }

    /**
     * The 1000-byte buffer easily holds the 8-byte record; the constructor does not call this, so
     * installationTime stays 0 until it runs.
     */
    protected static void readInstallDate()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migInsdDB0071", true);
            byte[] value = new byte[1000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                installationTime = in.readLong();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readInstallationDB=" + e);
        }
    }

    /**
     * Record is one 8-byte long, overwritten in place; the constructor writes it only when the
     * store is empty.
     */
    protected static void writeWaitTimerStart(long s1)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migRDB00999", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeLong(s1);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInWaiteTimerStart=" + ex);
        }
    }

    /**
     * Loads the timestamp into waitTimerStart; the constructor does not call this.
     */
    protected static void readWaitTimerStart()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migRDB00999", true);
            byte[] value = new byte[1000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                waitTimerStart = in.readLong();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readInWaitTimerStartDB=" + e);
        }
    }

    /**
     * Gates the one-time wait timer start timestamp.
     */
    private static boolean hasWaitTimerStart()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migRDB00999", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * Gates the 0 seed of the launch counter.
     */
    private static boolean hasUpgradeCounter()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migUConDB0061", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is a 4-byte int. The method is private, so only the constructor writes this counter.
     */
    private static void writeUpgradeCounter(int nextUpgradeCount)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migUConDB0061", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);

            out.writeInt(nextUpgradeCount);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }

    /**
     * Called twice by the constructor: before the increment to get the old value and after it to
     * load the new one.
     */
    protected static void readUpgradeCounter()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migUConDB0061", true);
            byte[] value = new byte[1000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                upgradeCounter = in.readInt();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readUpgradeAppDB=" + e);
        }
    }


    /**
     * Gates the 0 seed of the wait timer counter.
     */
    private static boolean hasWaitTimerCounter()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migUConDB0081", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is a 4-byte int, overwritten in place.
     */
    protected static void writeWaitTimerCounter(int nextWaitTimerCount)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migUConDB0081", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);

            out.writeInt(nextWaitTimerCount);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }

    /**
     * Copies the stored int into waitTimerCounter; the store holds the incremented value, and the
     * static is one behind until this is called again.
     */
    protected static void readWaitTimerCounter()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migUConDB0081", true);
            byte[] value = new byte[1000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                waitTimerCounter = in.readInt();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readWaitTimerCounterDB=" + e);
        }
    }


      /**
       * No has-check or seed in the constructor; the open creates the store on first use, and the
       * first call adds the single one-byte record.
       */
      protected static void writeUpgradeConnected(boolean flag)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migUConDB009999", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);

            out.writeBoolean(flag);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }

    /**
     * On an empty store the loop does not run, so upgradeConnectedFlag keeps its current value,
     * false at start-up.
     */
    protected static void readUpgradeConnected()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migUConDB009999", true);
            byte[] value = new byte[1000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                upgradeConnectedFlag = in.readBoolean();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readWaitTimerCounterDB=" + e);
        }
    }

    /**
     * Gates the upgrade seed of false, "null", level 5, count 0, time 1.
     */
    private static boolean hasUpgradeAppDb()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migUADB0051", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record layout is boolean, UTF text, int level, int count, long time, 19 bytes plus the
     * encoded text. With the 1000-byte read buffer the text may be at most 981 encoded bytes.
     */
    protected static void writeUpgradeAppDb(boolean flag, String text, int level, int count, long time)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migUADB0051", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(flag);
            out.writeUTF(text);
            out.writeInt(level);
            out.writeInt(count);
            out.writeLong(time);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInUpgradeAppDB=" + ex);
        }
    }

    /**
     * Fields must be read in the writer's order; a short or differently laid-out record makes a
     * read throw partway, leaving earlier statics updated and later ones not.
     */
    protected static void readUpgradeAppDb()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migUADB0051", true);
            byte[] value = new byte[1000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                upgradeApp = in.readBoolean();
                upgradeText = in.readUTF();
                upgradeLevel = in.readInt();
                upgradeCount = in.readInt();
                upgradeTime = in.readLong();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readUpgradeAppDB=" + e);
        }
    }

    /**
     * Gates the force update seed of false, "null", level 15, count 0, time 1.
     */
    private static boolean hasForceUpdate()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migFUDB0041", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same layout as writeUpgradeAppDb: the seed is 1 + (2 + 4) + 4 + 4 + 8 = 23 bytes.
     */
    protected static void writeForceUpdate(boolean flag, String text, int level, int count, long time)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migFUDB0041", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(flag);
            out.writeUTF(text);
            out.writeInt(level);
            out.writeInt(count);
            out.writeLong(time);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInForceUpdateDB=" + ex);
        }
    }

    /**
     * The 2000-byte buffer allows up to 1981 encoded bytes of text. The fields go into
     * forceUpdate, forceUpdateText, forceUpdateLevel, forceUpdateCount and forceUpdateTime in
     * write order.
     */
    protected static void readForceUpdate()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migFUDB0041", true);
            byte[] value = new byte[2000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                forceUpdate = in.readBoolean();
                forceUpdateText = in.readUTF();
                forceUpdateLevel = in.readInt();
                forceUpdateCount = in.readInt();
                forceUpdateTime = in.readLong();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readForceUpdatenDB=" + e);
        }
    }

    /**
     * Gates the seed of true with the name "Free Apps".
     */
    private static boolean hasFreeAppsOption()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migFADB0031", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is a boolean then a UTF string that readFreeAppsOption stores in freeAppsName.
     */
    protected static void writeFreeAppsOption(boolean flag, String url1)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migFADB0031", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(flag);
            out.writeUTF(url1);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInFreeAppDB=" + ex);
        }
    }

    /**
     * Buffer is 300 bytes, so the stored name may be at most 297 encoded bytes.
     */
    protected static void readFreeAppsOption()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migFADB0031", true);
            byte[] value = new byte[300];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                freeAppsOption = in.readBoolean();
                freeAppsName = in.readUTF();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();
            // Only a hint to the VM after the read.
            System.gc();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readFreeAppsOptionDB=" + e);
        }
    }

    /**
     * Gates the buy option seed of false plus its string.
     */
    private static boolean hasBuyAppOption()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migBDB0021", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is a boolean then a UTF string; only the boolean is ever loaded back.
     */
    protected static void writeBuyAppOption(boolean flag, String url1)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migBDB0021", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(flag);
            out.writeUTF(url1);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInBuyAppOptionDB=" + ex);
        }
    }

    /**
     * Sets buyAppOption; the string is read only to consume it.
     */
    protected static void readBuyAppOption()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migBDB0021", true);
            byte[] value = new byte[1000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                buyAppOption = in.readBoolean();
                in.readUTF();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readBuyAppOptionDB=" + e);
        }
    }


    /**
     * Gates the seed of three zero counts.
     */
    private static boolean hasBuyOptionCounts()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migACUDB0010101", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is three 4-byte ints, 12 bytes, in the order one, two, three.
     */
    protected static void writeBuyOptionCounts(int one, int two, int three)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migACUDB0010101", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeInt(one);
            out.writeInt(two);
            out.writeInt(three);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInBuyAppOptionDB=" + ex);
        }
    }

    /**
     * Fills buyOptionOne, buyOptionTwo and buyOptionThree in the write order.
     */
    protected static void readBuyOptionCounts()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migACUDB0010101", true);
            byte[] value = new byte[1000];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                buyOptionOne = in.readInt();
                buyOptionTwo = in.readInt();
                buyOptionThree = in.readInt();
                read.reset();
            }
            read.close();
            in.close();


            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readBuyAppOptionDB=" + e);
        }
    }

    /**
     * Gates the seed of false with time 2.
     */
    private static boolean hasAuthorized()
    {
        try
        {
            RecordStore rs;
            rs = RecordStore.openRecordStore("migADB0011", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record is a boolean then an 8-byte long, 9 bytes, which fits the 100-byte read buffer.
     */
    protected static void writeAuthorized(boolean flag,long time)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migADB0011", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(flag);
            out.writeLong(time);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() > 0)
            {
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                int i = 1;
                while (re.hasNextElement())
                {
                    i = re.nextRecordId();
                }
                rs.setRecord(i, value, 0, value.length);
            }
            else
            {
                rs.addRecord(value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInAuthorizedDB=" + ex);
        }
    }

    /**
     * Fills authorized and authorizedTime; the constructor calls this, so both reflect the store
     * after construction.
     */
    protected static void readAuthorized()
    {

        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migADB0011", true);
            byte[] value = new byte[100];
            int i;

            DataInputStream in;
            ByteArrayInputStream read = new ByteArrayInputStream(value);
            in = new DataInputStream(read);

            for (i = 1; i <= rs.getNumRecords(); i++)
            {
                rs.getRecord(i, value, 0);
                authorized = in.readBoolean();
                authorizedTime = in.readLong();
                read.reset();
            }
            read.close();
            in.close();
            rs.closeRecordStore();

        }
        catch (Exception e)
        {
            System.out.println("Problen in readAuthorizedDB=" + e);
        }
    }

    // Always stores true, whatever flag is passed.
    protected static void writeAppAuthorized(boolean flag)
    {
        // Unlike the writers above, this one and the review and wait writers overwrite record ID 1
        // directly instead of enumerating.
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migFADB0071", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeBoolean(true);
            out.flush();
            byte[] value = baos.toByteArray();

            // If record 1 has been deleted while others remain, setRecord throws
            // InvalidRecordIDException and the catch prints it, leaving nothing written.
            if (rs.getNumRecords() == 0)
            {
                System.out.println("****************Hello inside add finction  **********");
                rs.addRecord(value, 0, value.length);
            }
            else
            {
                rs.setRecord(1, value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInAuthorizedDB=" + ex);
        }
    }

    /**
     * getRecord(1) returns an array sized to the record, so no fixed buffer limits it. If anything
     * fails, the catch prints it and the method returns appAuthorized unchanged.
     */
    protected static boolean readAppAuthorized()
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("migFADB0071", true);
            System.out.println("RMS.readAppAuthorizedDB()   inside read " + rs.getNumRecords());
            // An empty store means nothing was ever written, so appAuthorized becomes false.
            if (rs.getNumRecords() > 0)
            {
                DataInputStream in;
                ByteArrayInputStream read;
                read = new ByteArrayInputStream(rs.getRecord(1));
                in = new DataInputStream(read);

                appAuthorized = in.readBoolean();
                System.out.println("======================readAppAuthorizedDB======= 8888     " + appAuthorized);
                read.close();
                in.close();
                rs.closeRecordStore();
            }
            else
            {
                appAuthorized = false;
            }
        }
        catch (Exception e)
        {
            System.out.println("Problen in readAuthorizedDB=" + e);
        }
        return appAuthorized;
    }

    //________________read write for review *****************************************************

    private static boolean hasReview()
    {
        try
        {
            RecordStore rs;
            // Gates the review seed written by the constructor.
            rs = RecordStore.openRecordStore("migReview", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record layout is an int count then three booleans, 7 bytes, kept at ID 1.
     */
    protected static void writeReview(int count, boolean one, boolean two, boolean three)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migReview", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeInt(count);
            out.writeBoolean(one);
            out.writeBoolean(two);
            out.writeBoolean(three);
            out.flush();
            byte[] value = baos.toByteArray();

            if (rs.getNumRecords() == 0)
            {
                System.out.println("****************Hello inside add finction  **********");
                rs.addRecord(value, 0, value.length);
            }
            else
            {
                rs.setRecord(1, value, 0, value.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInReviewDB=" + ex);
        }
    }

    /**
     * Fills reviewCount and the three review flags from record 1. The return value and the
     * empty-store branch concern appAuthorized, so an empty store leaves the review fields as they
     * were.
     */
    protected static boolean readReview()
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("migReview", true);
            System.out.println("RMS.read review db  inside read " + rs.getNumRecords());
            if (rs.getNumRecords() > 0)
            {
                DataInputStream in;
                ByteArrayInputStream read;
                read = new ByteArrayInputStream(rs.getRecord(1));
                in = new DataInputStream(read);

                reviewCount = in.readInt();
                reviewFlag = in.readBoolean();
                reviewFlagTwo = in.readBoolean();
                reviewFlagThree = in.readBoolean();
                // Prints appAuthorized, not any of the review values just read.
                System.out.println("======================readAppAuthorizedDB======= 8888     " + appAuthorized);
                read.close();
                in.close();
                rs.closeRecordStore();
            }
            else
            {
                appAuthorized = false;
            }
        }
        catch (Exception e)
        {
            System.out.println("Problen in readAuthorizedDB=" + e);
        }
        return appAuthorized;
    }

    private static boolean hasWaitState()
    {
        try
        {
            RecordStore rs;
            // Gates the constructor's first-run date and flag seeding.
            rs = RecordStore.openRecordStore("migiWait", true);

            if (rs.getNumRecords() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Record layout is a UTF date string, five booleans and one byte: a 6-character date gives 2 +
     * 6 + 5 + 1 = 14 bytes. value is the byte to store; value1 holds the serialized record.
     */
    protected static void writeWaitState(String last,boolean[] flags,byte value)
    {
        RecordStore rs;
        try
        {
            rs = RecordStore.openRecordStore("migiWait", true);
            ByteArrayOutputStream baos;
            DataOutputStream out;
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            out.writeUTF(last);
            // Bounded by waitFlags.length, not flags.length. An array shorter than 5 throws here
            // and nothing is written; a longer one has its extra entries ignored.
            for (byte k = 0; k < waitFlags.length; k++)
            {
                out.writeBoolean(flags[k]);
            }
            out.writeByte(value);
            out.flush();
            byte[] value1 = baos.toByteArray();

            // Adds the first record or overwrites ID 1, like writeReview.
            if (rs.getNumRecords() == 0)
            {
                System.out.println("****************Hello inside add finction  **********");
                rs.addRecord(value1, 0, value1.length);
            }
            else
            {
                rs.setRecord(1, value1, 0, value1.length);
            }

            baos.reset();
            baos.close();
            out.close();

            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
            System.out.println("Problen in writeInReviewDB=" + ex);
        }
    }

    /**
     * Fills lastDate, the five waitFlags and waitByte from record 1. As in readReview, the
     * returned value and the empty-store branch concern appAuthorized, not the wait fields.
     */
    protected static boolean readWaitState()
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("migiWait", true);
            System.out.println("RMS.readAppAuthorizedDB()   inside read " + rs.getNumRecords());
            if (rs.getNumRecords() > 0)
            {
                DataInputStream in;
                ByteArrayInputStream read;
                read = new ByteArrayInputStream(rs.getRecord(1));
                in = new DataInputStream(read);
                lastDate=in.readUTF();
                // Fills the existing waitFlags array in place rather than replacing it, so any
                // reference to it elsewhere sees the new values.
                for(byte k=0;k<waitFlags.length;k++)
                {
                    waitFlags[k]=in.readBoolean();
                }
                waitByte=in.readByte();
                // Prints appAuthorized, not the wait state just read.
                System.out.println("======================readAppAuthorizedDB======= 8888     " + appAuthorized);
                read.close();
                in.close();
                rs.closeRecordStore();
            }
            else
            {
                appAuthorized = false;
            }
        }
        catch (Exception e)
        {
            System.out.println("Problen in readAuthorizedDB=" + e);
        }
        return appAuthorized;
    }

}
