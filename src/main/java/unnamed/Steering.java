package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.ScreenSize;

public final class Steering {
	public int positionX;
	public int positionY;
	int frame;
	int frameIndex;
	int[][] frames;
	Timer moveTimer;
	Timer animTimer;
	Image image;
	Sprite sprite;
	// shared with Scroller, which shifts the background while the player steers
	static boolean movingLeft;
	static boolean movingRight;
	static boolean stopped;
	private int screenWidth;
	private int screenHeight;

	public Steering() {
		screenWidth = ScreenSize.width;
		screenHeight = ScreenSize.height;
	}

	public final void reset() {
		frame = 0;
		frameIndex = 0;
		// Row 0 is straight on, row 1 steers left and row 2 steers right.
		frames = new int[3][6];
		int i = 0;
		for (int j = 0; j < 3; j++) {
			for (int k = 0; k < 6; k++) {
				frames[j][k] = i;
				i++;
			}
		}
		positionX = (screenWidth - sprite.getWidth()) / 2;
		positionY = screenHeight / 2;
	}

	public static void steerLeft() {
		movingLeft = true;
		movingRight = false;
		stopped = false;
	}

	public static void steerRight() {
		movingRight = true;
		movingLeft = false;
		stopped = false;
	}

	public static void stopSteering() {
		movingLeft = movingRight = false;
		stopped = true;
	}

	/**
	 * While the background scrolls the player stays put; once its edge is reached the player
	 * itself moves, inside the screen.
	 */
	final void update() {
		if (!GameCanvas.playing)
			return;
		if (movingLeft) {
			frame = 1;
			if (!Scroller.reachedLeft) {
				positionX = Math.max(0, positionX - Scroller.scrollSpeed);
			}
		} else if (movingRight) {
			frame = 2;
			if (!Scroller.reachedRight) {
				positionX = Math.min(screenWidth - sprite.getWidth(), positionX + Scroller.scrollSpeed);
			}
		} else {
			frame = 0;
		}
	}
}
