/*
 * Lets the player type the numeric code that answers the activation request kept in Settings, and
 * checks it against a code computed on the phone from that same request. A match sets and saves
 * the activated flag and returns to QuizCanvas with state 7778. A mismatch, or an empty stored
 * request, shows an error Alert that falls back to the canvas. Back returns to the canvas at once.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Takes the code that the activation service sends back for the last request.
 */
public final class CodeForm extends Form implements CommandListener {

    QuizMachine_N60 midlet;
    TextField codeField;
    Command okCommand;
    Command backCommand;

    public CodeForm(QuizMachine_N60 midlet) {
        super("Activation");
        this.midlet = midlet;
        // At most ten characters, digits only; expectedCode always gives exactly six, so any other
        // length always fails.
        codeField = new TextField("Code", "", 10, TextField.NUMERIC);
        append(codeField);
        okCommand = new Command("OK", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 2);
        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    void prepare() {
        codeField.setString("");
    }

    /**
     * The service answers a request with six digits drawn from its characters and their places.
     */
    private static String expectedCode(String request) {
        // Each step keeps sum below 900000, so adding 100000 always gives six digits, 100000 to
        // 999999. Example for "AB": sum = (0*31 + 65*7) % 900000 = 455, then (455*31 + 66*8) %
        // 900000 = 14633, so the code is "114633".
        int sum = 0;
        for (int index = 0; index < request.length(); index++)
            sum = (sum * 31 + request.charAt(index) * (index + 7)) % 900000;
        return "" + (sum + 100000);
    }

    public void commandAction(Command command, Displayable displayable) {
        // The state is set before either branch, so Back and a wrong code both leave QuizCanvas at
        // 7777; only a match overwrites it.
        QuizMachine_N60.state = 7777;
        if (command == backCommand) {
            midlet.display.setCurrent(midlet.canvas);
            return;
        }
        String code = codeField.getString();
        // An empty request, as before any was sent, never matches, even when the typed code is
        // blank too.
        if (midlet.settings.activationCode.length() > 0 && code.equals(expectedCode(midlet.settings.activationCode))) {
            midlet.settings.activated = 1;
            // Saved at once so the flag survives a restart.
            midlet.settings.save();
            QuizMachine_N60.state = 7778;
            midlet.display.setCurrent(midlet.canvas);
        } else {
            midlet.display.setCurrent(new Alert("Activation", "Wrong code", null, AlertType.ERROR), midlet.canvas);
        }
    }
}
