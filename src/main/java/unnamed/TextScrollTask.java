/*
 * Runnable that passes its MainMidlet to MainMidlet.scrollText when run, holding this task's own
 * lock so runs of one instance never overlap.
 */
package unnamed;

final class TextScrollTask implements Runnable {

    private MainMidlet owner;

    TextScrollTask(MainMidlet engine) {
        owner = engine;
    }

    public final void run() {
        synchronized (this) {
            if (MainMidlet.active) {
                // Scrolls only while MainMidlet.active is set.
                MainMidlet.scrollText(owner);
            }
        }
    }
}
