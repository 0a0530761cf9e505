package unnamed;

/**
 * The device's own properties that the engine sends along; "" where the device has none.
 */
final class DeviceInfo
{
    static String platform = System.getProperty("microedition.platform");
    static String imei = property("com.nokia.mid.imei");
    /**
     * The same value as imei, "" when that property is absent.
     */
    static String deviceId = imei;

    /**
     * A missing property becomes "".
     */
    private static String property(String name)
    {
        String value = System.getProperty(name);
        if(value == null)
            return "";
        return value;
    }
}
