package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

final class BarrelMoveTask extends TimerTask {
	private Barrel barrel;

	public BarrelMoveTask(Barrel barrel) {
		this.barrel = barrel;
	}

	public final void run() {
		// Moves the barrel each tick only while GameCanvas.playing is true.
		if (GameCanvas.playing)
			barrel.move();
	}

}
