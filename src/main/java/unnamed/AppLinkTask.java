/*
 * Fetches a status for the given link through app.linkFetcher and stores both status and link on
 * the MainMidlet. When the status is exactly "1", it records the app as authorized in
 * app.appState.
 */
package unnamed;

final class AppLinkTask implements Runnable {
  private MainMidlet app;
  private final String linkUrl;

  AppLinkTask(MainMidlet app, String url) {
    this.app = app;
    this.linkUrl = url;
  }

  public final void run() {
    // Locks only this task instance, not the shared MainMidlet.
    synchronized(this) {
      app.appLinkStatus = app.linkFetcher.getResponse(linkUrl.trim());
      app.appLink = linkUrl;
      System.out.println("appLink//" + app.appLink);
      
      if(app.appLinkStatus.equals("1")) {
        app.appState.writeAppAuthorized(true);
      }
    }
  }
}
