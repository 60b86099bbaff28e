/*
 * Fetches the server's table on a new thread each time the screen is shown, first posting the
 * player's name, country and score when mode is 0. The reply is parsed into QuizCanvas's shared
 * topNames and topScores. That is why showNotify copies the local table and keyPressed writes it
 * back. status drives paint: a message while waiting or after a failure, the table once it is
 * null. The thread reads mode, so it must be set before the screen is shown.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * Talks to the score server at the JAD's Score-URL and shows its best six. Mode 0 sends this
 * game's score first; mode 1 only asks for the table.
 */
public final class ScoreScreen extends FullCanvas implements Runnable {

    QuizMachine_N60 midlet;
    int mode;
    /**
     * What to show instead of the table: waiting, a failure, or null once the reply is in.
     */
    String status;
    String savedNames[];
    int savedScores[];

    public ScoreScreen(QuizMachine_N60 midlet) {
        this.midlet = midlet;
    }

    protected void showNotify() {
        status = "Connecting...";
        // The reply replaces the local table only while this screen is up.
        savedNames = new String[6];
        savedScores = new int[6];
        // The copies are taken before the thread starts, so the reply can never overwrite them
        // first.
        System.arraycopy(midlet.canvas.topNames, 0, savedNames, 0, 6);
        System.arraycopy(midlet.canvas.topScores, 0, savedScores, 0, 6);
        new Thread(this).start();
    }

    public void run() {
        HttpConnection connection = null;
        try {
            // Any failure from here on, opening included, ends in the failure status.
            connection = (HttpConnection) Connector.open(midlet.getAppProperty("Score-URL"));
            if (mode == 0) {
                // One field a line: name, country, score.
                connection.setRequestMethod(HttpConnection.POST);
                OutputStream output = connection.openOutputStream();
                output.write((midlet.nameForm.playerName + "\n" + midlet.nameForm.country + "\n" + midlet.gameCanvas.totalScore).getBytes("UTF-8"));
                output.close();
            }
            InputStream input = connection.openInputStream();
            StringBuffer reply = new StringBuffer();
            // Each byte is appended as one character.
            for (int c = input.read(); c != -1; c = input.read())
                reply.append((char) c);
            input.close();
            // If a key has already left the screen, the table is not touched, because keyPressed
            // has put the local one back.
            if (isShown()) {
                midlet.canvas.parseScores(reply.toString());
                status = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Set even when the screen is no longer shown; the next showNotify resets it.
            status = mode == 0 ? "Sending failed" : "Connection failed";
        }
        try {
            connection.close();
        } catch (Exception ignored) { }
        // Repaints from this thread on both the success and the failure path.
        repaint();
    }

    public void paint(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, midlet.width, midlet.height);
        TextRenderer.drawTextSpaced(graphics, "Global Scorecard", midlet.width / 2, 10, 20, 0, TextRenderer.menuFont);
        if (status != null) {
            TextRenderer.drawText(graphics, status, midlet.width / 2, 90, 20, TextRenderer.textFont);
        } else {
            for (int index = 0; index < 6; index++) {
                // Rows 18 pixels apart from y 40: the rank at x 10, the name at x 30, the score at
                // x 130.
                TextRenderer.drawText(graphics, "" + (index + 1), 10, 40 + index * 18, 0, TextRenderer.textFont);
                TextRenderer.drawText(graphics, midlet.canvas.topNames[index], 30, 40 + index * 18, 0, TextRenderer.textFont);
                TextRenderer.drawText(graphics, "" + midlet.canvas.topScores[index], 130, 40 + index * 18, 0, TextRenderer.textFont);
            }
            TextRenderer.drawText(graphics, midlet.scoreInfo, midlet.width / 2, 160, 20, TextRenderer.textFont);
        }
        TextRenderer.drawText(graphics, "Back", midlet.width / 2, midlet.height - 15, 20, TextRenderer.textFont);
    }

    public void keyPressed(int keyCode) {
        // Any key puts back the copies from showNotify, so the local table is in place before the
        // menu at state 2 shows.
        System.arraycopy(savedNames, 0, midlet.canvas.topNames, 0, 6);
        System.arraycopy(savedScores, 0, midlet.canvas.topScores, 0, 6);
        QuizMachine_N60.state = 2;
        midlet.display.setCurrent(midlet.canvas);
    }
}
