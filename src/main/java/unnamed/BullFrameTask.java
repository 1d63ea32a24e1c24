package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

final class BullFrameTask extends TimerTask {
	private Bull bull;

	public BullFrameTask(Bull bull) {
		this.bull = bull;
	}

	// run is a abstract method that defines task
	// performed at scheduled time.
	public final void run() {
		if (GameCanvas.playing)
			bull.frame = bull.frame < 2 ? bull.frame + 1 : 0;
	}

}
