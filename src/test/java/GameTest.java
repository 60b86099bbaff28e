/*
 * Plays real games with Phone key presses and reads GameCanvas and QuizCanvas fields to check the
 * rules. The team choice wraps and keeps the chosen team's own set out of the five rounds. Seven
 * right opens a three-question bonus, and fewer than five loses. Time running out ends the game,
 * and the pause menu can continue, restart or exit. Each test starts a fresh MIDlet with a local
 * Score-URL.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Team choice, play, pause and Play Again, and the round and timer rules.
 */
public class GameTest {

    QuizMachine_N60 midlet;

    private GameCanvas startGame(int splashMode) throws Exception {
        midlet = Phone.start(splashMode, "http://127.0.0.1:1/");
        Phone.toMenu();
        return Phone.newGame();
    }

    @Test
    public void teamChoiceWrapsAndSkipsTheChosenTeamsSet() throws Exception {
        midlet = Phone.start(0, "http://127.0.0.1:1/");
        Phone.toMenu();
        Phone.key(Phone.SELECT);
        Phone.waitForState(20);
        QuizCanvas canvas = midlet.canvas;
        // The asserts imply 25 teams, five to a row: LEFT from 0 wraps to 24, RIGHT back to 0, UP
        // to 20, DOWN twice to 5 by way of 0, RIGHT to 6.
        Phone.key(Phone.LEFT);
        assertEquals(24, canvas.team);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.UP);
        assertEquals(20, canvas.team);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.RIGHT);
        assertEquals(6, canvas.team);
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas);
        assertEquals(1, midlet.settings.playCount);
        assertEquals(5, canvas.questionOrder.length);
        // Team 6 is SET_TEAMS[2], so set 2 must not be among the five rounds.
        for (int index = 0; index < 5; index++)
            assertTrue(canvas.questionOrder[index] != 2);
    }

    @Test
    public void wholeGameWithABonusLevelEndsOnTheScorecard() throws Exception {
        GameCanvas game = startGame(0);
        // Seven right gives 70 points and a bonus; three bonus answers at 20 each add 60.
        Phone.playRound(7);
        assertEquals(1, game.bonusLevel);
        assertTrue(game.bonus);
        for (int index = 0; index < 3; index++)
            Phone.answer(true);
        assertEquals(70 + 3 * 20, game.totalScore);
        assertEquals(1, game.round);
        // Four more rounds of five right add 20 answers and 200 points: 30 right and 330 points in
        // all.
        for (int round = 1; round < 5; round++)
            Phone.playRound(5);
        // After the last round the canvas reaches 910; SELECT then moves on to 13.
        Phone.waitForState(910);
        assertEquals(30, game.correctAnswers);
        assertEquals(330, game.totalScore);
        Phone.key(Phone.SELECT);
        Phone.waitForState(13);
    }

    @Test
    public void fewerThanFiveRightLosesAndSixGiveNoBonus() throws Exception {
        GameCanvas game = startGame(0);
        // Six right passes the round without a bonus, so round moves on to 1.
        Phone.playRound(6);
        assertEquals(0, game.bonusLevel);
        assertEquals(1, game.round);
        // Four right ends the game with points scored; the menu then offers Play Again.
        Phone.playRound(4);
        Phone.waitForState(13);
        assertEquals("Play Again", midlet.canvas.menuItems[0]);
        game = startGame(0);
        Phone.playRound(0);
        // A scoreless loss skips the score prompt (17, then 9).
        Phone.waitForState(9);
    }

    @Test
    public void timeRunningOutEndsTheGame() throws Exception {
        GameCanvas game = startGame(0);
        Phone.key(Phone.SELECT);
        Phone.answer(true);
        // Shortening the timer makes tick end the game within about two seconds, after one point
        // was scored.
        game.timer = 2;
        Phone.waitForState(13);
        game = startGame(0);
        Phone.key(Phone.SELECT);
        // Presses a wrong key: 48 is '0', and the right answer r maps to r % 3 + 1, so 1 to 2, 2
        // to 3 and 3 to 1, never r itself.
        Phone.key(48 + Integer.parseInt(game.current()[4]) % 3 + 1);
        game.timer = 1;
        // 1.5 seconds covers at least one tick, and the verdict phase does not count down, so the
        // game stays shown.
        Phone.pause(1500);
        // Time stands still while the answer is shown.
        assertSame(game, midlet.display.getCurrent());
        Phone.key(Phone.SELECT);
        // Nothing scored: state 18, then 10, past the score prompt.
        Phone.waitForState(10);
    }

    @Test
    public void pauseMenuContinuesRestartsAndExits() throws Exception {
        GameCanvas game = startGame(0);
        Phone.key(Phone.SELECT);
        Phone.answer(true);
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitForState(100);
        // Across the pause the timer may fall by at most one second.
        int timer = game.timer;
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> midlet.display.getCurrent() == game);
        assertEquals(1, game.question);
        assertEquals(10, game.totalScore);
        assertTrue(game.timer >= timer - 1);
        // The other soft key opens the same menu at state 100.
        Phone.key(Phone.SOFT_RIGHT);
        Phone.waitForState(100);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        // The third item leaves for the main menu at state 2, where Continue resumes the same game
        // at the same question.
        Phone.key(Phone.SELECT);
        Phone.waitForState(2);
        assertEquals("Continue", midlet.canvas.menuItems[0]);
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> midlet.display.getCurrent() == game);
        assertEquals(1, game.question);
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitForState(100);
        Phone.key(Phone.DOWN);
        // The second item returns to the team choice and drops the game in progress; the next
        // choice starts again at question 0.
        Phone.key(Phone.SELECT);
        Phone.waitForState(20);
        assertFalse(midlet.canvas.gameInProgress);
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> midlet.display.getCurrent() == game && game.question == 0);
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitForState(100);
        // UP from the first item wraps to the last, which exits the MIDlet and stops its loop.
        Phone.key(Phone.UP);
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> !midlet.running);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof QuizMachine_N60);
    }

    @Test
    public void playAgainGoesThroughTheSplashToTheTeamChoice() throws Exception {
        startGame(1);
        Phone.playRound(0);
        Phone.waitForState(9);
        Phone.key(Phone.SELECT);
        Phone.waitForState(2);
        assertEquals("Play Again", midlet.canvas.menuItems[0]);
        // With splash mode 1, Play Again passes through the splash, which raises splashCount by
        // one.
        int splashCount = midlet.settings.splashCount;
        Phone.key(Phone.SELECT);
        Phone.waitForState(20);
        assertEquals(splashCount + 1, midlet.settings.splashCount);
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas && midlet.gameCanvas.phase == 0);
    }
}
