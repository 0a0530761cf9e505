package unnamed;

final class ValidateTask implements Runnable {

    private AppSettings owner;

    ValidateTask(AppSettings appSettings) {
        owner = appSettings;
    }

    public final void run() {
        synchronized (this) {
            // Validates only while AppSettings.active is set.
            if (AppSettings.active) {
                owner.validate();
            }
        }
    }
}
