package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

final class BullMoveTask extends TimerTask {
	private Bull bull;
	public BullMoveTask(Bull bull) {
		this.bull = bull;
	}
	public final void run() {
		// Moves the bull each tick only while GameCanvas.playing is true.
		if (GameCanvas.playing)
			bull.move();
	}
}
