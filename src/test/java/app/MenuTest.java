/*
 * Checks the main menu and the screens it opens through the Phone helper, on one midlet shared by
 * every test and returned to the main menu before each. Taps are given as screen points or menu
 * rows, so expected rows follow the menu's current items: a stored resume level puts CONTINUE
 * first, and the free-apps option adds FREEAPPS. The tests write the stores directly to set up
 * these states and put them back afterwards.
 */
package app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu and what it opens: high scores, options, help. */
public class MenuTest {

    static StartMidlet midlet;
    static GameCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
        menu = midlet.menuCanvas;
    }

    @Before
    public void mainMenu() throws Exception {
        Phone.showMenu();
    }

    @Test
    public void startShowsTheSplashThenTheMainMenu() throws Exception {
        // The splash's private state byte reads 1 once start has run and the menu is current.
        assertEquals(Byte.valueOf((byte) 1), Phone.field(midlet.welcomeCanvas, "state"));
        assertSame(menu, Phone.current());
        assertEquals(0, menu.state);
    }

    @Test
    public void menuItemsFollowTheSavedLevelAndTheFreeAppsOption() throws Exception {
        Phone.press(120, 240);                           // row 3: HIGH-SCORE after PLAY, OPTIONS, FREEAPPS
        // A press only highlights the row; the release opens it.
        assertEquals(Integer.valueOf(3), Phone.field(menu.menuScreen, "selectedIndex"));
        assertSame(menu, Phone.current());
        Phone.release(120, 240);
        assertSame(midlet.highScoreCanvas, Phone.current());

        mainMenu();
        RecordStore resume = menu.menuScreen.resumeStore;
        // Four bytes reading as the int 1 through readInt, stored as a level and as a score so
        // that CONTINUE appears.
        byte[] level = {0, 0, 0, 1};
        int id = resume.addRecord(level, 0, 4);
        int scoreId = menu.menuScreen.scoreStore.addRecord(level, 0, 4);
        menu.menuScreen.loadMenu();
        Phone.tapRow(5);                                 // CONTINUE first: HELP moves to row 5
        assertEquals(2, menu.state);

        mainMenu();
        writeFreeAppsOption(false);
        menu.menuScreen.loadMenu();
        Phone.tapRow(3);                                 // no FREEAPPS: HIGH-SCORE at row 3
        assertSame(midlet.highScoreCanvas, Phone.current());

        // The option and both records are restored so later tests see the default menu.
        writeFreeAppsOption(true);
        resume.deleteRecord(id);
        menu.menuScreen.scoreStore.deleteRecord(scoreId);
        menu.menuScreen.loadMenu();
    }

    private static void writeFreeAppsOption(boolean shown) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBoolean(shown);
        out.writeUTF("Free Apps");
        // Overwrites the store's first record with a boolean followed by a label, the layout this
        // test relies on for the option.
        RecordStore store = RecordStore.openRecordStore("migFADB0031", true);
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        store.setRecord(records.nextRecordId(), bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
    }

    // rows of the score entry: the name field, then Submit
    private static int nameFieldY() {
        // Top of the name field: 100, 30 and 20, a large bold monospace line plus 5, then a medium
        // plain line plus 5. With 20- and 15-pixel fonts that is 195; the taps add offsets to it.
        return 100 + 30 + 20 + Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE).getHeight() + 5
                + Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getHeight() + 5;
    }

    private static void enterName(String name, int score) throws Exception {
        midlet.gameScreen.score = score;
        midlet.highScoreCanvas.state = 0;
        midlet.display.setCurrent(midlet.highScoreCanvas);
        Phone.waitFor(midlet.highScoreCanvas);
        // A tap inside the name field opens a Form whose first item is the TextField.
        Phone.tap(120, nameFieldY() + 35);
        Form form = (Form) Phone.current();
        ((TextField) form.get(0)).setString(name);
        // Save runs the canvas's command handling, as if chosen on that form.
        Phone.command((Command) Phone.field(midlet.highScoreCanvas, "saveCommand"));
    }

    private static void submit(String name, int score) throws Exception {
        enterName(name, score);
        assertSame(midlet.highScoreCanvas, Phone.current());
        Phone.tap(120, nameFieldY() + 70 + 15 + 20);     // Submit
        assertSame(menu, Phone.current());
    }

    @Test
    public void submittedScoresAreListedHighestFirstAndBackReturnsToTheMenu() throws Exception {
        submit("Ann", 700);
        submit("Bob", 900);
        submit("Cy", 800);
        mainMenu();
        Phone.tapRow(3);                                 // HIGH-SCORE
        assertSame(midlet.highScoreCanvas, Phone.current());
        // Opened from the menu, the canvas is in state 1, the score list, not state 0 as for
        // entry.
        assertEquals(1, midlet.highScoreCanvas.state);
        String[] names = (String[]) Phone.field(midlet.highScoreCanvas, "names");
        String[] scores = (String[]) Phone.field(midlet.highScoreCanvas, "scores");
        assertEquals("Bob", names[0]);
        assertEquals("Cy", names[1]);
        // Scores come back as strings, highest first: Bob 900, Cy 800, Ann 700.
        assertEquals("700", scores[2]);

        Phone.tap(210, 335);                             // back arrow
        assertSame(menu, Phone.current());
    }

    @Test
    public void aNameMustHaveOneToFourteenCharacters() throws Exception {
        // A blank name brings an alert, and so does a fifteen-character one; fourteen characters
        // are accepted and the canvas stays current.
        enterName("   ", 10);
        assertEquals("Please Enter Name", ((Alert) Phone.current()).getString());
        enterName("ABCDEFGHIJKLMNO", 10);
        assertTrue(Phone.current() instanceof Alert);
        enterName("ABCDEFGHIJKLMN", 10);
        assertSame(midlet.highScoreCanvas, Phone.current());
    }

    @Test
    public void soundOptionTurnsTapSoundsOffAndOnAndBackReturns() throws Exception {
        Phone.tapRow(1);                                 // OPTIONS
        assertEquals(1, menu.state);
        boolean before = OptionsMenu.soundOn;
        // The grey pixel at (120, 90) marks SOUNDOFF. The flag is compared with its starting
        // value, so the toggle check holds whichever way it began.
        assertNotEquals(0x808080, Phone.pixel(menu, 120, 90)); // SOUNDON: taps play
        Phone.tapRow(0);                                 // SOUND
        assertEquals(!before, OptionsMenu.soundOn);
        assertEquals(0x808080, Phone.pixel(menu, 120, 90));    // SOUNDOFF
        Phone.tapRow(0);
        assertEquals(before, OptionsMenu.soundOn);
        Phone.tapRow(3);                                 // no fourth button: nothing runs
        assertEquals(1, menu.state);
        Phone.tapRow(2);                                 // BACK
        assertEquals(0, menu.state);
    }

    @Test
    public void helpShowsTheWrappedTextAndTheBackArrowReturns() throws Exception {
        Phone.tapRow(4);                                 // HELP
        assertEquals(2, menu.state);
        Object text = Phone.field(menu.helpScreen, "helpText");
        // More than six wrapped lines make the help long enough to drag, and the drag must leave
        // the help screen showing.
        assertTrue(((String[]) Phone.field(text, "lines")).length > 6);
        Phone.press(100, 200);
        Phone.drag(100, 150);
        Phone.release(100, 150);
        assertEquals(2, menu.state);
        Phone.tap(200, 355);                             // back arrow, above the banner strip
        assertEquals(0, menu.state);

        // Each ">" ends a line, and the spaces around each marker are dropped from the lines.
        menu.helpScreen.loadHelp("* Sort the viruses. > * Move the stick. >");   // break markers
        text = Phone.field(menu.helpScreen, "helpText");
        assertArrayEquals(new String[] {"* Sort the viruses.", "* Move the stick."},
                (String[]) Phone.field(text, "lines"));
    }

    @Test
    public void anotherScreenSizeShowsNotSupported() throws Exception {
        // At 200 by 300 the white not-supported panel covers the point; back at 240 by 400 the
        // black menu pixel returns.
        menu.sizeChanged(200, 300);
        assertEquals(0xFFFFFF, Phone.pixel(menu, 30, 200));   // the message panel
        menu.sizeChanged(240, 400);
        assertEquals(0x000000, Phone.pixel(menu, 30, 200));   // the menu again
    }
}
