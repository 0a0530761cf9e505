package unnamed;

final class StartupTask implements Runnable {
  private AppSettings app;

  StartupTask(AppSettings app) {
    this.app = app;
  }

  public final void run() {
    synchronized(this) {
      if(AppSettings.startupEnabled) {
        AppSettings.runStartup(app);
      }
    }
  }
}
