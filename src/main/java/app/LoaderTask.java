/*
 * Background loader for the welcome screen: sets up ads, builds and loads a StoreContent engine,
 * then moves the canvas out of its splash state.
 */
package app;

import unnamed.StoreContent;

final class LoaderTask implements Runnable {

    private WelcomeCanvas owner;

    LoaderTask(WelcomeCanvas welcomeCanvas) {
        owner = welcomeCanvas;
    }

    public final void run() {
        owner.midlet.setupAds();
        WelcomeCanvas.setEngine(owner, new StoreContent(owner.midlet, "APP_ID_PLACEHOLDER", "CONTENT_ID_PLACEHOLDER", owner.midlet.welcomeCanvas));
        WelcomeCanvas.getEngine(owner).load();
        // Set last, so the state changes only after load() has returned.
        WelcomeCanvas.setState(owner, (byte) 1);
    }
}
