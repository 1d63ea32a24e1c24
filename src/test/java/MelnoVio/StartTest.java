/*
 * Checks that startApp shows the splash first, and that choosing Play from the menu that follows
 * makes the game canvas current.
 */
package MelnoVio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
    @Test
    public void splashHandsOverToMenuWhosePlayOpensTheGame() throws Exception {
        HeadlessRun.start();
        assertTrue(HeadlessRun.display().getCurrent() instanceof SplashCanvas);
        HeadlessRun.choose(0);
        HeadlessRun.waitFor("the game", () -> HeadlessRun.display().getCurrent() instanceof GameCanvas);
    }
}
