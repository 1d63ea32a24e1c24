package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a line of text in the current colour, centred on x, one character to a cell of
 * charWidth by charHeight whose top is y.
 */
final class TextRenderer
{
    private Font font;
    
    public TextRenderer() {
        super();
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }
    
    public final void draw(final Graphics g, final String text, final int x, final int y, final int charWidth, final int charHeight) {
        g.setFont(this.font);
        final int left = x - text.length() * charWidth / 2;
        for (int i = 0; i < text.length(); ++i) {
            // Anchor 17 is HCENTER|TOP: each character sits in the middle of its cell.
            g.drawChar(text.charAt(i), left + i * charWidth + charWidth / 2, y + (charHeight - this.font.getHeight()) / 2, 17);
        }
    }
}
