/*
 * Runs the quiz's menu-side screens as one state machine keyed on the shared static
 * QuizMachine_N60.state. paint draws the screen for the current state, while some states draw
 * nothing: they load or free images, reset the game or exit, then set the next state. keyPressed
 * turns keypad and device keys into cursor moves for each state and passes confirmations to
 * handleSelect. handleSelect picks the next state or switches the display to the game canvas, name
 * form, submit form, code form or score screen. Images come in two sets: freeImages drops the menu
 * set, and loadMenuImages reloads it after the game canvas releases its own. Top scores sit in six
 * parallel slots filled by parseScores, and the last slot is reused for the score just played.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class QuizCanvas extends FullCanvas {

    QuizMachine_N60 midlet;
    int counter;
    /**
     * Set as a side effect of drawPaged to the number of pages in the last text drawn, rounded up.
     */
    int pageCount;
    /**
     * Index of the highlighted team, 0-24, used both into teamNames and into flags, so both arrays
     * must keep the same order.
     */
    int team;
    Image loadingImage;
    Image introImage;
    Image promptImage;
    Image menuBackground;
    Image menuBox;
    Image menuTitle;
    Image logo;
    Image chooseTeamImage;
    Image[] flags;
    Image flagSelector;
    Image leftMarker;
    Image rightMarker;
    /**
     * Current page of a paged text screen, shared by keyPressed (keys 2/8 in state 21), drawPaged
     * (which clamps it) and handleSelect (which resets it to 0).
     */
    public int page;
    /**
     * Splash and loading-bar timer, raised by 5 on each paint; being a byte, any threshold
     * compared against it must stay below 127.
     */
    byte progress;
    Random random = new Random();
    /**
     * When true, cursor keys and key 5 are ignored; # and * do not check it.
     */
    boolean inputLocked;
    /**
     * Chosen on the submit prompt: * sets it and # clears it; after the country is picked,
     * handleSelect uses it to decide between the submit form and the main menu.
     */
    boolean submitOnline;
    /**
     * Set by state 15 and cleared by Play Again or New Game; while set, state 20 skips team
     * selection and goes straight to the game canvas.
     */
    boolean gameInProgress;
    /**
     * Six slots each for names and scores; only slots 0-4 are shown as the top five, and slot 5 is
     * overwritten with the current game's score before each comparison.
     */
    String[] topNames;
    int[] topScores;
    /**
     * Entry 0 changes label ("Start Game", "Continue", "Play Again"), and handleSelect picks its
     * action from that label, so the strings written in paint must match the ones compared there.
     */
    String[] menuItems;
    String[] pauseItems;
    String[] textLines;
    int menuIndex;
    int pauseIndex;
    /**
     * Set to 0 while the menu canvas is current and to 2 when the game canvas takes over; the top
     * score screen draws only when it is 0.
     */
    int screenMode;
    String[] letters;
    /**
     * Parallel to letters: group i holds the countries listed under letters[i], so the two arrays
     * must both keep 26 entries.
     */
    String[][] countries;
    int letterIndex;
    int countryIndex;
    /**
     * 36 symbols for the random part of the activation request; the index math in handleSelect
     * divides by this length.
     */
    public static final char CODE_CHARS[] = {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
        'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
        'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3',
        '4', '5', '6', '7', '8', '9'
    };
    /**
     * Highlighted box on the activation screen, kept in 0-2 by the up/down key wrapping.
     */
    int activationIndex;
    /**
     * Built in state 7778 as a shuffled list of values 0-5, with one value left out for six of the
     * teams.
     */
    int questionOrder[];
    String teamNames[];
    /**
     * Four lines each for teamNames indices 0, 1, 6, 7, 8 and 12 in that order, the same teams
     * that state 7778 treats specially.
     */
    String teamFacts[][] = {
        {
            "Brazil is generally considered", "to be the strongest football",
            "nation in the world having", "won the WC 5 times."
        }, {
            "Argentina won 2 WC in", "1978 and 1986 and has also", "won the Copa America",
            "a record 14 times."
        }, {
            "England has won the British", "Home Championship 54", "times & the WC once when",
            "they hosted it in 1966."
        }, {
            "France won the WC as", "the host nation in 1998,", "as well as placing second",
            "in the 2006 tournament."
        }, {
            "", "Germany won a total of 3 WC", "and 3 European Championships.", ""
        }, {
            "Current champions Italy is", "the second most successful", "national team having won four",
            "WC, just one fewer than Brazil."
        }
    };

    /**
     * Fills the fixed text tables and loads the six images needed before the menu set exists
     * (loading, intro, prompt, logo, menu background, menu title).
     */
    public QuizCanvas(QuizMachine_N60 midlet) {
        // Placeholder names with zero scores, so any real score ties or beats them until
        // parseScores fills in stored values.
        topNames = new String[]{
            "A", "B", "C", "D", "E", "F"
        };
        topScores = new int[]{
            0, 0, 0, 0, 0, 0
        };
        menuItems = new String[]{
            "Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Zentrix", "Exit"
        };
        pauseItems = new String[]{
            "Continue", "New Game", "Main Menu", "EXIT"
        };
        letters = new String[]{
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", 
            "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", 
            "u", "v", "w", "x", "y", "z"
        };
        // 25 names, one per flag image f0-f24, laid out five per row on the team screen.
        teamNames = new String[] {
        "Brazil", "Argentina", "Bulgaria", 
        "Chile", "China", "Russia", 
        "England", "France", "Germany", 
        "Greece", "India", "Indonesia", 
        "Italy", "Malaysia", "Mexico", 
        "Nigeria", "Portugal", "Czech Republic", 
        "Saudi Arabia", "Slovenia", "Spain", "South Africa", "Thailand", "Turkey", 
        "USA"
         };
        this.midlet = midlet;
        // Countries grouped by their first letter, one group per entry of letters
        countries = new String[][] {
        {
            "Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"
        },
        {
            "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria",
            "other"
        },
        {
            "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic",
            "other"
        },
        {
            "Denmark", "other"
        },
        {
            "Ecuador", "Egypt", "Estonia", "Ethiopia", "other"
        },
        {
            "Finland", "France", "other"
        },
        {
            "Germany", "Ghana", "Greece", "other"
        },
        {
            "Hong Kong", "Hungary", "other"
        },
        {
            "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"
        },
        {
            "Jamaica", "Japan", "Jordan", "other"
        },
        {
            "Kazakhstan", "Kenya", "Kuwait", "other"
        },
        {
            "Latvia", "Lebanon", "Libya", "Lithuania", "other"
        },
        {
            "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"
        },
        {
            "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"
        },
        {
            "Oman", "other"
        },
        {
            "Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"
        },
        {
            "Qatar", "other"
        },
        {
            "Romania", "Russia", "other"
        },
        {
            "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka",
            "Sweden", "Switzerland", "Syria", "other"
        },
        {
            "Taiwan", "Tanzania", "Thailand", "Turkey", "other"
        },
        {
            "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"
        },
        {
            "Venezuela", "Vietnam", "other"
        },
        {
            "other"
        },
        {
            "other"
        },
        {
            "Yemen", "other"
        },
        {
            "Zambia", "Zimbabwe", "other"
        }
    };
    // All six loads share one try block, so if one image fails, the ones after it stay null too;
    // if "/logo.png" fails, menuBackground and menuTitle are never loaded.
    try
        {
        loadingImage = Image.createImage("/loading.png");
        introImage = Image.createImage("/intro.png");
        promptImage = Image.createImage("/p.png");
        logo = Image.createImage("/logo.png");
        menuBackground = Image.createImage("/menubg.png");
        menuTitle = Image.createImage("/menutitle.png");
    }
    catch (Exception exception)
    {
        exception.printStackTrace();
    }
}
/**
 * Drops the loading, intro and menu-set images and asks for garbage collection; promptImage, logo,
 * menuBackground and menuTitle are kept. loadMenuImages later restores only the menu set, not
 * loadingImage or introImage.
 */
public final void freeImages()
{
    loadingImage = null;
    introImage = null;
    menuBox = null;
    chooseTeamImage = null;
    flagSelector = null;
    leftMarker = null;
    rightMarker = null;
    flags = null;
    System.gc();
}
/**
 * Has the game canvas release its images first, then loads the menu box, team-choice art, markers
 * and the 25 flag images, so both image sets are never requested together.
 */
private void loadMenuImages()
{
    midlet.gameCanvas.releaseImages();
    try
    {
        menuBox = Image.createImage("/menubox.png");
        chooseTeamImage = Image.createImage("/chooseteam.png");
        flagSelector = Image.createImage("/selectflag.png");
        leftMarker = Image.createImage("/ml.png");
        rightMarker = Image.createImage("/mr.png");
        // The array is created before the loop, so if flag f7 fails, flags[7] through flags[24]
        // stay null while earlier entries remain usable.
        flags = new Image[25];
        for (int index = 0; index < flags.length; index++)
            flags[index] = Image.createImage("/f" + index + ".png");

    }
    catch (Exception exception)
    {
        exception.printStackTrace();
    }
   
}
public final void paint(Graphics graphics)
{
    graphics.setFont(midlet.font);
    graphics.setColor(0, 0, 0);
    // Clears a fixed 250x320 area to black; states with no branch of their own (9, 10, 999 and any
    // unknown value) show only this black screen.
    graphics.fillRect(0, 0, 250, 320);
    // States 15-19, 7778, 9999, 11112 and 26 draw nothing themselves: they do their work inside
    // paint and change state or exit, so the new screen appears on the following repaint.
    switch (QuizMachine_N60.state)
    {
    case 0:
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, midlet.width, midlet.height);
        graphics.drawImage(loadingImage, midlet.width / 2, midlet.height / 2, 3);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(midlet.width / 2 - 60, midlet.height - 20, 120, 10);
        graphics.setColor(255, 0, 0);
        // At 5 per paint, progress reaches 120 after 24 paints, and 120 is also the bar's full
        // width in pixels, so the red fill grows by 5 pixels each frame.
        progress += 5;
        graphics.fillRect(midlet.width / 2 - 60, midlet.height - 20, progress, 10);
        graphics.setColor(0, 0, 0);
        graphics.drawRect(midlet.width / 2 - 60, midlet.height - 20, 120, 10);
        if(progress >= 120)
        {
            progress = 0;
            // splashMode 0 goes straight to the intro and 1 shows the settings' splash image
            // first; any other value leaves the state at 0 and, since progress was reset, the bar
            // starts again.
            switch(midlet.settings.splashMode)
            {
            case 0:
                QuizMachine_N60.state = 1;
                break;

            case 1:
                QuizMachine_N60.state = 8888;
                break;
            }
        }
        break;

    case 1:
        // soundMode 0 goes with the "Sound On" label; start is called on every paint of the intro,
        // and any exception from the player is ignored.
        if(midlet.soundMode == 0)
            try
            {
                midlet.player.start();
            }
            catch(Exception ignored) { }
        graphics.drawImage(introImage, midlet.width / 2, 0, 17);
        break;

    case 2:
        // The 22-pixel background tile is repeated over 8 columns and 10 rows, covering 176x220
        // pixels.
        for(int row = 0; row < 10; row++)
        {
            for(int col = 0; col < 8; col++)
                graphics.drawImage(menuBackground, col * 22, row * 22, 20);

        }

        // Anchor 24 is TOP|RIGHT, so the title's right edge meets the screen's right edge; 20 is
        // TOP|LEFT and 17 is TOP|HCENTER.
        graphics.drawImage(menuTitle, midlet.width, 0, 24);
        graphics.drawImage(logo, 0, 0, 20);
        graphics.drawImage(menuBox, midlet.width / 2, 55, 17);
        // Items sit 18 pixels apart from y=70, so item 6 is at y=178; only the item at menuIndex
        // uses selectedFont and gets the side markers.
        for(int index = 0; index < menuItems.length; index++)
            if(index != menuIndex)
            {
                TextRenderer.drawTextSpaced(graphics, menuItems[index], midlet.width / 2, 70 + index * 18, 20, 0, TextRenderer.menuFont);
            } else
            {
                TextRenderer.drawTextSpaced(graphics, menuItems[index], midlet.width / 2, 70 + index * 18, 20, 0, TextRenderer.selectedFont);
                // Marker offsets are fixed per index rather than measured from the text:
                // leftMarker is anchored by its right edge and rightMarker by its left edge, both
                // 7 pixels above the text's y. Changing a label's length means changing its offset
                // here.
                switch(menuIndex)
                {
                default:
                    break;

                case 0:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 40, 70 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 40, 70 + index * 18 - 7, 20);
                    break;

                case 1:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 50, 70 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 50, 70 + index * 18 - 7, 20);
                    break;

                case 2:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 35, 70 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 35, 70 + index * 18 - 7, 20);
                    break;

                case 3:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 40, 70 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 40, 70 + index * 18 - 7, 20);
                    break;

                case 4:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 60, 70 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 60, 70 + index * 18 - 7, 20);
                    break;

                case 5:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 60, 70 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 60, 70 + index * 18 - 7, 20);
                    break;

                case 6:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 20, 70 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 20, 70 + index * 18 - 7, 20);
                    break;
                }
            }
        break;

    case 13:
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, midlet.width, midlet.height);
        textLines = new String[] {
            "Submit your score", "to compete with gamers", "all round the globe.", "(This feature will", "depend on carrier", "networks and handset", "compatibility.)"
        };
        // Seven lines with ten per page make one page, so no page markers are drawn.
        drawPaged(graphics, textLines, 70, 10, 12, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "No(#)", midlet.width - 25, midlet.height - 15, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "Yes(*)", 35, midlet.height - 15, 20, TextRenderer.textFont);
        break;

    // Reloads the menu images, relabels item 0 "Continue", marks a game in progress and opens the
    // pause menu with its first entry highlighted.
    case 15:
        loadMenuImages();
        menuItems[0] = "Continue";
        gameInProgress = true;
        pauseIndex = 0;
        QuizMachine_N60.state = 100;
        screenMode = 0;
        midlet.display.setCurrent(midlet.canvas);
        break;

    // Same work as state 19: reload the menu images, relabel item 0 "Play Again" and go to the
    // submit prompt (state 13).
    case 16:
        loadMenuImages();
        menuItems[0] = "Play Again";
        QuizMachine_N60.state = 13;
        screenMode = 0;
        midlet.display.setCurrent(midlet.canvas);
        break;

    // States 17 and 18 free the menu images and park in states 9 or 10, which draw only black; key
    // 5 there leads to state 11112, which reloads the menu set before the main menu draws.
    case 17:
        freeImages();
        menuItems[0] = "Play Again";
        screenMode = 0;
        QuizMachine_N60.state = 9;
        midlet.display.setCurrent(midlet.canvas);
        break;

    case 18:
        freeImages();
        menuItems[0] = "Play Again";
        screenMode = 0;
        QuizMachine_N60.state = 10;
        midlet.display.setCurrent(midlet.canvas);
        break;

    case 19:
        loadMenuImages();
        menuItems[0] = "Play Again";
        screenMode = 0;
        QuizMachine_N60.state = 13;
        midlet.display.setCurrent(midlet.canvas);
        break;

    // Team selection grid; when a game is already in progress, this state hands the display
    // straight to the game canvas instead.
    case 20:
        if(!gameInProgress)
        {
            for(int row = 0; row < 10; row++)
            {
                for(int col = 0; col < 8; col++)
                    graphics.drawImage(menuBackground, col * 22, row * 22, 20);

            }

            graphics.drawImage(menuTitle, midlet.width, 0, 24);
            graphics.drawImage(logo, 0, 0, 20);
            graphics.drawImage(menuBox, midlet.width / 2, 55, 17);
            graphics.drawImage(chooseTeamImage, midlet.width / 2, 50, 17);
            // Flags are laid out in five rows of five
            if(team >= 0 && team <= 4)
            {
                // The selector is centred (anchor 3) on the highlighted flag using flags[0]'s size
                // for every flag, and the name is drawn 9 pixels above that row. Example: team 12
                // is row 2, column 2, so x = 13 + 2*31 = 75 plus half a flag width, the flag row
                // is at y=123 and the name is at y=114.
                graphics.drawImage(flagSelector, 13 + team * 31 + flags[0].getWidth() / 2, 73 + flags[0].getHeight() / 2, 3);
                TextRenderer.drawText(graphics, teamNames[team], 13 + team * 31 + flags[0].getWidth() / 2, 64, 20, TextRenderer.textFont);
            } else
            if(team >= 5 && team <= 9)
            {
                graphics.drawImage(flagSelector, 13 + (team - 5) * 31 + flags[0].getWidth() / 2, 73 + flags[0].getHeight() / 2 + 25, 3);
                TextRenderer.drawText(graphics, teamNames[team], 13 + (team - 5) * 31 + flags[0].getWidth() / 2, 89, 20, TextRenderer.textFont);
            } else
            if(team >= 10 && team <= 14)
            {
                graphics.drawImage(flagSelector, 13 + (team - 10) * 31 + flags[0].getWidth() / 2, 73 + flags[0].getHeight() / 2 + 50, 3);
                TextRenderer.drawText(graphics, teamNames[team], 13 + (team - 10) * 31 + flags[0].getWidth() / 2, 114, 20, TextRenderer.textFont);
            } else
            if(team >= 15 && team <= 19)
            {
                graphics.drawImage(flagSelector, 13 + (team - 15) * 31 + flags[0].getWidth() / 2, 73 + flags[0].getHeight() / 2 + 75, 3);
                TextRenderer.drawText(graphics, teamNames[team], 13 + (team - 15) * 31 + flags[0].getWidth() / 2, 139, 20, TextRenderer.textFont);
            } else
            if(team >= 20 && team <= 24)
            {
                graphics.drawImage(flagSelector, 13 + (team - 20) * 31 + flags[0].getWidth() / 2, 73 + flags[0].getHeight() / 2 + 100, 3);
                TextRenderer.drawText(graphics, teamNames[team], 13 + (team - 20) * 31 + flags[0].getWidth() / 2, 164, 20, TextRenderer.textFont);
            }
            // Flags are placed at x = 13 + column*31 and y = 73 + row*25, where column = index mod
            // 5 and row = index / 5 written out as ranges.
            for(int index = 0; index < flags.length; index++)
                if(index >= 0 && index <= 4)
                    graphics.drawImage(flags[index], 13 + index * 31, 73, 20);
                else
                if(index >= 5 && index <= 9)
                    graphics.drawImage(flags[index], 13 + (index - 5) * 31, 98, 20);
                else
                if(index >= 10 && index <= 14)
                    graphics.drawImage(flags[index], 13 + (index - 10) * 31, 123, 20);
                else
                if(index >= 15 && index <= 19)
                    graphics.drawImage(flags[index], 13 + (index - 15) * 31, 148, 20);
                else
                if(index >= 20 && index <= 24)
                    graphics.drawImage(flags[index], 13 + (index - 20) * 31, 173, 20);

            
        } else
        {
            // Reached when gameInProgress is still set, for example after choosing Start Game
            // while a paused game exists.
            screenMode = 2;
            midlet.display.setCurrent(midlet.gameCanvas);
        }
        break;

    case 21:
        for(int row = 0; row < 10; row++)
        {
            for(int col = 0; col < 8; col++)
                graphics.drawImage(menuBackground, col * 22, row * 22, 20);

        }

        graphics.drawImage(menuTitle, midlet.width, 0, 24);
        graphics.drawImage(logo, 0, 0, 20);
        graphics.drawImage(menuBox, midlet.width / 2, 55, 17);
        TextRenderer.drawTextSpaced(graphics, "Instructions", midlet.width / 2, 70, 20, 0, TextRenderer.menuFont);
        textLines = new String[] {
            "Welcome to Super", "Soccer Quiz Machine!", "5 rounds of 10 questions", "and a bonus level for", "each round. Answer 5", "questions correctly to", "reach the next round.", "Answer 7 questions", "correctly to activate", "the bonus level.", "Answer the questions", "by pressing the", "corresponding number", "key to the right answer."
        };
        // Fourteen lines at seven per page give two pages; keys 2 and 8 change page, and drawPaged
        // clamps the value into 1-2.
        drawPaged(graphics, textLines, 90, 7, 10, TextRenderer.textFont);
        break;

    case 23:
        // Draws only when screenMode is 0; any other value leaves the black clear.
        if(screenMode == 0)
        {
            for(int row = 0; row < 10; row++)
            {
                for(int col = 0; col < 8; col++)
                    graphics.drawImage(menuBackground, col * 22, row * 22, 20);

            }

            graphics.drawImage(menuTitle, midlet.width, 0, 24);
            graphics.drawImage(logo, 0, 0, 20);
            graphics.drawImage(menuBox, midlet.width / 2, 55, 17);
            int lineY = 100;
            TextRenderer.drawTextSpaced(graphics, "Top score", midlet.width / 2, 70, 20, 0, TextRenderer.menuFont);
            TextRenderer.drawText(graphics, "Top 5", 10, 85, 0, TextRenderer.textFont);
            TextRenderer.drawText(graphics, "Name", 55, 85, 0, TextRenderer.textFont);
            TextRenderer.drawText(graphics, "Score", 125, 85, 0, TextRenderer.textFont);
            for(int index = 0; index < topScores.length - 1; index++)
            {
                graphics.setColor(255, 255, 255);
                graphics.drawLine(10, lineY - 3, midlet.width - 10, lineY - 3);
                TextRenderer.drawText(graphics, "" + (index + 1), 14, lineY + 4, 0, TextRenderer.textFont);
                TextRenderer.drawText(graphics, topNames[index], 55, lineY + 4, 0, TextRenderer.textFont);
                TextRenderer.drawText(graphics, "" + topScores[index], 125, lineY + 4, 0, TextRenderer.textFont);
                lineY += 15;
            }

        }
        break;

    case 24:
        for(int row = 0; row < 10; row++)
        {
            for(int col = 0; col < 8; col++)
                graphics.drawImage(menuBackground, col * 22, row * 22, 20);

        }

        graphics.drawImage(menuTitle, midlet.width, 0, 24);
        graphics.drawImage(logo, 0, 0, 20);
        graphics.drawImage(menuBox, midlet.width / 2, 55, 17);
        textLines = new String[] {
            "Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"
        };
        // Six lines at six per page make exactly one page.
        drawPaged(graphics, textLines, 95, 6, 10, TextRenderer.textFont);
        TextRenderer.drawTextSpaced(graphics, "Global Scorecard", midlet.width / 2, 70, 20, 0, TextRenderer.menuFont);
        TextRenderer.drawText(graphics, "Back", midlet.width - 20, midlet.height - 25, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "Continue", 10, midlet.height - 25, 0, TextRenderer.textFont);
        break;

    case 25:
        for(int row = 0; row < 10; row++)
        {
            for(int col = 0; col < 8; col++)
                graphics.drawImage(menuBackground, col * 22, row * 22, 20);

        }

        graphics.drawImage(menuTitle, midlet.width, 0, 24);
        graphics.drawImage(logo, 0, 0, 20);
        graphics.drawImage(menuBox, midlet.width / 2, 55, 17);
        textLines = new String[] {
            "Did you know that Zentrix", "is a fatal delicacy?", "Now experience the", "same heart pounding", "but yet deliciously", "prepared menu of games", "@www.zentrix.example.", "What are you waiting for?", "Get Hooked!"
        };
        TextRenderer.drawTextSpaced(graphics, "About Zentrix", midlet.width / 2, 70, 20, 0, TextRenderer.menuFont);
        // Nine lines with ten per page: drawPaged ends the loop after the ninth line instead of
        // reading a tenth.
        drawPaged(graphics, textLines, 85, 10, 10, TextRenderer.textFont);
        break;

    case 26:
        // Settings are saved before destroyApp(false) and notifyDestroyed end the MIDlet, so the
        // play count and splash count are kept.
        midlet.settings.save();
        midlet.destroyApp(false);
        midlet.notifyDestroyed();
        break;

    case 100:
        for(int row = 0; row < 10; row++)
        {
            for(int col = 0; col < 8; col++)
                graphics.drawImage(menuBackground, col * 22, row * 22, 20);

        }

        graphics.drawImage(menuTitle, midlet.width, 0, 24);
        graphics.drawImage(logo, 0, 0, 20);
        graphics.drawImage(menuBox, midlet.width / 2, 55, 17);
        for(int index = 0; index < pauseItems.length; index++)
            if(index != pauseIndex)
            {
                // Pause items start at y=90, 18 pixels apart; marker offsets below are fixed per
                // index, just as in the main menu.
                TextRenderer.drawTextSpaced(graphics, pauseItems[index], midlet.width / 2, 90 + index * 18, 20, 0, TextRenderer.menuFont);
            } else
            {

                TextRenderer.drawTextSpaced(graphics, pauseItems[index], midlet.width / 2, 90 + index * 18, 20, 0, TextRenderer.selectedFont);
                switch(pauseIndex)
                {
                case 0:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 30, 90 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 30, 90 + index * 18 - 7, 20);
                    break;

                case 1:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 30, 90 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 30, 90 + index * 18 - 7, 20);
                    break;

                case 2:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 35, 90 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 35, 90 + index * 18 - 7, 20);
                    break;

                case 3:
                    graphics.drawImage(leftMarker, midlet.width / 2 - 20, 90 + index * 18 - 7, 24);
                    graphics.drawImage(rightMarker, midlet.width / 2 + 20, 90 + index * 18 - 7, 20);
                    break;
                }
            }
        

        break;

    case 910:
        for(int row = 0; row < 10; row++)
        {
            for(int col = 0; col < 8; col++)
                graphics.drawImage(menuBackground, col * 22, row * 22, 20);

        }

        graphics.drawImage(menuTitle, midlet.width, 0, 24);
        graphics.drawImage(logo, 0, 0, 20);
        graphics.drawImage(menuBox, midlet.width / 2, 55, 17);
        // Shows the finished game's figures read directly from the game canvas fields.
        TextRenderer.drawTextSpaced(graphics, "scorecard", midlet.width / 2, 100, 20, 0, TextRenderer.menuFont);
        TextRenderer.drawText(graphics, "Correct Answers:" + midlet.gameCanvas.correctAnswers, midlet.width / 2, 120, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "Bonus Level:" + midlet.gameCanvas.bonusLevel, midlet.width / 2, 135, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "Total Score:" + midlet.gameCanvas.totalScore, midlet.width / 2, 155, 20, TextRenderer.textFont);
        break;

    // Activation screen: send a request, enter a code, or leave
    case 7777: 
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, 240, 320);
        graphics.setColor(255, 0, 0);
        // The chosen box is filled red first, the text is drawn over it, and all three boxes are
        // then outlined in white; boxes are 60, 60 and 20 pixels tall at y=10, 90 and 170.
        switch(activationIndex)
        {
        case 0:
            graphics.fillRect(5, 10, midlet.width - 10, 60);
            break;

        case 1:
            graphics.fillRect(5, 90, midlet.width - 10, 60);
            break;

        case 2:
            graphics.fillRect(5, 170, midlet.width - 10, 20);
            break;
        }
        TextRenderer.drawText(graphics, "Thoi gian su dung da het,", midlet.width / 2, 25, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "de choi tiep hay bam vao", midlet.width / 2, 35, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "day de gui tin nhan kich,", midlet.width / 2, 45, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "hoat.", midlet.width / 2, 55, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "Nhap ma so vao day de tiep", midlet.width / 2, 115, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "tuc choi", midlet.width / 2, 125, 20, TextRenderer.textFont);
        TextRenderer.drawText(graphics, "Thoat", midlet.width / 2, 175, 20, TextRenderer.textFont);
        graphics.setColor(255, 255, 255);
        graphics.drawRect(5, 10, midlet.width - 10, 60);
        graphics.drawRect(5, 90, midlet.width - 10, 60);
        graphics.drawRect(5, 170, midlet.width - 10, 20);
        break;

    // Start a new game; for some teams one question set is left out
    case 7778: 
        // The six special teams are 0, 1, 6, 7, 8 and 12, and each leaves out the value equal to
        // its position in that list: team 7 is fourth, so value 3 is dropped. Every other team
        // keeps all six values 0-5.
        if(team == 0)
        {
            questionOrder = new int[] {
                1, 2, 3, 4, 5
            };
        } else
        if(team == 1)
        {
            questionOrder = new int[] {
                0, 2, 3, 4, 5
            };
        } else
        if(team == 6)
        {
            questionOrder = new int[] {
                0, 1, 3, 4, 5
            };
        } else
        if(team == 7)
        {
            questionOrder = new int[] {
                0, 1, 2, 4, 5
            };
        } else
        if(team == 8)
        {
            questionOrder = new int[] {
                0, 1, 2, 3, 5
            };
        } else
        if(team == 12)
        {
            questionOrder = new int[] {
                0, 1, 2, 3, 4
            };
        } else
        {
            questionOrder = new int[] {
                0, 1, 2, 3, 4, 5
            };
        }
        // The order is shuffled, then the game canvas counters are reset before the display
        // switches, so the new game starts from round 0 with no score.
        shuffle(questionOrder);
        midlet.gameCanvas.reset();
        midlet.gameCanvas.totalScore = 0;
        midlet.gameCanvas.bonusLevel = 0;
        midlet.gameCanvas.correctAnswers = 0;
        midlet.gameCanvas.round = 0;
        midlet.gameCanvas.timer = 298;
        screenMode = 2;
        midlet.display.setCurrent(midlet.gameCanvas);
        break;

    // Uses the same 24-paint timing as the loading bar, then moves to the intro and adds one to
    // the settings' splash count.
    case 8888:
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, midlet.width, midlet.height);
        graphics.drawImage(midlet.settings.splashImage, midlet.width / 2, midlet.height / 2, 3);
        progress += 5;
        if(progress >= 120)
        {
            progress = 0;
            QuizMachine_N60.state = 1;
            midlet.settings.splashCount++;
        }
        break;

    // Frees and then reloads the menu set, relabels item 0 "Play Again" and shows the end-of-game
    // scorecard (state 910).
    case 9999:
        freeImages();
        loadMenuImages();
        menuItems[0] = "Play Again";
        screenMode = 0;
        QuizMachine_N60.state = 910;
        midlet.display.setCurrent(midlet.canvas);
        break;

    // Stops the music when sound is on, replaces the image set with the menu set and enters the
    // main menu.
    case 11112:
        if(midlet.soundMode == 0)
            try
            {
                midlet.player.stop();
            }
            catch(Exception ignored) { }
        freeImages();
        loadMenuImages();
        QuizMachine_N60.state = 2;
        break;

    // Same splash as state 8888, but it leads to team selection; Play Again and New Game use it
    // when splashMode is 1.
    case 88888:
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, midlet.width, midlet.height);
        graphics.drawImage(midlet.settings.splashImage, midlet.width / 2, midlet.height / 2, 3);
        progress += 5;
        if(progress >= 120)
        {
            progress = 0;
            QuizMachine_N60.state = 20;
            midlet.settings.splashCount++;
        }
        break;

    case 99999:
        TextRenderer.drawTextSpaced(graphics, "select your country", midlet.width / 2, 10, 20, 0, TextRenderer.selectedFont);
        TextRenderer.drawTextSpaced(graphics, "{", 10, 30, 20, 0, TextRenderer.selectedFont);
        TextRenderer.drawTextSpaced(graphics, "}", midlet.width - 9, 30, 20, 0, TextRenderer.selectedFont);
        // At most 15 letters fit; the row scrolls once the selection passes them
        for(int index = 0; index < 15; index++)
            if(letterIndex < 15)
            {
                // While letterIndex is below 15, the first fifteen letters are shown unshifted.
                // Past that, slot i shows letter i + letterIndex - 14, so the selection stays in
                // slot 14; for letterIndex 20, slots show letters 6-20 ("g" to "u").
                if(index == letterIndex)
                    TextRenderer.drawTextSpaced(graphics, letters[index], 18 + index * 10, 30, 20, 0, TextRenderer.selectedFont);
                else
                    TextRenderer.drawTextSpaced(graphics, letters[index], 18 + index * 10, 30, 20, 0, TextRenderer.menuFont);
            } 
            
            else
            if(index == 14)
                TextRenderer.drawTextSpaced(graphics, letters[index + (letterIndex - 14)], 18 + index * 10, 30, 20, 0, TextRenderer.selectedFont);
            else
                TextRenderer.drawTextSpaced(graphics, letters[index + (letterIndex - 14)], 18 + index * 10, 30, 20, 0, TextRenderer.menuFont);

        // Lists the current letter's group 10 pixels per row from y=50; the 12-entry "s" group
        // reaches y=160.
        for(int index = 0; index < countries[letterIndex].length; index++)
            if(index == countryIndex)
               TextRenderer.drawTextSpaced(graphics, countries[letterIndex][index], midlet.width / 2, 50 + index * 10, 20, 0, TextRenderer.selectedFont);
            else
               TextRenderer.drawTextSpaced(graphics, countries[letterIndex][index], midlet.width / 2, 50 + index * 10, 20, 0, TextRenderer.menuFont);

        // Anchor 33 is BOTTOM|HCENTER, placing the prompt 4 pixels above the bottom edge.
        graphics.drawImage(promptImage, midlet.width / 2, midlet.height - 4, 33);
        break;

    case 9:
    case 10:
    case 999:
    default:
        break;
    }
}
/**
 * Requests a repaint; the next paint runs whatever the current state does, including the states
 * that only change state.
 */
public final void refresh()
{
    repaint();
}
/**
 * Each case pairs a keypad constant with a negative device key code that behaves the same way;
 * cursor keys and key 5 return early while inputLocked is set.
 */
public final void keyPressed(int keyCode)
{
    switch(keyCode)
    {
    default:
        break;

    case KEY_POUND:
    // Acts as back or no: state 24 returns to the menu, and on the submit prompt it declines
    // online submission.
    case -7: 
        if(QuizMachine_N60.state == 24)
        {
            QuizMachine_N60.state = 2;
        } else
        if(QuizMachine_N60.state == 13)
        {
            submitOnline = false;
            // The comparison is strict, so a tie with any of the top five still opens the name
            // form. Example: with top scores 50, 40, 30, 20 and 10, a score of 10 is not below 10
            // and is offered a name; a score of 9 returns to the menu.
            topScores[5] = midlet.gameCanvas.totalScore;
            if(midlet.gameCanvas.totalScore < topScores[0] && midlet.gameCanvas.totalScore < topScores[1] && midlet.gameCanvas.totalScore < topScores[2] && midlet.gameCanvas.totalScore < topScores[3] && midlet.gameCanvas.totalScore < topScores[4])
            {
                QuizMachine_N60.state = 2;
                midlet.display.setCurrent(midlet.canvas);
            } else
            {
                midlet.display.setCurrent(midlet.nameForm);
            }
        }
        break;

    case KEY_STAR:
    // Acts as yes on states 11 and 13; on any state other than 7, 10, 11 and 13 it then works as a
    // confirm key through handleSelect.
    case -6: 
        if(QuizMachine_N60.state == 11)
        {
            submitOnline = true;
            midlet.display.setCurrent(midlet.submitForm);
        } else
        if(QuizMachine_N60.state == 13)
        {
            submitOnline = true;
            midlet.display.setCurrent(midlet.nameForm);
        }
        if(QuizMachine_N60.state == 10 || QuizMachine_N60.state == 7 || QuizMachine_N60.state == 13 || QuizMachine_N60.state == 11)
            break;
        handleSelect();
        break;

    case KEY_NUM5:
    case -5: 
        if(inputLocked)
            break;
        // Confirm is ignored on the result and form states; in states 9 and 10 it returns to the
        // main menu through state 11112.
        if(QuizMachine_N60.state == 10 || QuizMachine_N60.state == 7 || QuizMachine_N60.state == 13 || QuizMachine_N60.state == 11 || QuizMachine_N60.state == 9)
        {
            if(QuizMachine_N60.state == 9 || QuizMachine_N60.state == 10)
            {
                QuizMachine_N60.state = 11112;
                midlet.display.setCurrent(midlet.canvas);
            }
            break;
        }
        handleSelect();
        break;

    case KEY_NUM2:
    case -1: 
        if(inputLocked)
            break;
        if(QuizMachine_N60.state == 2)
        {
            // Wraps upward: from 0 it goes to menuItems.length - 1 (item 6); otherwise it
            // subtracts one.
            menuIndex = menuIndex <= 0 ? menuIndex + (menuItems.length - 1) : menuIndex - 1;
        } else
        if(QuizMachine_N60.state == 21)
            page--;
        else
        if(QuizMachine_N60.state == 100)
            pauseIndex = pauseIndex <= 0 ? pauseIndex + (pauseItems.length - 1) : pauseIndex - 1;
        else
        if(QuizMachine_N60.state == 99999)
            countryIndex = countryIndex <= 0 ? countryIndex + (countries[letterIndex].length - 1) : countryIndex - 1;
        else
        if(QuizMachine_N60.state == 7777)
        {
            if(activationIndex > 0)
                activationIndex--;
            else
                activationIndex = 2;
        } else
        if(QuizMachine_N60.state == 20)
            if(team > 4)
                team = team - 5;
            else
                team = team + 20;
        break;

    case KEY_NUM8:
    case -2: 
        if(inputLocked)
            break;
        if(QuizMachine_N60.state == 2)
        {
            menuIndex = menuIndex >= menuItems.length - 1 ? 0 : menuIndex + 1;
        } else
        if(QuizMachine_N60.state == 21)
            page++;
        else
        if(QuizMachine_N60.state == 100)
            pauseIndex = pauseIndex >= pauseItems.length - 1 ? 0 : pauseIndex + 1;
        else
        if(QuizMachine_N60.state == 99999)
            countryIndex = countryIndex >= countries[letterIndex].length - 1 ? 0 : countryIndex + 1;
        else
        if(QuizMachine_N60.state == 7777)
        {
            if(activationIndex < 2)
                activationIndex++;
            else
                activationIndex = 0;
        } else
        if(QuizMachine_N60.state == 20)
            if(team < 20)
                team = team + 5;
            else
                team = team - 20;
        break;

    case KEY_NUM4:
    case -3: 
        if(inputLocked)
            break;
        if(QuizMachine_N60.state == 99999)
        {
            // Wraps over the 26 letters; countryIndex goes back to 0 because groups differ in
            // length ("d" has 2 entries, "s" has 12).
            letterIndex = letterIndex <= 0 ? letterIndex + 25 : letterIndex - 1;
            countryIndex = 0;
        } else
        if(QuizMachine_N60.state == 20)
            if(team > 0)
                team--;
            else
                team = flags.length - 1;
        break;

    case KEY_NUM6:
    case -4: 
        if(inputLocked)
            break;
        if(QuizMachine_N60.state == 99999)
        {
            letterIndex = letterIndex >= 25 ? 0 : letterIndex + 1;
            countryIndex = 0;
        } else
        if(QuizMachine_N60.state == 20)
            if(team < flags.length - 1)
                team++;
            else
                team = 0;
        break;
    }
}
/**
 * Performs the confirm action for the current state. It always ends by resetting page to 0, which
 * drawPaged raises to 1, so paged screens reopen on their first page.
 */
private void handleSelect()
{
    if(QuizMachine_N60.state == 23 || QuizMachine_N60.state == 21 || QuizMachine_N60.state == 25)
    {
        QuizMachine_N60.state = 2;
    } else
    if(QuizMachine_N60.state == 1)
    {
        QuizMachine_N60.state = 11112;
    } else
    if(QuizMachine_N60.state == 2)
    {
        // Item 0's action depends on its current label, which states 15-19 and 9999 rewrite; the
        // three checks are separate ifs but only one label can match.
        if(menuIndex <= 0)
        {
            if(menuItems[0].equals("Play Again"))
            {
                gameInProgress = false;
                if(midlet.settings.splashMode == 1)
                {
                    QuizMachine_N60.state = 88888;
                } else
                {
                    QuizMachine_N60.state = 20;
                    midlet.display.setCurrent(midlet.canvas);
                }
            }
            if(menuItems[0].equals("Start Game"))
            {
                QuizMachine_N60.state = 20;
                midlet.display.setCurrent(midlet.canvas);
            }
            if(menuItems[0].equals("Continue"))
            {
                // State 999 draws only black here; the game canvas is resumed before the display
                // switches to it.
                QuizMachine_N60.state = 999;
                midlet.gameCanvas.resume();
                screenMode = 2;
                midlet.display.setCurrent(midlet.gameCanvas);
            }
        } else
        if(menuIndex == 2)
        {
            // The label shows the current setting: choosing "Sound On" switches to soundMode 1 and
            // shows "Sound Off", and the reverse switches back to 0.
            if(menuItems[2].equals("Sound On"))
            {
                menuItems[2] = "Sound Off";
                midlet.soundMode = 1;
            } else
            if(menuItems[2].equals("Sound Off"))
            {
                menuItems[2] = "Sound On";
                midlet.soundMode = 0;
            }
        } else
        {
            // The remaining indices map to states by adding 20: 1 gives 21 (instructions), 3 gives
            // 23, 4 gives 24, 5 gives 25 and 6 gives 26 (exit).
            QuizMachine_N60.state = menuIndex + 20;
        }
    } else
    if(QuizMachine_N60.state == 20)
    {
        // An activated copy always starts a game. Otherwise playCount values 0-6 start a game and
        // are incremented and saved, so seven games run before the activation screen appears at a
        // count of 7.
        if(midlet.settings.activated != 0)
        {
            QuizMachine_N60.state = 7778;
            midlet.display.setCurrent(midlet.canvas);
        } else
        if(midlet.settings.playCount >= 7)
        {
            QuizMachine_N60.state = 7777;
            midlet.display.setCurrent(midlet.canvas);
        } else
        {
            midlet.settings.playCount++;
            midlet.settings.save();
            QuizMachine_N60.state = 7778;
        }
    } else
    if(QuizMachine_N60.state == 24)
    {
        // Leaves this canvas for the score screen in mode 1.
        QuizMachine_N60.state = 12;
        midlet.scoreScreen.mode = 1;
        midlet.display.setCurrent(midlet.scoreScreen);
    } else
    if(QuizMachine_N60.state == 100)
    {
        switch(pauseIndex)
        {
        case 0:
            QuizMachine_N60.state = 999;
            screenMode = 2;
            midlet.display.setCurrent(midlet.gameCanvas);
            break;

        case 1:
            gameInProgress = false;
            // New Game clears gameInProgress so team selection is shown again, with the splash
            // first when splashMode is 1.
            QuizMachine_N60.state = midlet.settings.splashMode == 1 ? 88888 : 20;
            midlet.display.setCurrent(midlet.canvas);
            break;

        case 2:
            QuizMachine_N60.state = 2;
            midlet.display.setCurrent(midlet.canvas);
            break;

        case 3:
            QuizMachine_N60.state = 26;
            break;
        }
    } else
    if(QuizMachine_N60.state == 910)
    {
        QuizMachine_N60.state = 13;
        midlet.display.setCurrent(midlet.canvas);
    } else
    if(QuizMachine_N60.state == 99999)
    {
        // A score qualifies if it is at least any one of the top five, the opposite of the strict
        // check on the # key; qualifying scores are written to slot 5 and saved by the name form.
        midlet.nameForm.country = countries[letterIndex][countryIndex];
        topScores[5] = midlet.gameCanvas.totalScore;
        if(midlet.gameCanvas.totalScore >= topScores[0] || midlet.gameCanvas.totalScore >= topScores[1] || midlet.gameCanvas.totalScore >= topScores[2] || midlet.gameCanvas.totalScore >= topScores[3] || midlet.gameCanvas.totalScore >= topScores[4])
        {
            midlet.canvas.topScores[5] = midlet.gameCanvas.totalScore;
            midlet.canvas.topNames[5] = midlet.nameForm.playerName;
            midlet.nameForm.saveScore();
        }
        // submitOnline, set on the submit prompt, decides between the submit form carrying score
        // and name, and the main menu.
        if(submitOnline)
        {
            QuizMachine_N60.state = 11;
            midlet.submitForm.setScore(midlet.gameCanvas.totalScore, midlet.nameForm.playerName);
            midlet.display.setCurrent(midlet.submitForm);
        } else
        {
            QuizMachine_N60.state = 2;
            midlet.display.setCurrent(midlet.canvas);
        }
    } else
    if(QuizMachine_N60.state == 7777)
    {
        switch(activationIndex)
        {
        default:
            break;

        case 0:
            // Request code: fixed prefix, eight random characters and three random digits
            StringBuffer request = new StringBuffer("CHECKGAME 0000");
            // nextInt() & 0x7FFFFF clears the sign bit, so every modulo result is a valid
            // non-negative index or digit.
            Random codeRandom = new Random();
            for(int count = 0; count < 8; count++)
                request.append(CODE_CHARS[(codeRandom.nextInt() & 0x7FFFFF) % CODE_CHARS.length]);

            // The prefix is 14 characters, and the 8 appended characters bring the length to 22.
            // The digits inserted at 16 and 18 fall inside that random run, and the final digit
            // makes 25 characters: positions 14-15 are letters or digits, 16 is a digit, 17 a
            // character, 18 a digit, 19-23 characters, and 24 a digit.
            request.insert(16, (codeRandom.nextInt() & 0x7FFFFF) % 10);
            request.insert(18, (codeRandom.nextInt() & 0x7FFFFF) % 10);
            request.append((codeRandom.nextInt() & 0x7FFFFF) % 10);
            // The request is stored and saved before it is sent.
            midlet.settings.activationCode = request.toString();
            midlet.settings.save();
            Messenger.send(request.toString());
            break;

        case 1:
            midlet.codeForm.prepare();
            midlet.display.setCurrent(midlet.codeForm);
            break;

        case 2:
            // The third box leads to state 24, the global scorecard notice, not to exit.
            QuizMachine_N60.state = 24;
            break;
        }
    }
    page = 0;
}
/**
 * Makes values.length swaps between two random positions in place; the absolute value of the
 * remainder always lies in 0 to length - 1. An empty array runs no iterations, and a single
 * element is swapped with itself.
 */
private void shuffle(int[] values)
{
    for(int count = 0; count < values.length; count++)
    {
        int length = values.length;
        int first = Math.abs(random.nextInt() % length);
        int second = Math.abs(random.nextInt() % length);
        int swap = values[first];
        values[first] = values[second];
        values[second] = swap;
    }

}
public final void drawPaged(Graphics graphics, String lines[], int top, int linesPerPage, int lineHeight, Image image)
{
    if(lines.length % linesPerPage == 0)
        pageCount = lines.length / linesPerPage;
    else
        pageCount = lines.length / linesPerPage + 1;
    if(page < 1)
        page = 1;
    if(page > pageCount)
        page = pageCount;
    for(int index = page * linesPerPage - linesPerPage; index < page * linesPerPage; index++)
    {
        // The row offset is index - (page - 1) * linesPerPage, so every page starts at top.
        TextRenderer.drawText(graphics, lines[index], midlet.width / 2, top + ((index - page * linesPerPage) + linesPerPage) * lineHeight, 20, image);
        // Setting index to 100 ends the loop after the last line on a short final page; this works
        // only while page * linesPerPage stays at or below 100, which holds for the arrays passed
        // here.
        if(index == lines.length - 1)
            index = 100;
    }

    // "}" marks a first page with more to follow, "{" a last page, both a middle page, and neither
    // a single page.
    if(page == 1 && pageCount != 1)
        TextRenderer.drawText(graphics, "}", midlet.width - 15, midlet.height - 23, 20, image);
    else
    if(page == pageCount && pageCount != 1)
        TextRenderer.drawText(graphics, "{", midlet.width - 15, midlet.height - 25, 20, image);
    else
    if(pageCount > 1)
    {
        TextRenderer.drawText(graphics, "{", midlet.width - 15, midlet.height - 25, 20, image);
        TextRenderer.drawText(graphics, "}", midlet.width - 15, midlet.height - 23, 20, image);
    }
}
// Record format: name@score/name*score~name^score(name)score!name#score%name&score[$extra]
final void parseScores(String record)
{
    // Example: "Ann@50/Bo*40~Cy^30(Di)20!Ed#10%Fi&5" fills names Ann to Fi and scores 50 to 5. A
    // missing delimiter gives indexOf -1, which makes substring or parseInt throw; the catch
    // prints it, leaving the slots already parsed updated and the rest unchanged.
    try
    {
        topNames[0] = record.substring(0, record.indexOf('@'));
        topScores[0] = Integer.parseInt(record.substring(record.indexOf('@') + 1, record.indexOf('/')));
        topNames[1] = record.substring(record.indexOf('/') + 1, record.indexOf('*'));
        topScores[1] = Integer.parseInt(record.substring(record.indexOf('*') + 1, record.indexOf('~')));
        topNames[2] = record.substring(record.indexOf('~') + 1, record.indexOf('^'));
        topScores[2] = Integer.parseInt(record.substring(record.indexOf('^') + 1, record.indexOf('(')));
        topNames[3] = record.substring(record.indexOf('(') + 1, record.indexOf(')'));
        topScores[3] = Integer.parseInt(record.substring(record.indexOf(')') + 1, record.indexOf('!')));
        topNames[4] = record.substring(record.indexOf('!') + 1, record.indexOf('#'));
        topScores[4] = Integer.parseInt(record.substring(record.indexOf('#') + 1, record.indexOf('%')));
        topNames[5] = record.substring(record.indexOf('%') + 1, record.indexOf('&'));
        // With '$', the last score ends there and the remainder becomes scoreInfo; without it, the
        // score runs to the end and scoreInfo keeps its old value, which must be non-null for the
        // trim to succeed.
        if(record.indexOf("$") != -1)
        {
            topScores[5] = Integer.parseInt(record.substring(record.indexOf('&') + 1, record.indexOf('$')));
            midlet.scoreInfo = record.substring(record.indexOf('$') + 1, record.length());
        } else
        {
            topScores[5] = Integer.parseInt(record.substring(record.indexOf('&') + 1, record.length()));
        }
        midlet.scoreInfo = midlet.scoreInfo.trim();
    }
    catch(Exception exception)
    {
        exception.printStackTrace();
    }
}
}
