/*
 * Collects the player's name after a game and hands back to QuizCanvas with state 99999.
 * playerName and country are later read by SubmitForm and ScoreScreen for the upload. saveScore
 * merges the new result into QuizCanvas's six-slot table and writes it to the topscore store that
 * startApp reads.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks the player's name after a game; QuizCanvas then asks the country (state 99999).
 */
public final class NameForm extends Form implements CommandListener {

    QuizMachine_N60 midlet;
    TextField nameField;
    Command okCommand;
    String playerName = "";
    String country = "";

    public NameForm(QuizMachine_N60 midlet) {
        super("Your name");
        this.midlet = midlet;
        nameField = new TextField("Name", "", 10, TextField.ANY);
        append(nameField);
        okCommand = new Command("OK", Command.OK, 1);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Any command stores the text, even an empty one; OK is the form's only command.
        playerName = nameField.getString();
        QuizMachine_N60.state = 99999;
        midlet.display.setCurrent(midlet.canvas);
    }

    /**
     * Sorts the six slots highest first, slot 5 (the new score) ahead of the scores it ties, and
     * stores them in parseScores' format.
     */
    void saveScore() {
        int scores[] = midlet.canvas.topScores;
        String names[] = midlet.canvas.topNames;
        // Insertion sort, highest first. An equal score moves up only while index 5 is being
        // placed, so earlier ties keep their order. Example: {50, 40, 40, 30, 20, 40} places the
        // last 40 at slot 1, ahead of both older 40s.
        for (int index = 1; index < scores.length; index++)
            for (int slot = index; slot > 0 && (scores[slot] > scores[slot - 1] || index == 5 && scores[slot] == scores[slot - 1]); slot--) {
                int score = scores[slot];
                scores[slot] = scores[slot - 1];
                scores[slot - 1] = score;
                String name = names[slot];
                names[slot] = names[slot - 1];
                names[slot - 1] = name;
            }
        // getBytes uses the platform's default encoding; startApp decodes the record with new
        // String, which uses the same default.
        byte record[] = (names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~" + names[2] + "^" + scores[2] + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#" + scores[4] + "%" + names[5] + "&" + scores[5]).getBytes();
        Settings.write("topscore", record);
    }
}
