/*
 * Lists the name, country and score that are about to be posted. Send sets state 12 and
 * ScoreScreen mode 0, so showing that screen uploads this game's score. Back returns to QuizCanvas
 * with state 2. setScore must be called before the form is shown.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows what would be sent to the score server; Send opens the score screen.
 */
public final class SubmitForm extends Form implements CommandListener {

    QuizMachine_N60 midlet;
    Command sendCommand;
    Command backCommand;

    public SubmitForm(QuizMachine_N60 midlet) {
        super("Submit score");
        this.midlet = midlet;
        sendCommand = new Command("Send", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 2);
        addCommand(sendCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    void setScore(int score, String name) {
        // Removes the last game's lines first, since the same form is reused after every game.
        deleteAll();
        append("Name: " + name + "\n");
        // The country comes from NameForm, not from a parameter.
        append("Country: " + midlet.nameForm.country + "\n");
        append("Score: " + score);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == sendCommand) {
            QuizMachine_N60.state = 12;
            // Set before setCurrent, because ScoreScreen's thread starts in showNotify and reads
            // mode there.
            midlet.scoreScreen.mode = 0;
            midlet.display.setCurrent(midlet.scoreScreen);
        } else {
            QuizMachine_N60.state = 2;
            midlet.display.setCurrent(midlet.canvas);
        }
    }
}
