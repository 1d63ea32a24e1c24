package MelnoVio;

/**
 * Shows the ready picture for 2 s, then lets play run.
 */
final class StartTask implements Runnable
{
    private GameCanvas canvas;
    
    public StartTask(final GameCanvas canvas) {
        super();
        this.canvas = canvas;
    }
    
    public final void run() {
        try {
            Thread.sleep(2000L);
        }
        catch (final InterruptedException ex) {}
        this.canvas.showReady = false;
        GameCanvas.playing = true;
        this.canvas.refresh();
    }
}
