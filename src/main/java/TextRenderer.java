/*
 * Draws strings from bitmap font sheets loaded once, when the class is first used. Each character
 * is drawn by clipping to one cell and drawing the whole sheet shifted left, so the right cell
 * lands under the clip. The caller's clip is saved first and put back at the end.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap-font text. A font sheet is one row of equal cells for the characters from space to '~'
 * in ASCII order; '{' and '}' are the page arrows.
 */
public final class TextRenderer {

    static Image menuFont;
    static Image selectedFont;
    static Image textFont;

    static {
        try {
            menuFont = Image.createImage("/menufont.png");
            selectedFont = Image.createImage("/selectedfont.png");
            textFont = Image.createImage("/textfont.png");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static void drawText(Graphics graphics, String text, int x, int y, int anchor, Image font) {
        drawTextSpaced(graphics, text, x, y, anchor, 0, font);
    }

    /**
     * Anchor 0 puts the left end of the text at x; any other anchor centres the text on x.
     */
    static void drawTextSpaced(Graphics graphics, String text, int x, int y, int anchor, int spacing, Image font) {
        // Cell width is the sheet width over its 95 cells, space through '~'.
        int cellWidth = font.getWidth() / 95;
        int cellHeight = font.getHeight();
        if (anchor != 0)
            x -= (text.length() * (cellWidth + spacing) - spacing) / 2;
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        for (int index = 0; index < text.length(); index++) {
            int cell = text.charAt(index) - ' ';
            int left = x + index * (cellWidth + spacing);
            // Characters outside the sheet are not drawn but still take up a cell of space.
            if (cell >= 0 && cell < 95) {
                graphics.setClip(left, y, cellWidth, cellHeight);
                // Example: 'A' is cell 33, so the sheet is drawn 33 cells to the left of the clip.
                graphics.drawImage(font, left - cell * cellWidth, y, Graphics.TOP | Graphics.LEFT);
            }
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
