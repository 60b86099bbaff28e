/*
 * Runs one quiz game on a full-screen canvas. The constructor reads every question row from a
 * bundled text file, then paint and keyPressed move each question through the intro of the round's
 * set, the question and the verdict. current() turns round, bonus and question into a row index
 * through QuizCanvas.questionOrder. QuizMachine_N60's loop calls tick about once a second, and
 * both the timer and the end of a round hand control back to QuizCanvas by setting the shared
 * static state and showing it. reset clears only per-round fields and leaves totalScore,
 * correctAnswers, bonusLevel, round and timer alone.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The quiz: five rounds of ten questions, each round from one team's question set, and three bonus
 * questions for a round with seven right answers.
 */
public final class GameCanvas extends FullCanvas {

    /**
     * teamNames indices of the six question sets, in the order of teamFacts.
     */
    static final int SET_TEAMS[] = {
        0, 1, 6, 7, 8, 12
    };
    QuizMachine_N60 midlet;
    int totalScore;
    int bonusLevel;
    int correctAnswers;
    int round;
    /**
     * Seconds left for the whole game.
     */
    int timer;
    /**
     * Position in the round's ten questions, or in the three bonus questions.
     */
    int question;
    int roundCorrect;
    boolean bonus;
    /**
     * 0 the round's team and facts, 1 a question, 2 whether the answer was right.
     */
    int phase;
    boolean answerRight;
    Image background;
    /**
     * 13 rows a set, ten round questions then three bonus ones: question, three answers and the
     * number of the right one.
     */
    String questions[][];

    public GameCanvas(QuizMachine_N60 midlet) {
        this.midlet = midlet;
        Vector rows = new Vector();
        try {
            // A row is added only at a newline, so text after the last newline is not kept. Bytes
            // are cast straight to char, one byte per character. A missing resource throws inside
            // the try and leaves questions empty.
            InputStream input = getClass().getResourceAsStream("/questions.txt");
            StringBuffer line = new StringBuffer();
            for (int c = input.read(); c != -1; c = input.read())
                if (c == '\n') {
                    rows.addElement(split(line.toString(), '|'));
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            input.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // As many rows as were read; current() assumes 13 per set in set order.
        questions = new String[rows.size()][];
        rows.copyInto(questions);
    }

    static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        // Every separator ends a field, empty ones included: "a||b" gives {"a", "", "b"} and ""
        // gives {""}.
        for (int end = text.indexOf(separator); end != -1; end = text.indexOf(separator, start)) {
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }
        parts.addElement(text.substring(start));
        String result[] = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * Starts a round at its first question, outside the bonus, in phase 0 so the set's intro shows
     * first.
     */
    public void reset() {
        question = 0;
        roundCorrect = 0;
        bonus = false;
        phase = 0;
    }

    /**
     * Drops the background image; resume loads it again when the canvas is next shown.
     */
    public void releaseImages() {
        background = null;
    }

    public void resume() {
        try {
            if (background == null)
                background = Image.createImage("/game.png");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected void showNotify() {
        resume();
    }

    String[] current() {
        // Example: a round on set 2 reads rows 26 to 35 for its questions, and bonus question 1
        // reads row 2*13 + 10 + 1 = 37.
        return questions[midlet.canvas.questionOrder[round] * 13 + (bonus ? 10 + question : question)];
    }

    /**
     * Called once a second while the game is shown; only a question on screen uses up time.
     */
    void tick() {
        // Only phase 1 counts down, so the intro and the verdict stop the clock. At zero the game
        // ends with state 18 if nothing was scored, else 19.
        if (phase == 1 && --timer <= 0)
            end(totalScore == 0 ? 18 : 19);
    }

    private void end(int nextState) {
        QuizMachine_N60.state = nextState;
        midlet.display.setCurrent(midlet.canvas);
    }

    private void answer(int choice) {
        // Column 4 holds the right answer's number, 1 to 3, the same range keyPressed passes in.
        answerRight = choice == Integer.parseInt(current()[4]);
        if (answerRight) {
            correctAnswers++;
            roundCorrect++;
            // Bonus answers are worth 20 and round answers 10.
            totalScore += bonus ? 20 : 10;
        }
        phase = 2;
    }

    private void next() {
        question++;
        phase = 1;
        // After the tenth question with seven or more right, the three bonus questions start and
        // roundCorrect is kept. bonus is false before this, so a round enters the bonus at most
        // once.
        if (!bonus && question == 10 && roundCorrect >= 7) {
            bonusLevel++;
            bonus = true;
            question = 0;
        } else if (question == 10 || bonus && question == 3) {
            if (roundCorrect < 5) {
                end(totalScore == 0 ? 17 : 16);
            } else if (round == 4) {
                end(9999);
            } else {
                round++;
                reset();
            }
        }
    }

    public void keyPressed(int keyCode) {
        // These two codes leave for QuizCanvas with state 15 from any phase, without touching the
        // game's fields.
        if (keyCode == -6 || keyCode == -7) {
            QuizMachine_N60.state = 15;
            midlet.display.setCurrent(midlet.canvas);
        } else if (phase == 1) {
            // Only keys 1 to 3 answer, passing 1 to 3; any other key is ignored while a question
            // is up.
            if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM3)
                answer(keyCode - KEY_NUM0);
        } else if (keyCode == -5 || keyCode == KEY_NUM5) {
            if (phase == 0)
                phase = 1;
            else
                next();
        }
        repaint();
    }

    public void paint(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        // Cleared to black first, so nothing from the last phase remains if no background is
        // loaded.
        graphics.fillRect(0, 0, midlet.width, midlet.height);
        if (background != null)
            graphics.drawImage(background, 0, 0, 20);
        int centre = midlet.width / 2;
        if (phase == 0) {
            int set = midlet.canvas.questionOrder[round];
            TextRenderer.drawTextSpaced(graphics, "Round " + (round + 1), centre, 30, 20, 0, TextRenderer.menuFont);
            TextRenderer.drawTextSpaced(graphics, midlet.canvas.teamNames[SET_TEAMS[set]], centre, 50, 20, 0, TextRenderer.selectedFont);
            for (int index = 0; index < 4; index++)
                TextRenderer.drawText(graphics, midlet.canvas.teamFacts[set][index], centre, 80 + index * 12, 20, TextRenderer.textFont);
        } else {
            TextRenderer.drawText(graphics, "Score:" + totalScore, 5, 5, 0, TextRenderer.textFont);
            TextRenderer.drawText(graphics, "Time:" + timer, midlet.width - 80, 5, 0, TextRenderer.textFont);
            TextRenderer.drawText(graphics, "Right:" + correctAnswers, 5, 17, 0, TextRenderer.textFont);
            TextRenderer.drawText(graphics, (bonus ? "Bonus " : "Q") + (question + 1), midlet.width - 80, 17, 0, TextRenderer.textFont);
            String row[] = current();
            if (phase == 1) {
                drawWrapped(graphics, row[0], 40);
                for (int index = 1; index <= 3; index++)
                    TextRenderer.drawText(graphics, index + " " + row[index], 5, 110 + index * 15, 0, TextRenderer.menuFont);
            } else {
                TextRenderer.drawTextSpaced(graphics, answerRight ? "Right!" : "Wrong!", centre, 80, 20, 0, TextRenderer.selectedFont);
                // Prints the text of the right answer, the column that row[4] names.
                TextRenderer.drawText(graphics, row[Integer.parseInt(row[4])], centre, 100, 20, TextRenderer.textFont);
            }
        }
        TextRenderer.drawText(graphics, phase == 1 ? "Pause" : "Next(5)", centre, midlet.height - 15, 20, TextRenderer.textFont);
    }

    /**
     * Centred lines broken at spaces, as many characters as fit across the screen.
     */
    private void drawWrapped(Graphics graphics, String text, int y) {
        // Characters per line is the usable width over one font cell, the sheet width over 95.
        // Example: a 176-pixel screen with 6-pixel cells gives 166 / 6 = 27. A line breaks at the
        // last space at or before that index, or hard at perLine when there is none. Each piece is
        // trimmed and the next is drawn 12 pixels lower.
        int perLine = (midlet.width - 10) / (TextRenderer.textFont.getWidth() / 95);
        while (text.length() > 0) {
            int end = text.length();
            if (end > perLine) {
                end = text.lastIndexOf(' ', perLine);
                if (end <= 0)
                    end = perLine;
            }
            TextRenderer.drawText(graphics, text.substring(0, end).trim(), midlet.width / 2, y, 20, TextRenderer.textFont);
            text = text.substring(end).trim();
            y += 12;
        }
    }
}
