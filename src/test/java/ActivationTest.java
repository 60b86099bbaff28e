/*
 * Drives the emulated phone through Phone helpers. Seven free games across a restart show that
 * playCount is kept, and the eighth team choice then reaches state 7777. The test checks that the
 * activation menu wraps, that sending stores a 25-character request and prints it as the SMS, and
 * that blank and wrong codes raise an Alert without activating. It also checks that Back leaves
 * the form, and that after a restart the request is kept and the next game asks again. System.out
 * is captured to see the message and is always restored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/**
 * Seven free games, the activation request by SMS and the code form.
 */
public class ActivationTest {

    /**
     * Chooses a team, then leaves the game for the team choice again through the pause menu.
     */
    private void playAndLeave() {
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> Phone.midlet.display.getCurrent() == Phone.midlet.gameCanvas);
        Phone.key(Phone.SOFT_LEFT);
        // Leaving the game reaches state 100; DOWN then SELECT picks the item that returns to the
        // team choice at state 20.
        Phone.waitForState(100);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        Phone.waitForState(20);
    }

    @Test
    public void eighthGameAsksForActivationAndACodeUnlocksNothingWrong() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            QuizMachine_N60 midlet = Phone.start(0, "http://127.0.0.1:1/");
            Phone.toMenu();
            Phone.key(Phone.SELECT);
            Phone.waitForState(20);
            for (int game = 0; game < 4; game++)
                playAndLeave();
            // A restart reloads Settings, so the count of four can only come from the saved
            // record.
            midlet = Phone.restart();
            assertEquals(4, midlet.settings.playCount);
            Phone.toMenu();
            Phone.key(Phone.SELECT);
            Phone.waitForState(20);
            for (int game = 4; game < 7; game++)
                playAndLeave();
            // The eighth choice leads to state 7777 instead of a game.
            Phone.key(Phone.SELECT);
            Phone.waitForState(7777);
            assertEquals(7, midlet.settings.playCount);
            // UP from item 0 wraps to item 2, and DOWN from 2 wraps back to 0, so the menu has
            // three items.
            Phone.key(Phone.UP);
            assertEquals(2, midlet.canvas.activationIndex);
            Phone.key(Phone.DOWN);
            assertEquals(0, midlet.canvas.activationIndex);

            Phone.key(Phone.SELECT);
            String request = midlet.settings.activationCode;
            // Only its length and prefix are checked.
            assertEquals(25, request.length());
            assertTrue(request.startsWith("CHECKGAME 0000"));
            // Waits for the printed SMS line, because Messenger sends on its own thread.
            Phone.waitFor(() -> printed.toString().contains("SMS to sms://+15550100: " + request));

            Phone.key(Phone.DOWN);
            // Neither a blank nor a two-digit code can equal expectedCode's six digits, so both
            // must fail.
            for (String code : new String[] {"", "12"}) {
                Phone.key(Phone.SELECT);
                Phone.waitFor(() -> Phone.midlet.display.getCurrent() == Phone.midlet.codeForm);
                midlet.codeForm.codeField.setString(code);
                Phone.command(midlet.codeForm, midlet.codeForm.okCommand);
                Phone.waitFor(() -> Phone.midlet.display.getCurrent() instanceof Alert);
                Alert alert = (Alert) midlet.display.getCurrent();
                // CodeForm sets 7777 before checking, so a failure leaves the state as it was and
                // nothing saved.
                assertEquals(7777, QuizMachine_N60.state);
                assertEquals(0, midlet.settings.activated);
                Phone.command(alert, Alert.DISMISS_COMMAND);
                Phone.waitFor(() -> Phone.midlet.display.getCurrent() == Phone.midlet.canvas);
            }
            // Back from the code form goes straight to the canvas, with no Alert.
            Phone.key(Phone.SELECT);
            Phone.command(midlet.codeForm, midlet.codeForm.backCommand);
            Phone.waitFor(() -> Phone.midlet.display.getCurrent() == Phone.midlet.canvas);
            Phone.key(Phone.DOWN);
            Phone.key(Phone.SELECT);
            Phone.waitForState(24);

            midlet = Phone.restart();
            // The request survives the restart, so the next team choice asks for activation again
            // at 7777.
            assertEquals(request, midlet.settings.activationCode);
            Phone.toMenu();
            Phone.key(Phone.SELECT);
            Phone.waitForState(20);
            Phone.key(Phone.SELECT);
            Phone.waitForState(7777);
        } finally {
            System.setOut(out);
        }
    }
}
