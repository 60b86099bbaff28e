import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The local top five, online submission and the global scorecard.
 */
public class ScoreTest {

    /**
     * Set only by serverUrl, so stopServer skips tests that start no server.
     */
    HttpServer server;

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    private String serverUrl() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL. The server's
        // "/" context also serves /scores.
        server = ScoreServer.start(0);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/scores";
    }

    /**
     * Plays a game that ends with 50 points at the score prompt.
     */
    private QuizMachine_N60 scoreFifty(String url) throws Exception {
        QuizMachine_N60 midlet = Phone.start(0, url);
        Phone.toMenu();
        playToFifty();
        return midlet;
    }

    private void playToFifty() {
        Phone.newGame();
        Phone.playRound(5);
        Phone.playRound(0);
        // Five right answers and then none give the 50 points. State 13 is the score prompt, where
        // # keeps the score locally and * sends it.
        Phone.waitForState(13);
    }

    /**
     * Types the name, then picks "Brazil" in the country choice.
     */
    private void enterNameAndCountry(QuizMachine_N60 midlet, String name) {
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.nameForm);
        midlet.nameForm.nameField.setString(name);
        Phone.command(midlet.nameForm, midlet.nameForm.okCommand);
        // State 99999 is the country choice, reached after the name form's OK.
        Phone.waitForState(99999);
        Phone.key(Phone.LEFT);
        // LEFT from letter 0 wraps to 25, and two RIGHTs wrap on through 0 to 1.
        assertEquals(25, midlet.canvas.letterIndex);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.UP);
        assertEquals(9, midlet.canvas.countryIndex);
        for (int index = 0; index < 4; index++)
            Phone.key(Phone.DOWN);
        // UP wraps the country index to 9, so this list has ten entries and four DOWNs go 9, 0, 1,
        // 2, 3. Three more reach 6, Brazil.
        assertEquals(3, midlet.canvas.countryIndex);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertEquals("Brazil", midlet.nameForm.country);
    }

    @Test
    public void newTopScoreIsStoredAndKeptAfterRestart() throws Exception {
        QuizMachine_N60 midlet = scoreFifty("http://127.0.0.1:1/");
        // Ann ties C and goes ahead of it.
        midlet.canvas.parseScores("A@90/B*70~C^50(D)30!E#20%F&10");
        Phone.key(Phone.POUND);
        enterNameAndCountry(midlet, "Ann");
        Phone.waitForState(2);
        midlet = Phone.restart();
        Phone.toMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        Phone.waitForState(23);
        // Ann at index 2 pushes C to 3 and E from 4 to 5, and F's 10 falls out of the six places.
        assertEquals("Ann", midlet.canvas.topNames[2]);
        assertEquals(50, midlet.canvas.topScores[2]);
        assertEquals("C", midlet.canvas.topNames[3]);
        assertEquals(20, midlet.canvas.topScores[5]);
        // A record without the extra field leaves the extra info as it was; with it, all of it is kept.
        assertEquals("", midlet.scoreInfo);
        midlet.canvas.parseScores("A@90/B*70~C^50(D)30!E#20%F&10$Your rank: 3 of 9");
        assertEquals("Your rank: 3 of 9", midlet.scoreInfo);
    }

    @Test
    public void scoreBelowTheTopFiveGoesBackToTheMenu() throws Exception {
        QuizMachine_N60 midlet = scoreFifty("http://127.0.0.1:1/");
        // 50 beats only F's 10 in the sixth place, not E's 55 in the fifth, so # returns to the
        // menu without asking for a name.
        midlet.canvas.parseScores("A@90/B*80~C^70(D)60!E#55%F&10");
        Phone.key(Phone.POUND);
        Phone.waitForState(2);
        Phone.waitFor(() -> Phone.midlet.display.getCurrent() == Phone.midlet.canvas);
    }

    @Test
    public void submittedScoreIsRankedByTheServerAndTheLocalTableReturns() throws Exception {
        QuizMachine_N60 midlet = scoreFifty(serverUrl());
        // STAR takes the online path: name, country, then the submit form.
        Phone.key(Phone.STAR);
        enterNameAndCountry(midlet, "Ann");
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.submitForm);
        Phone.command(midlet.submitForm, midlet.submitForm.sendCommand);
        // A null status means the reply arrived. The new server holds only Ann, so the other five
        // places come back as "-".
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.scoreScreen && midlet.scoreScreen.status == null);
        assertEquals("Ann", midlet.canvas.topNames[0]);
        assertEquals(50, midlet.canvas.topScores[0]);
        assertEquals("-", midlet.canvas.topNames[1]);
        assertEquals("Your rank: 1 of 1", midlet.scoreInfo);
        Phone.key(Phone.SELECT);
        Phone.waitForState(2);
        // The local table, where the score was stored too.
        assertEquals("Ann", midlet.canvas.topNames[0]);
        assertEquals("A", midlet.canvas.topNames[1]);
    }

    @Test
    public void failedSendingIsShownAndBackLeavesTheForm() throws Exception {
        QuizMachine_N60 midlet = scoreFifty("http://127.0.0.1:1/");
        Phone.key(Phone.STAR);
        enterNameAndCountry(midlet, "Ann");
        // State 11 is the submit form, and sending to port 1 fails, as the status shows.
        Phone.waitForState(11);
        Phone.command(midlet.submitForm, midlet.submitForm.sendCommand);
        Phone.waitFor(() -> "Sending failed".equals(midlet.scoreScreen.status));
        Phone.key(Phone.SELECT);
        Phone.waitForState(2);
        Phone.waitFor(() -> Phone.midlet.display.getCurrent() == Phone.midlet.canvas);
        // The same MIDlet, back at the menu, plays again. This time the name and country are left
        // as they are, and Back leaves the submit form.
        playToFifty();
        Phone.key(Phone.STAR);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.nameForm);
        Phone.command(midlet.nameForm, midlet.nameForm.okCommand);
        Phone.waitForState(99999);
        Phone.key(Phone.SELECT);
        Phone.waitForState(11);
        Phone.command(midlet.submitForm, midlet.submitForm.backCommand);
        Phone.waitForState(2);
        Phone.waitFor(() -> Phone.midlet.display.getCurrent() == Phone.midlet.canvas);
    }

    @Test
    public void globalScorecardFetchesWithoutSending() throws Exception {
        QuizMachine_N60 midlet = Phone.start(0, serverUrl());
        Phone.toMenu();
        for (int index = 0; index < 4; index++)
            Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        // Index 4 opens the global scorecard. # leaves it, and SELECT on the same item opens it
        // again.
        Phone.waitForState(24);
        Phone.key(Phone.POUND);
        Phone.waitForState(2);
        Phone.key(Phone.SELECT);
        Phone.waitForState(24);
        // No score is sent, so the server answers with its count, 0, and six empty places.
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.scoreScreen && midlet.scoreScreen.status == null);
        assertEquals("0 scores kept", midlet.scoreInfo);
        assertEquals("-", midlet.canvas.topNames[0]);
        Phone.key(Phone.POUND);
        Phone.waitForState(2);
        // # puts the local table back.
        assertEquals("A", midlet.canvas.topNames[0]);
    }
}
