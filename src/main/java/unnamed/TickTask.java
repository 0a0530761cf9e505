/*
 * TimerTask that forwards each timer run to the wait screen's tick method.
 */
package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask
{
    private WaitTimerScreen canvas;
    public TickTask(WaitTimerScreen canvas)
    {
        this.canvas = canvas;
    }
    public final void run()
    {
        canvas.tick();
    }
}
