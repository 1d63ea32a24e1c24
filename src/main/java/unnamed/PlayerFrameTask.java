package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

// Timer helper: advances steering frame for animation
final class PlayerFrameTask extends TimerTask {
	private Steering player;

	public PlayerFrameTask(Steering player) {
		this.player = player;
	}

	public final void run() {
		// Advances frameIndex through 0..5 only while GameCanvas.playing is true.
		if (GameCanvas.playing)
			player.frameIndex = player.frameIndex < 5 ? player.frameIndex + 1 : 0;
	}

}
