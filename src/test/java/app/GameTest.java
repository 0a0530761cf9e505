/*
 * Drives the game screen through the Phone helper on one midlet shared by every test. Each test
 * starts from the menu with both save stores empty, and play enters the game from the first menu
 * row. The helpers stop the real timer and call GameTimerTask.run directly, after setting the
 * game's fields so that a single tick sees a finished level or an expired clock.
 */
package app;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Playing: levels, the stick, pause, level complete, game over and CONTINUE. */
public class GameTest {

    static StartMidlet midlet;
    static GameScreen game;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
        game = midlet.gameScreen;
    }

    @Before
    public void menuWithNoSavedLevel() throws Exception {
        // Both stores are emptied before every test so the menu shows no CONTINUE and play starts
        // at level 1; the shared midlet would otherwise carry saves from earlier tests.
        clear(midlet.menuCanvas.menuScreen.resumeStore);
        clear(midlet.menuCanvas.menuScreen.scoreStore);
        Phone.showMenu();
    }

    private static void clear(RecordStore store) throws Exception {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        // Deleting while iterating works because an enumeration built with keepUpdated false holds
        // a snapshot of the record ids.
        while (records.hasNextElement()) {
            store.deleteRecord(records.nextRecordId());
        }
    }

    private static int saved(RecordStore store) throws Exception {
        // Every save must overwrite the single record rather than add one; the int at its start is
        // returned.
        assertEquals(1, store.getNumRecords());
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        return new DataInputStream(new ByteArrayInputStream(records.nextRecord())).readInt();
    }

    private static void play() throws Exception {
        Phone.tapRow(0);
        Phone.waitFor(game);
    }

    /** Stops the game's clock, and waits for a tick that may be running to end. */
    private static void stopTheClock() throws InterruptedException {
        game.stopTimer();
        // The pause lets a tick already running on the timer thread finish before the test changes
        // fields.
        Thread.sleep(100);
    }

    /** The user has put every mob on its own side with so many seconds left; the next tick sees it. */
    private static void sortEveryMob(int secondsLeft) throws InterruptedException {
        stopTheClock();
        game.timeLeft = secondsLeft;
        // First-side mobs go at x 50 and second-side mobs at x 190, 30 pixels apart from y 60.
        // prevY two pixels above gives each one a previous position just above its current one.
        for (int i = 0; i < game.visibleCount; i++) {
            place(game.firstMobs[i], 50, 60 + i * 30);
            place(game.secondMobs[i], 190, 60 + i * 30);
        }
        new GameTimerTask(game).run();
    }

    private static void place(Ball mob, int x, int y) {
        mob.ballX = x;
        mob.ballY = y;
        mob.prevX = x;
        mob.prevY = y - 2;
    }

    private static void runOutOfTime() throws InterruptedException {
        stopTheClock();
        game.timeLeft = 0;
        // With 19 ticks counted and no time left, the single run below completes a second (twenty
        // ticks, as the first test shows).
        game.elapsedTicks = 19;
        new GameTimerTask(game).run();
    }

    @Test
    public void playPlacesTheMobsRunsTheClockAndTheStickFollowsTheDrag() throws Exception {
        play();
        assertEquals(1, game.level);
        assertEquals(3, game.visibleCount);
        for (int i = 0; i < 3; i++) {
            assertTrue(game.firstMobs[i].ballY >= game.topMargin + Images.blueBall.getHeight());
            assertTrue(game.secondMobs[i].ballY < game.topMargin + Images.background.getHeight());
        }
        // no sound line on this machine: the game goes on without it
        assertNotNull("the clock started", Phone.field(game, "timer"));
        stopTheClock();
        int secondsLeft = game.timeLeft;
        for (int tick = 0; tick < 20; tick++) {     // twenty ticks of 50 ms: one second
            new GameTimerTask(game).run();
        }
        assertEquals(secondsLeft - 1, game.timeLeft);

        // Dragging down past the play area pins the stick at its lowest point, and dragging back
        // up stops it at 22 + 35 - 1.
        Phone.press(60, 30);
        for (int y = 31; y < 377; y++) {
            Phone.drag(60, y);
        }
        assertEquals(22 + Images.background.getHeight() - 30, game.stickY);
        for (int y = 376; y > 22; y--) {
            Phone.drag(60, y);
        }
        assertEquals(22 + 35 - 1, game.stickY);
        Phone.release(60, 23);
    }

    @Test
    public void sortingEveryMobCompletesTheLevelAddsTheBonusAndSavesOverTheSameRecord() throws Exception {
        play();
        sortEveryMob(12);
        assertTrue(game.levelComplete);
        // The scores fit 50 points per second left with a flat 50 at zero: 12 seconds give 600,
        // and 3 give 150 in the continue test.
        assertEquals(600, game.score);
        // The resume store keeps the level just completed, 1 here; the continue test shows
        // CONTINUE then starting at the level after it.
        assertEquals(1, saved(midlet.menuCanvas.menuScreen.resumeStore));
        assertEquals(600, saved(midlet.menuCanvas.menuScreen.scoreStore));

        Phone.tap(60, 225);                              // NEXT
        assertEquals(2, game.level);
        assertEquals(4, game.visibleCount);
        assertFalse(game.levelComplete);

        sortEveryMob(0);
        assertEquals(650, game.score);                   // a flat 50 with no time left
        assertEquals(2, saved(midlet.menuCanvas.menuScreen.resumeStore));
        assertEquals(650, saved(midlet.menuCanvas.menuScreen.scoreStore));

        Phone.tap(180, 225);                             // MENU
        assertSame(midlet.menuCanvas, Phone.current());
    }

    @Test
    public void continuePlaysOnFromTheSavedLevelAndScore() throws Exception {
        play();
        sortEveryMob(3);
        Phone.tap(180, 225);                             // MENU
        Phone.waitFor(midlet.menuCanvas);
        // Zeroing these shows that CONTINUE restores level and score from the stores, not from the
        // game's fields.
        game.level = 0;
        game.score = 0;

        Phone.tapRow(0);                                 // CONTINUE is first now
        Phone.waitFor(game);
        assertEquals(2, game.level);
        // 150 is the level-1 bonus for 3 seconds left.
        assertEquals(150, game.score);
    }

    @Test
    public void pauseResumesOrGoesToTheMenuOnceConfirmed() throws Exception {
        play();
        Phone.tap(216, 40);                              // pause button
        // Phone.field reads a field by name, here the private pause flag.
        assertEquals(Boolean.TRUE, Phone.field(game, "paused"));
        Phone.tap(60, 225);                              // RESUME
        assertEquals(Boolean.FALSE, Phone.field(game, "paused"));

        Phone.tap(216, 40);
        Phone.tap(180, 225);                             // MENU
        // MENU while paused asks for confirmation first: No returns to the game, Yes to the menu.
        assertTrue(Phone.current() instanceof Alert);
        Phone.command((Command) Phone.field(game, "noCommand"));
        assertSame(game, Phone.current());

        Phone.tap(216, 40);
        Phone.tap(180, 225);
        Phone.command((Command) Phone.field(game, "yesCommand"));
        assertSame(midlet.menuCanvas, Phone.current());
    }

    @Test
    public void runningOutOfTimeEndsTheGameDropsTheSaveAndOffersReplayMenuAndSubmit() throws Exception {
        play();
        sortEveryMob(60);
        Phone.tap(60, 225);                              // NEXT, level 2
        runOutOfTime();
        assertTrue(game.gameOver);
        // Game over deletes the resume record, so CONTINUE no longer appears.
        assertEquals(0, midlet.menuCanvas.menuScreen.resumeStore.getNumRecords());

        Phone.tap(60, 225);                              // REPLAY
        assertEquals(1, game.level);
        assertEquals(0, game.score);
        assertFalse(game.gameOver);

        runOutOfTime();
        Phone.tap(180, 225);                             // MENU
        assertSame(midlet.menuCanvas, Phone.current());

        play();
        runOutOfTime();
        Phone.tap(180, 185);                             // SUBMIT
        assertSame(midlet.highScoreCanvas, Phone.current());
        // State 0 of the high-score canvas is the one MenuTest.enterName sets before tapping the
        // name field.
        assertEquals(0, midlet.highScoreCanvas.state);
    }

    @Test
    public void eachLevelHasItsMobCountAndTime() {
        // Each row is level, mob count and seconds. The level is set one below, so startLevel,
        // which moves to the following level, lands on the row's level.
        int[][] table = { {1, 3, 60}, {3, 5, 60}, {4, 6, 90}, {5, 7, 90}, {6, 8, 120},
                          {7, 9, 120}, {8, 4, 120}, {10, 6, 120}, {11, 7, 120} };
        for (int i = 0; i < table.length; i++) {
            game.level = table[i][0] - 1;
            game.startLevel();
            assertEquals("mobs of level " + table[i][0], table[i][1], game.visibleCount);
            assertEquals("time of level " + table[i][0], table[i][2], game.timeLeft);
        }
    }
}
