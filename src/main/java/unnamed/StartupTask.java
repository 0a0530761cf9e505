/*
 * Runnable that calls MainMidlet.runStartup(app) only when the static MainMidlet.startupEnabled
 * flag is set.
 */
package unnamed;

final class StartupTask implements Runnable {
  private MainMidlet app;

  StartupTask(MainMidlet app) {
    this.app = app;
  }

  public final void run() {
    // Locks only this task instance, so concurrent tasks do not exclude each other.
    synchronized(this) {
      if(MainMidlet.startupEnabled) {
        MainMidlet.runStartup(app);
      }
    }
  }
}
