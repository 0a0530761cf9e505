package app;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet once in MicroEmulator, in this JVM, and touches its screen as a
 * user would. Links the program opens and its ends are recorded, not carried out.
 */
public final class Phone {

    public static StartMidlet midlet;
    public static final Vector links = new Vector();
    public static int ends;
    private static org.microemu.MIDletContext context;

    public static StartMidlet start() throws Exception {
        // Test classes share one run: every later call returns the first MIDlet unchanged,
        // whatever proxy was named since.
        if (midlet != null) {
            return midlet;
        }
        // A proxy named before the start, as EngineTest names its ad server, is kept.
        if (System.getProperty("http.proxyHost") == null) {
            // no ad server: requests are refused at once
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", "1");
        }
        // The device is 240 by 400, the size pixel() paints at and the tap positions in the tests
        // assume.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "400", "--device", "device/touchphone.xml",
                "--propertiesjad", "src/main/manifest/MANIFEST.MF", "app.StartMidlet"});
        midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        // Kept so showMenu can register the context again after notifyDestroyed has dropped it.
        context = MIDletBridge.getMIDletContext(midlet);
        final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        // Wraps the real emulator. platformRequest answers false, so the MIDlet need not exit
        // first, and notifyDestroyed is only counted, so the emulator stays up for the next test.
        // All other calls go through.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
                Phone.class.getClassLoader(), new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("platformRequest")) {
                        links.addElement(args[0]);
                        return Boolean.FALSE;
                    }
                    if (method.getName().equals("notifyDestroyed")) {
                        ends++;
                        return null;
                    }
                    return method.invoke(emulator, args);
                }));
        // Returns only once the menu shows, or fails after about 10 seconds.
        waitFor(midlet.menuCanvas);
        return midlet;
    }

    /** Back on the main menu, with the game stopped. */
    public static void showMenu() throws InterruptedException {
        if (MIDletBridge.getMIDletContext(midlet) == null) {
            MIDletBridge.registerMIDletContext(context);  // the program ended in a test before
        }
        // Stops the game's ticks so they don't change screens or paints during the next test.
        midlet.gameScreen.stopTimer();
        midlet.menuCanvas.state = 0;
        midlet.display.setCurrent(midlet.menuCanvas);
        waitFor(midlet.menuCanvas);
    }

    /** 0 main menu, 1 options, 2 help. */
    public static int menuState() {
        return midlet.menuCanvas.state;
    }

    public static Displayable current() {
        return midlet.display.getCurrent();
    }

    public static void waitFor(Displayable screen) throws InterruptedException {
        // At most 200 waits of 50 ms, 10 seconds in all.
        for (int i = 0; i < 200 && current() != screen; i++) {
            Thread.sleep(50);
        }
        // Settles even on timeout, so the check below sees the last events.
        settle();
        if (current() != screen) {
            throw new AssertionError("screen not shown: " + screen + ", current " + current());
        }
    }

    /** Waits until the events posted so far, and the paints they ask for, are done. */
    public static void settle() throws InterruptedException {
        // A second round drains the events and paints that the first round's events posted.
        for (int round = 0; round < 2; round++) {
            final Object done = new Object();
            final boolean[] ran = new boolean[1];
            // The lock is held until wait releases it, so the notify can't come before the wait.
            // The flag also covers a wake-up without it.
            synchronized (done) {
                midlet.display.callSerially(() -> {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                });
                // At most 5 waits of 2 seconds each.
                for (int i = 0; i < 5 && !ran[0]; i++) {
                    done.wait(2000);
                }
            }
            if (!ran[0]) {
                throw new AssertionError("the event thread stopped");
            }
            Displayable screen = current();
            if (screen instanceof Canvas) {
                ((Canvas) screen).serviceRepaints();
            }
        }
    }

    private static DisplayAccess screen() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    public static void press(int x, int y) throws InterruptedException {
        screen().pointerPressed(x, y);
        settle();
    }

    public static void release(int x, int y) throws InterruptedException {
        screen().pointerReleased(x, y);
        settle();
    }

    public static void drag(int x, int y) throws InterruptedException {
        screen().pointerDragged(x, y);
        settle();
    }

    public static void tap(int x, int y) throws InterruptedException {
        press(x, y);
        release(x, y);
    }

    /** Chooses a command of the current screen, as its soft key does. */
    public static void command(javax.microedition.lcdui.Command command) throws InterruptedException {
        screen().commandAction(command, current());
        settle();
    }

    /** A field the screen keeps to itself, such as the command of a soft key. */
    public static Object field(Object owner, String name) throws Exception {
        // Finds only fields declared in the owner's own class, not inherited ones.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Row centres of the main and options menus: 90, 140, 190 ... */
    public static void tapRow(int row) throws InterruptedException {
        // x 120 is the middle of the 240-wide screen. Row 5 is at 340.
        tap(120, 90 + row * 50);
    }

    /** The pixel at (x, y) as the canvas paints it now, painted on the event thread as usual. */
    public static int pixel(final Canvas canvas, int x, int y) throws Exception {
        settle();
        final Image image = Image.createImage(240, 400);
        // paint is protected on Canvas. The reflective call still runs the canvas's own override.
        final java.lang.reflect.Method paint = Canvas.class.getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
        paint.setAccessible(true);
        final Exception[] failure = new Exception[1];
        midlet.display.callSerially(() -> {
            try {
                paint.invoke(canvas, image.getGraphics());
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        // Waits for the paint queued above to run.
        settle();
        if (failure[0] != null) {
            throw failure[0];
        }
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, so 0xFF30A050 gives 0x30A050.
        return rgb[0] & 0xFFFFFF;
    }
}
