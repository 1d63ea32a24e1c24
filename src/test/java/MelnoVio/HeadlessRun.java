package MelnoVio;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet as the emulator does, with no display and with record stores in memory, in
 * the test's own JVM, and plays it through the emulator's display: its key, pointer and command
 * events.
 */
public final class HeadlessRun
{
    public static ApplicationMidlet start() throws Exception {
        Headless.main(new String[] { "--propertiesjad", "Program.jad", "--appclassloader", "system", "--rms", "memory", "MelnoVio.ApplicationMidlet" });
        return (ApplicationMidlet)MIDletBridge.getCurrentMIDlet();
    }
    
    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }
    
    /** Waits for the menu, then chooses its first or second entry, as fire does. */
    public static void choose(final int entry) throws Exception {
        waitFor("the menu", () -> display().getCurrent() instanceof List);
        final List menu = (List)display().getCurrent();
        menu.setSelectedIndex(entry, true);
        display().commandAction(List.SELECT_COMMAND, menu);
    }
    
    /** Starts the MIDlet and chooses Play: the round runs once the ready picture is gone. */
    public static GameCanvas play() throws Exception {
        start();
        choose(0);
        waitFor("play to run", () -> GameCanvas.playing);
        return (GameCanvas)display().getCurrent();
    }
    
    public static void waitFor(final String what, final Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000L; System.currentTimeMillis() < end; Thread.sleep(20L)) {
            if (condition.call()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }
    
    public static Object field(final Object owner, final String name) throws Exception {
        final java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
