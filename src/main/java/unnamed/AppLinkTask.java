package unnamed;

final class AppLinkTask implements Runnable {
  private AppSettings app;
  private final String linkUrl;

  AppLinkTask(AppSettings app, String url) {
    this.app = app;
    this.linkUrl = url;
  }

  public final void run() {
    synchronized(this) {
      app.appLinkStatus = app.linkFetcher.getResponse(linkUrl.trim());
      app.appLink = linkUrl;
      System.out.println("appLink//" + app.appLink);
      
      if(app.appLinkStatus.equals("1")) {
        app.authorizationStore.writeAppAuthorized(true);
      }
    }
  }
}
