package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

final class BarrelFrameTask extends TimerTask {
	private Barrel helper;

	public BarrelFrameTask(Barrel barrelHelper) {
		this.helper = barrelHelper;
	}

	public final void run() {
		if (GameCanvas.playing) {
			Barrel b = helper;
			if (GameCanvas.playing)
				b.frame = b.frame < 2 ? b.frame + 1 : 0;
		}
	}

}
