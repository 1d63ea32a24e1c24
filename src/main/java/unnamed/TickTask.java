package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

final class TickTask extends TimerTask {
	private GameField spawner;

	public TickTask(GameField spawner) {
		this.spawner = spawner;
	}

	public final void run() {
		// Every second, places one barrel while GameCanvas.playing is true.
		if (GameCanvas.playing)
			spawner.placeBarrel();
	}

}
