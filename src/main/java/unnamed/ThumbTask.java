package unnamed;

final class ThumbTask implements Runnable {

    private AppSettings owner;

    ThumbTask(AppSettings appSettings) {
        owner = appSettings;
    }

    public final void run() {
        synchronized (this) {
            // Moves the thumb only while AppSettings.active is set.
            if (AppSettings.active) {
                AppSettings.moveThumb(owner);
            }
        }
    }
}
