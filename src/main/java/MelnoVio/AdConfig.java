package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The pictures and click-through URLs of the two ad strips, set by GameCanvas.handle and finish.
 */
final class AdConfig
{
    static Image topImage;
    static Image bottomImage;
    static String topUrl;
    static String bottomUrl;
}
