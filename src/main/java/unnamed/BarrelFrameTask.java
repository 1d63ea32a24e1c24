/*
 * Timer task that cycles a barrel's frame 0, 1, 2, 0 while GameCanvas.playing is true.
 */
package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

final class BarrelFrameTask extends TimerTask {
	private Barrel barrel;

	public BarrelFrameTask(Barrel barrel) {
		this.barrel = barrel;
	}

	public final void run() {
		if (GameCanvas.playing)
			barrel.frame = barrel.frame < 2 ? barrel.frame + 1 : 0;
	}

}
