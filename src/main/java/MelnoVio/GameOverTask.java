package MelnoVio;

/**
 * Shows the game-over picture and the dead player for 2 s, then the end screen.
 */
final class GameOverTask implements Runnable
{
    private GameCanvas canvas;
    
    public GameOverTask(final GameCanvas canvas) {
        super();
        this.canvas = canvas;
    }
    
    public final void run() {
        try {
            Thread.sleep(2000L);
        }
        catch (final InterruptedException ex) {}
        this.canvas.showEndScreen();
        this.canvas.refresh();
    }
}
