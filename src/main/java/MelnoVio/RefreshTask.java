/*
 * Timer task that calls the canvas's refresh on every run, so the timer's period paces play.
 */
package MelnoVio;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{
    private GameCanvas canvas;
    
    public RefreshTask(final GameCanvas canvas) {
        super();
        this.canvas = canvas;
    }
    
    public final void run() {
        this.canvas.refresh();
    }
}
