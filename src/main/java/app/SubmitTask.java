package app;

/**
 * Runs a score submission off the UI thread; HighScoreCanvas.submitScore starts it.
 */
final class SubmitTask implements Runnable {

    private HighScoreCanvas canvas;
    private String mode;
    private String name;
    private int score;

    SubmitTask(HighScoreCanvas canvas, String mode, String name, int score) {
        this.canvas = canvas;
        this.mode = mode;
        this.name = name;
        this.score = score;
    }

    /**
     * All the work is in submitScoreStatic, with the values fixed when the task was made.
     */
    public final void run() {
        HighScoreCanvas.submitScoreStatic(canvas, mode, name, score);
    }
}
