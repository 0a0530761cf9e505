/*
 * Runnable that calls validate on its MainMidlet when run, holding this task's own lock so runs of
 * one instance never overlap.
 */
package unnamed;

final class ValidateTask implements Runnable {

    private MainMidlet owner;

    ValidateTask(MainMidlet engine) {
        owner = engine;
    }

    public final void run() {
        synchronized (this) {
            // Validates only while MainMidlet.active is set.
            if (MainMidlet.active) {
                owner.validate();
            }
        }
    }
}
