/*
 * Runs the MIDlet through Phone. If the HTTP proxy is still unset, Phone points it at a port that
 * refuses connections, so the start, the exit delay screen and the licence step are checked
 * without any network answer. The other tests drive the engine's static state directly: appMode,
 * adIntervalText, startValue04 and the stored settings record. Several of them put back what they
 * change, because every test shares one JVM and one running MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import app.Phone;
import app.StartMidlet;

/** The engine with no ad server to reach, and the rules the engine's jobs rest on. */
public class EngineRulesTest {

    static StartMidlet midlet;
    static MainMidlet engine;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
        // Read after Phone.start, which returns only once the menu canvas is current.
        engine = AdManager.adView;
    }

    @Test
    public void withNoAdServerTheStartStillReachesTheMenuWithNoBanner() {
        assertSame(midlet.menuCanvas, Phone.current());
        // With the refused proxy no banner was ever fetched, so topBanner stays null and isAdReady
        // answers false.
        assertNull(engine.topBanner);
        assertFalse(AdManager.isAdReady());
    }

    @Test(timeout = 30000)  // a dead event thread leaves the tap waiting
    public void withNoBannerTheDelayScreenOfExitStillEndsTheProgram() throws Exception {
        // Row 5 is tapped at y = 90 + 5 * 50 = 340.
        Phone.tapRow(5);                                 // EXIT
        WaitTimerScreen wait = engine.waitScreen;
        assertSame(wait, Phone.current());
        // Ten ticks run the wait screen's count without real time passing, so Continue is accepted
        // rather than ignored.
        for (int i = 0; i < 10; i++) {
            wait.tick();
        }
        // Phone.ends is static and counts notifyDestroyed calls that the proxy swallowed, so
        // compare against the value before the tap.
        int ends = Phone.ends;
        Phone.tap(120, 272);                             // Continue
        assertEquals(ends + 1, Phone.ends);
        // Ending removed the MIDlet context; showMenu registers it again and returns to the menu
        // for later tests.
        Phone.showMenu();
    }

    @Test
    public void aStoredLicenceIsSentToTheLicenceServerWhichRefusesItAndTheMenuStillShows() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The record holds writeUTF output: a two-byte length, then the text.
        new DataOutputStream(bytes).writeUTF("LICENCE-1");
        // The store is created if it is absent.
        RecordStore store = RecordStore.openRecordStore("migLicDB", true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();

        // The sleep and settle give the licence step, and any screen change it posts, time to
        // finish. LicenseClient.register answers "0", so the licence is refused.
        AdManager.showNextScreen();
        Thread.sleep(300);
        Phone.settle();
        assertFalse(engine.registration.isRegistered());
        assertSame(midlet.menuCanvas, Phone.current());
    }

    @Test
    public void adsRunOnlyInModesOneAndTwo() {
        // The shipped mode is kept and put back after the loop. The table reads mode 0 off, 1 on,
        // 2 on, 3 off.
        String shipped = MainMidlet.appMode;
        String[] modes = {"0", "1", "2", "3"};
        boolean[] on = {false, true, true, false};
        for (int i = 0; i < modes.length; i++) {
            MainMidlet.appMode = modes[i];
            assertEquals("mode " + modes[i], on[i], AdManager.isAdEnabled());
        }
        MainMidlet.appMode = shipped;
    }

    @Test
    public void theAdIntervalIsThirtyForZeroOrJunk() {
        String shipped = MainMidlet.adIntervalText;
        // Both "0" and text that is not a number fall back to 30; only "7" gives its own value.
        MainMidlet.adIntervalText = "0";
        assertEquals(30, AdManager.getAdInterval());
        MainMidlet.adIntervalText = "soon";
        assertEquals(30, AdManager.getAdInterval());
        MainMidlet.adIntervalText = "7";
        assertEquals(7, AdManager.getAdInterval());
        MainMidlet.adIntervalText = shipped;
    }

    @Test
    public void theSettingsAnswerIsStoredValueByValueInOrder() {
        StringBuffer xml = new StringBuffer("<root>");
        for (int i = 1; i <= 20; i++) {
            // Builds <v1>value 1</v1> through <v20>value 20</v20>. These tags differ from the
            // valueN tags AdServer sends, so the checks rest on the order of the elements.
            xml.append("<v").append(i).append(">value ").append(i).append("</v").append(i).append('>');
        }
        new AdsSettings().updateFromXml(xml.append("</root>").toString());
        // These three are blanked so the asserts show loadStartAdsRecord read them back from the
        // store, not leftovers.
        StartAdsStore.startValue01 = "";
        StartAdsStore.fullVersionMessage = "";
        StartAdsStore.startValue17 = "";
        StartAdsStore.loadStartAdsRecord();
        assertEquals("value 1", StartAdsStore.startValue01);
        assertEquals("value 9", StartAdsStore.startValue09);
        // The fourteenth value lands in fullVersionMessage.
        assertEquals("value 14", StartAdsStore.fullVersionMessage);
        assertEquals("value 17", StartAdsStore.startValue17);
        assertEquals("value 20", StartAdsStore.startValue20);

        // An answer with only one value does not replace the stored record: value 1 still reads
        // "value 1".
        new AdsSettings().updateFromXml("<root><v1>short</v1></root>");
        StartAdsStore.loadStartAdsRecord();
        assertEquals("value 1", StartAdsStore.startValue01);
    }

    @Test
    public void theReviewCounterWrapsAtItsCycle() {
        // With a cycle of 3, a count of 3 wraps to 1 on the next call, then steps to 2.
        StartAdsStore.startValue04 = "3";
        AppState.reviewCount = 3;
        AdManager.showNextScreen();
        assertEquals(1, AppState.reviewCount);
        AdManager.showNextScreen();
        assertEquals(2, AppState.reviewCount);
        // The cycle value is emptied again for the other tests.
        StartAdsStore.startValue04 = "";
    }

    @Test
    public void scaleImageMakesACopyOfTheAskedSize() {
        Image banner = Image.createImage(200, 40);
        // Shrinks 200x40 to 100x25; the source keeps its width of 200.
        Image scaled = engine.scaleImage(banner, 100, 25);
        assertEquals(100, scaled.getWidth());
        assertEquals(25, scaled.getHeight());
        assertEquals(200, banner.getWidth());
    }
}
