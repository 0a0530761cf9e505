/*
 * Runnable that passes its stored label to menu.show when run, holding this task's own lock during
 * the call.
 */
package unnamed;

final class StringDispatchTask implements Runnable {

    private final Menu menu;
    private final String label;

    StringDispatchTask(MainMidlet engine, Menu menu, String label) {
        this.menu = menu;
        this.label = label;
    }

    public final void run() {
        synchronized (this) {
            menu.show(label);
        }
    }
}
