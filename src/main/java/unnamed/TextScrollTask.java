package unnamed;

final class TextScrollTask implements Runnable {

    private AppSettings owner;

    TextScrollTask(AppSettings appSettings) {
        owner = appSettings;
    }

    public final void run() {
        // Locks only on this task, so it does not serialise with other tasks.
        synchronized (this) {
            if (AppSettings.active) {
                // Scrolls only while AppSettings.active is set.
                AppSettings.scrollText(owner);
            }
        }
    }
}
