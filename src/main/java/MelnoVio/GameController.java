package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;

/**
 * End screen. It shows the round's score, the best score and a 30 s countdown, which
 * CountdownTask drives; when it runs out, or a key or tap skips it, the result goes to the
 * midlet.
 */
final class GameController
{
    private GameCanvas canvas;
    private Timer timer;
    int tickCount;
    boolean victory;
    ApplicationMidlet resultHandler;
    
    public GameController(final GameCanvas canvas, final ApplicationMidlet midlet) {
        super();
        this.canvas = canvas;
        this.resultHandler = midlet;
    }
    
    final void start() {
        this.tickCount = 0;
        // triggerGameOver has already raised maxScore to a better score.
        this.victory = (GameCanvas.score >= GameCanvas.maxScore);
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new CountdownTask(this), 1000L, 1000L);
        }
    }
    
    final void paint(final Graphics g) {
        final int x = ScreenSize.width / 2;
        final int lineHeight = g.getFont().getHeight() + 4;
        final int top = ScreenSize.height / 2 - 2 * lineHeight;
        g.setColor(25, 25, 25);
        // Anchor 17 is HCENTER|TOP.
        g.drawString("SCORE :" + (int)GameCanvas.score, x, top, 17);
        g.drawString("BEST :" + (int)GameCanvas.maxScore, x, top + lineHeight, 17);
        g.drawString("" + (30 - this.tickCount), x, top + 2 * lineHeight, 17);
    }
    
    final void keyPressed(final int keyCode) {
        this.tickCount = 30;
    }
    
    final void pointerPressed(final int x, final int y) {
        this.tickCount = 30;
    }
    
    final void endGame() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
    
    final void repaint() {
        this.canvas.repaint();
    }
    
    final void serviceRepaints() {
        this.canvas.serviceRepaints();
    }
}
