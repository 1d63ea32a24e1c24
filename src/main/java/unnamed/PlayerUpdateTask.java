package unnamed;

import java.util.TimerTask;

// Timer helper: periodically updates steering movement
final class PlayerUpdateTask extends TimerTask {
	private Steering player;

	public PlayerUpdateTask(Steering player) {
		this.player = player;
	}

	public final void run() {
		player.update();
	}

}
