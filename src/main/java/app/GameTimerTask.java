/*
 * Runs one tick of play on the GameScreen it shares fields with: it updates each pair of visible
 * mobs, counts ticks and takes one from timeLeft every 20 runs. When timeLeft goes below zero it
 * sets the game-over flags, stops the host's timer, deletes the newest resume and score records,
 * returns to the menu and plays the game-over sound if sound is on. Each run ends by repainting
 * the host.
 */
package app;

import java.util.TimerTask;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

// Game tick: moves the mobs, counts down the time and ends the game when it runs out
final class GameTimerTask extends TimerTask {

    private GameScreen host;
    private int index;

    public GameTimerTask(GameScreen gameScreen) {
        host = gameScreen;
    }

    public final void run() {
        index = 0;
        // Only the first visibleCount entries of both mob arrays get updated; both arrays
        // must hold at least that many.
        while (index < host.visibleCount) {
            host.firstMobs[index].update();
            host.secondMobs[index].update();
            index++;
        }
        host.elapsedTicks++;
        // The counter is reset at 20, so timeLeft drops by one per 20 runs; with timeLeft at 0 the
        // game ends 20 runs later, when it reaches -1.
        if (host.elapsedTicks == 20) {
            host.elapsedTicks = 0;
            host.timeLeft--;
            if (host.timeLeft < 0) {
                host.gameOver = true;
                host.levelComplete = false;
                host.pauseRequested = true;
                host.stopTimer();

                try {
                    // Only runs when the resume store holds a record; each id is one below the
                    // store's next id, the last one handed out, and if the resume delete throws,
                    // the score delete is skipped and the catch only logs.
                    if (host.midlet.menuCanvas.menuScreen.resumeStore.getNumRecords() != 0) {
                        host.resumeRecordId = host.midlet.menuCanvas.menuScreen.resumeStore.getNextRecordID() - 1;
                        host.scoreRecordId = host.midlet.menuCanvas.menuScreen.scoreStore.getNextRecordID() - 1;

                        host.midlet.menuCanvas.menuScreen.resumeStore.deleteRecord(host.resumeRecordId);
                        host.midlet.menuCanvas.menuScreen.scoreStore.deleteRecord(host.scoreRecordId);
                    }
                } catch (RecordStoreNotOpenException notOpen) {
                    notOpen.printStackTrace();
                } catch (InvalidRecordIDException invalidId) {
                    System.out.println("2<<<<<<<< Exception while deleting record store after game over in tumerclass for counter >>>>");
                    invalidId.printStackTrace();
                } catch (RecordStoreException storeError) {
                    System.out.println("3<<<<<<<< Exception while deleting record store after game over in tumerclass for counter >>>>");
                    storeError.printStackTrace();
                }

                host.midlet.menuCanvas.menuScreen.loadMenu();
                Runtime.getRuntime().gc();

                if (OptionsMenu.soundOn) {
                    host.midlet.sound.playGameOver();
                }
            }
        }

        // serviceRepaints waits for the pending paint to finish, so each tick's frame is drawn
        // before run returns.
        host.repaint();
        host.serviceRepaints();
    }

}
