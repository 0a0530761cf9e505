package unnamed;

final class ThumbTask implements Runnable {

    private MainMidlet owner;

    ThumbTask(MainMidlet engine) {
        owner = engine;
    }

    public final void run() {
        synchronized (this) {
            // Moves the thumb only while MainMidlet.active is set.
            if (MainMidlet.active) {
                MainMidlet.moveThumb(owner);
            }
        }
    }
}
