package unnamed;

/**
 * Which engine screen is up; AdManager.getWaitScreen sets 1 for the wait screen.
 */
final class ScreenState
{
    /**
     * Static, so one value for every engine; 0 until set.
     */
    static int mode;
}
