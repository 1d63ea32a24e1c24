package MelnoVio;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class EndScreenTest
{
    @Test
    public void countdownReportsTheBestRoundAsWinAndALowerOneAsLoss() throws Exception {
        final GameCanvas canvas = HeadlessRun.play();
        final GameController endScreen = (GameController)HeadlessRun.field(canvas, "endScreen");
        HeadlessRun.waitFor("a score", () -> GameCanvas.score >= 20);
        endRound(canvas, endScreen);
        // Counting on to 30 reports the result.
        endScreen.tickCount = 28;
        assertResult(endScreen, "NEW HIGH SCORE");
        final double best = GameCanvas.maxScore;

        // A shorter round, under the saved best score, keeps it; a key skips the countdown.
        HeadlessRun.display().commandAction(Alert.DISMISS_COMMAND, HeadlessRun.display().getCurrent());
        HeadlessRun.choose(0);
        HeadlessRun.waitFor("play to run", () -> GameCanvas.playing);
        endRound(canvas, endScreen);
        HeadlessRun.display().keyPressed(-5);
        assertResult(endScreen, "GAME OVER");
        assertEquals(best, GameCanvas.maxScore, 0.0);
    }
    
    /** Ends the round as a collision does, and waits for the end screen to count. */
    private static void endRound(final GameCanvas canvas, final GameController endScreen) throws Exception {
        canvas.triggerGameOver();
        HeadlessRun.waitFor("the countdown", () -> HeadlessRun.field(endScreen, "timer") != null && endScreen.tickCount >= 1);
    }
    
    private static void assertResult(final GameController endScreen, final String title) throws Exception {
        HeadlessRun.waitFor(title, () -> HeadlessRun.display().getCurrent() instanceof Alert);
        assertEquals(title, HeadlessRun.display().getCurrent().getTitle());
        // The result shows before endGame cancels the timer.
        HeadlessRun.waitFor("the countdown to stop", () -> HeadlessRun.field(endScreen, "timer") == null);
        final int tickCount = endScreen.tickCount;
        Thread.sleep(1100);
        assertEquals(tickCount, endScreen.tickCount);
    }
}
