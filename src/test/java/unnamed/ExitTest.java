package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit: it ends the MIDlet, so it runs in a JVM of its own (surefire forks one per test
 * class). MicroEmulator's Headless then starts its launcher in the MIDlet's place; the JVM goes on.
 */
public class ExitTest {

    @Test
    public void exitAsksNoReturnsYesEndsAndSavesConfig() throws Exception {
        Phone.start();
        BaseScreen menu = Phone.mainMenu();
        // command returns the menu, so awaitNext waits for the exit dialog to replace it.
        awaitNext(command("Exit"));
        assertEquals("Do you want to exit Afrinolly?", message());
        command("No");
        // No returns to the menu and leaves the MIDlet running.
        awaitShown(menu);

        awaitNext(command("Exit"));
        command("Yes");
        await("the MIDlet to end", new Check() {
            public boolean ok() {
                // Headless starts its launcher once the MIDlet ends, so the check is that the
                // current MIDlet changed, not that it is null.
                return MIDletBridge.getCurrentMIDlet() != AppConstants.midlet;
            }
        });
        // A first start has no config in RMS, so its new one counts as changed and is stored.
        assertFalse(((Config) new RmsStore().load("_cfg")).hasChanges());
    }
}
