package unnamed;

/**
 * Fetches the default banner on its own thread; DefaultBannerAds starts it.
 */
final class DefaultBannerTask implements Runnable
{
    private DefaultBannerAds owner;

    DefaultBannerTask(DefaultBannerAds owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        // The fetch runs on this thread, not on the thread that started it.
        owner.fetchDefaultBanner();
    }
}
