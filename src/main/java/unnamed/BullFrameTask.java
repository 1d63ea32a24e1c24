package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

final class BullFrameTask extends TimerTask {
	private Bull helper;

	public BullFrameTask(Bull helper) {
		this.helper = helper;
	}

	// run is a abstract method that defines task
	// performed at scheduled time.
	public final void run() {
		if (GameCanvas.playing) {
			Bull b = helper;
			if (GameCanvas.playing)
				b.frame = b.frame < 2 ? b.frame + 1 : 0;
		}
	}

}
