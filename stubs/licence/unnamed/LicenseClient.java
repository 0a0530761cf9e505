package unnamed;

/**
 * Stand-in for the licence server's client. The licence server can't be had here, so this client
 * refuses every registration: register answers "0", never the "1" that accepts.
 */
final class LicenseClient
{
    String clientId = "";

    String register(String email, String key, String appCode, String deviceId, String vendor,
            String version, String adCode, String clientId, String osVersion)
    {
        return "0";
    }
}
