/*
 * Timer task that adds one to the owner's tickCount on each run and, once the count reaches 30,
 * reports a win or a loss through resultHandler according to owner.victory and calls endGame.
 * Every run ends by repainting the owner and servicing the repaint at once.
 */
package MelnoVio;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
    private GameController owner;
    
    public CountdownTask(final GameController owner) {
        super();
        this.owner = owner;
    }
    
    public final void run() {
        ++this.owner.tickCount;
        System.out.println("count = " + this.owner.tickCount);
        if (this.owner.tickCount >= 30) {
            if (this.owner.victory) {
                this.owner.resultHandler.onWin();
            }
            else {
                this.owner.resultHandler.onLose();
            }
            this.owner.endGame();
        }
        this.owner.repaint();
        this.owner.serviceRepaints();
    }
}
