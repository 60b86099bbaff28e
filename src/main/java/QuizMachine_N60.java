/*
 * Builds the screens in order: Settings and QuizCanvas come first, because the screen size is read
 * from the canvas before GameCanvas and the forms are made. It then loads the intro sound, the
 * saved top-score table and the SMS number before starting the loop. The static state is the
 * switch every screen writes before handing the display back to QuizCanvas. destroyApp stops the
 * loop through running.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet the phone starts. It makes every screen once, then its thread repaints whichever canvas
 * is shown and drives the game clock; QuizCanvas changes state inside paint, so nothing moves
 * without this loop.
 */
public class QuizMachine_N60 extends MIDlet implements Runnable {

    /**
     * Shared by every screen; each one writes it before showing the canvas again.
     */
    static int state;
    Display display;
    QuizCanvas canvas;
    GameCanvas gameCanvas;
    Settings settings;
    NameForm nameForm;
    SubmitForm submitForm;
    CodeForm codeForm;
    ScoreScreen scoreScreen;
    Font font;
    int width;
    int height;
    /**
     * 0 sound on, 1 off.
     */
    int soundMode;
    Player player;
    /**
     * The score server's line after the table: a rank or a count of scores.
     */
    String scoreInfo = "";
    boolean running;

    public void startApp() {
        // Any later startApp only shows the current screen again, so the screens and the loop are
        // never made twice.
        if (display != null) {
            display.setCurrent(display.getCurrent());
            return;
        }
        state = 0;
        display = Display.getDisplay(this);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        settings = new Settings(this);
        canvas = new QuizCanvas(this);
        // Read once the canvas exists; the other screens use width and height when they paint.
        width = canvas.getWidth();
        height = canvas.getHeight();
        gameCanvas = new GameCanvas(this);
        nameForm = new NameForm(this);
        submitForm = new SubmitForm(this);
        codeForm = new CodeForm(this);
        scoreScreen = new ScoreScreen(this);
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/intro.wav"), "audio/x-wav");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The local top-score table, written by NameForm.saveScore.
        try {
            RecordStore store = RecordStore.openRecordStore("topscore", true);
            // Only record 1 is read, the one Settings.write keeps.
            if (store.getNumRecords() > 0)
                canvas.parseScores(new String(store.getRecord(1)));
            store.closeRecordStore();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Set before the loop starts; Messenger sends every message to it.
        Messenger.number = getAppProperty("SMS-Number");
        display.setCurrent(canvas);
        running = true;
        new Thread(this).start();
    }

    /**
     * Nothing to let go: the loop only repaints what is shown.
     */
    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // The loop stops after its current frame. player stays null if it could not be created,
        // and the catch absorbs that.
        running = false;
        try {
            player.close();
        } catch (Exception ignored) { }
    }

    public void run() {
        // Ten frames a second; the game clock moves on every tenth.
        for (int frame = 1; running; frame++) {
            Displayable current = display.getCurrent();
            // frame starts at 1, so the first tick comes on frame 10, a second or more in, and
            // only while the game canvas is shown. Sleep plus work makes each tick at least a
            // second apart.
            if (current == gameCanvas && frame % 10 == 0)
                gameCanvas.tick();
            // Forms and Alerts are skipped; only canvases are repainted by the loop.
            if (current instanceof Canvas)
                ((Canvas) current).repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) { }
        }
    }
}
