package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

final class SpawnTask extends TimerTask {
	private GameField spawner;

	public SpawnTask(GameField spawner) {
		this.spawner = spawner;
	}

	// run is a abstract method that defines task
	// performed at scheduled time.
	public final void run() {
		// Every 800 ms, tries to place one bull while GameCanvas.playing is true.
		if (GameCanvas.playing)
			spawner.placeBull();
	}

}
