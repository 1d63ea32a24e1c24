package MelnoVio;

/**
 * Screen size recorded by SplashCanvas in full-screen mode, read by the play screen's classes.
 */
public final class ScreenSize
{
    public static int width;
    public static int height;
}
