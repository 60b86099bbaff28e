/*
 * Starts the quiz MIDlet through Phone, presses keys and checks the static state number and the
 * canvas fields after each key, waiting on a state or condition rather than a fixed time. The menu
 * has seven items, 0 to 6. They wrap at both ends, and the menu keeps its index while a screen
 * opened from it is shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The start and the main menu.
 */
public class MenuTest {

    @Test
    public void loadingBarLeadsToIntroThenMenu() throws Exception {
        QuizMachine_N60 midlet = Phone.start(0, "http://127.0.0.1:1/");
        assertEquals(1, QuizMachine_N60.state);
        Phone.toMenu();
        assertEquals(0, midlet.canvas.menuIndex);
    }

    @Test
    public void splashModeShowsSplashAndCountsIt() throws Exception {
        QuizMachine_N60 midlet = Phone.start(1, "http://127.0.0.1:1/");
        // Splash mode 1 counts the showing as soon as the MIDlet starts.
        assertEquals(1, midlet.settings.splashCount);
        Phone.toMenu();
        // UP from item 0 wraps to item 6, which ends the MIDlet when selected.
        Phone.key(Phone.UP);
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> !midlet.running);
        // The saved showing, and one more for this start.
        assertEquals(2, Phone.restart().settings.splashCount);
    }

    @Test
    public void menuMovesWrapsAndOpensItsScreens() throws Exception {
        QuizMachine_N60 midlet = Phone.start(0, "http://127.0.0.1:1/");
        Phone.toMenu();
        Phone.key(Phone.UP);
        assertEquals(6, midlet.canvas.menuIndex);
        Phone.key(Phone.DOWN);
        // From 6, the first DOWN wraps to 0 and the second reaches 1.
        Phone.key(Phone.DOWN);
        assertEquals(1, midlet.canvas.menuIndex);
        Phone.key(Phone.SELECT);
        Phone.waitForState(21);
        Phone.waitFor(() -> midlet.canvas.page == 1);
        // State 21 shows two pages, turned by DOWN and UP.
        assertEquals(2, midlet.canvas.pageCount);
        Phone.key(Phone.DOWN);
        Phone.waitFor(() -> midlet.canvas.page == 2);
        Phone.key(Phone.UP);
        Phone.waitFor(() -> midlet.canvas.page == 1);
        Phone.key(Phone.SELECT);
        Phone.waitForState(2);
        // The menu kept index 1, so DOWN reaches item 2, which toggles soundMode and relabels
        // itself.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertEquals("Sound Off", midlet.canvas.menuItems[2]);
        assertEquals(1, midlet.soundMode);
        Phone.key(Phone.SELECT);
        assertEquals(0, midlet.soundMode);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        Phone.waitForState(23);
        Phone.key(Phone.SELECT);
        Phone.waitForState(2);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        Phone.waitForState(25);
        Phone.key(Phone.SELECT);
        Phone.waitForState(2);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        Phone.waitForState(26);
        Phone.waitFor(() -> !midlet.running);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof QuizMachine_N60);
    }
}
