/*
 * Runnable started from AdManager.showNextScreen. It sends one registration request through the
 * shared view's client and, when the reply is exactly "1", marks the registration as registered.
 */
package unnamed;

final class LicenseCheckTask implements Runnable
{
    public final void run()
    {
        synchronized(this)
        {
            String lt = AdManager.adView.registration.client.register(
                "test@abc.com", MainMidlet.adKey,
                MainMidlet.appCode, DeviceInfo.deviceId, "acmeapps", "1",
                AdManager.adView.adCode,
                AdManager.adView.registration.client.clientId, System.getProperty("os.version"));

            if(lt.equals("1"))
            {
                AdManager.adView.registration.setRegistered(true, "test@abc.com", "abc");
            }
        }
    }
}
