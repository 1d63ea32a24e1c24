package unnamed;

import java.util.TimerTask;

import MelnoVio.GameCanvas;

// Timer helper: advances steering frame for animation
final class PlayerFrameTask extends TimerTask {
	private Steering game;

	public PlayerFrameTask(Steering game) {
		this.game = game;
	}

	public final void run() {
		Steering s = game;
		// Advances frameIndex through 0..5 only while GameCanvas.playing is true.
		if (GameCanvas.playing)
			s.frameIndex = s.frameIndex < 5 ? s.frameIndex + 1 : 0;
	}

}
