/*
 * Runs the quiz MIDlet in MicroEmulator's headless mode and drives it for the tests. start writes
 * a temporary JAD with the score URL and splash mode, launches Headless and waits for the intro.
 * Key presses go through DisplayAccess and return only once the event queue has handled them,
 * while form commands and screen changes are awaited by polling. The static midlet field holds the
 * running instance, so start or restart must come before key, answer or playRound.
 */
import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode, as the README's start command does in a
 * window, and drives it with keys and form commands.
 */
final class Phone {

    static QuizMachine_N60 midlet;

    /**
     * STAR and POUND are the character codes of '*' and '#'. answer() presses digits as 48 plus
     * the digit, the codes of '0' to '9'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42, POUND = 35;

    /**
     * A new phone with empty record stores and a JAD with these settings.
     */
    static QuizMachine_N60 start(int splashMode, String scoreUrl) throws Exception {
        File jad = File.createTempFile("quiz", ".jad");
        jad.deleteOnExit();
        try (FileWriter writer = new FileWriter(jad)) {
            writer.write("MIDlet-Name: Quiz\nMIDlet-Vendor: Test\nMIDlet-Version: 1.0\nMIDlet-1: Quiz,,QuizMachine_N60\n"
                    + "Score-URL: " + scoreUrl + "\nSMS-Number: +15550100\nSplash-Mode: " + splashMode + "\n");
        }
        // --appclassloader system loads QuizMachine_N60 from the test classpath, and
        // --propertiesjad gives it the attributes written above.
        Headless.main(new String[] {"--appclassloader", "system", "QuizMachine_N60", "--propertiesjad", jad.getPath()});
        return midlet = midlet();
    }

    /**
     * Ends the MIDlet and starts it again on the same record stores.
     */
    static QuizMachine_N60 restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return midlet = midlet();
    }

    private static QuizMachine_N60 midlet() {
        QuizMachine_N60 midlet = (QuizMachine_N60) MIDletBridge.getCurrentMIDlet();
        // Start-up counts as done only when the canvas is current and state is 1, the intro that
        // toMenu leaves.
        waitFor(() -> midlet.display.getCurrent() == midlet.canvas && QuizMachine_N60.state == 1);
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void key(int keyCode) {
        display().keyPressed(keyCode);
        // Events run in order, so this one runs once the key has been handled.
        CountDownLatch handled = new CountDownLatch(1);
        midlet.display.callSerially(handled::countDown);
        try {
            handled.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void command(Displayable form, Command command) {
        display().commandAction(command, form);
        // A command action gets no event-queue sync, so a fixed 50 ms pause follows it, and
        // callers still wait on the resulting state.
        pause(50);
    }

    /**
     * From the intro to the main menu.
     */
    static void toMenu() {
        key(SELECT);
        waitFor(() -> QuizMachine_N60.state == 2);
    }

    /**
     * From the menu through the team choice to the first round's intro.
     */
    static GameCanvas newGame() {
        key(SELECT);
        waitForState(20);
        key(SELECT);
        waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas && midlet.gameCanvas.phase == 0);
        return midlet.gameCanvas;
    }

    /**
     * Answers the question on screen right or wrong, then moves past the answer.
     */
    static void answer(boolean right) {
        GameCanvas game = midlet.gameCanvas;
        int correct = Integer.parseInt(game.current()[4]);
        // For a correct answer of 1 to 3, correct % 3 + 1 is always another of them: 1 gives 2, 2
        // gives 3 and 3 gives 1, pressed as keys 50, 51 and 49.
        key(48 + (right ? correct : correct % 3 + 1));
        waitFor(() -> game.phase == 2);
        key(SELECT);
    }

    /**
     * Plays a round from its intro with this many right answers first.
     */
    static void playRound(int right) {
        waitFor(() -> midlet.gameCanvas.phase == 0);
        key(SELECT);
        // A round has ten questions, and the first `right` of them are answered correctly.
        for (int index = 0; index < 10; index++)
            answer(index < right);
    }

    static void waitForState(int state) {
        waitFor(() -> QuizMachine_N60.state == state);
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 s, and the error names the state at the timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out in state " + QuizMachine_N60.state);
            pause(20);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
