/*
 * Scrolls the game background, which is made of two copies of one image stacked vertically. Each
 * tick moves them down by scrollSpeed, restacks them when the first copy nears the bottom, and
 * pans them sideways while the player steers. The static reachedRight and reachedLeft flags tell
 * Bull and Barrel to shift opposite the pan. The required order is initSprites, reset, then
 * startTimer.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.ScreenSize;

public final class Scroller {
	private int spriteCount;
	private Sprite sprites[];
	private int screenWidth;
	private int screenHeight;
	private int xPositions[];
	private int yPositions[];
	private Timer scrollTimer;
	static boolean reachedRight;
	static boolean reachedLeft;
	static boolean running;
	public static int scrollSpeed = 1;
	static int scrollPeriod = 50;
	/**
	 * Set to twice the screen width in initSprites; GameField uses it as the width of the random
	 * spawn range.
	 */
	static int scrollLimit;

	public Scroller() {
		spriteCount = 2;
		screenWidth = ScreenSize.width;
		screenHeight = ScreenSize.height;

	}

	public final void initSprites() {
		reachedRight = reachedLeft = false;
		running = true;
		scrollLimit = 2 * screenWidth;
		sprites = new Sprite[spriteCount];
		for (int i = 0; i < spriteCount; i++) {
			sprites[i] = new Sprite(GameCanvas.gameBackground, GameCanvas.gameBackground.getWidth(),
					GameCanvas.gameBackground.getHeight());
		}
	}

	/**
	 * Stacks the copies at y = 0 and at minus the image height, both at x = -screenWidth/2. For
	 * example, a 240-wide screen with a 320-high image gives y 0 and -320 and x -120.
	 */
	public final void reset() {
		spriteCount = 2;
		xPositions = new int[spriteCount];
		yPositions = new int[spriteCount];

		for (int i = 0, y = 0; i < spriteCount; i++) {
			yPositions[i] = y;
			y -= GameCanvas.gameBackground.getHeight();
			xPositions[i] = -screenWidth / 2;
		}
	}

	public final void paint(Graphics g) {
		sprites[0].setFrame(0);
		sprites[0].setPosition(xPositions[0], yPositions[0]);
		sprites[0].paint(g);

		sprites[1].setFrame(0);
		sprites[1].setPosition(xPositions[1], yPositions[1]);
		sprites[1].paint(g);

	}

	private static void resetFlags() {

		running = true;
		reachedRight = reachedLeft = false;
	}

	public final void startTimer() {
		if (scrollTimer == null) {
			// create a new Timer
			scrollTimer = new Timer();
			// repeats every scrollPeriod milliseconds
			scrollTimer.schedule(new ScrollTask(this), 1, scrollPeriod);
		}
	}

	/**
	 * Scrolls only while GameCanvas.playing is true.
	 */
	final void scroll() {
		if (!GameCanvas.playing)
			return;

		// score is increased once per sprite, so it rises by 2 each tick. scrollSpeed grows
		// whenever score lands on a multiple of 500, which first happens after 250 ticks.
		for (int i = 0; i < spriteCount; i++) {
			yPositions[i] = yPositions[i] + scrollSpeed;

			// Restacking from y = 0 hides the seam before the first copy leaves the screen.
			if (yPositions[0] >= (screenHeight - 10)) {

				int y = 0;
				for (int k = 0; k < spriteCount; k++) {
					yPositions[k] = y;
					y -= GameCanvas.gameBackground.getHeight();
				}

			}
			if ((GameCanvas.score += 1.0D) % 500D == 0) {
				scrollSpeed++;
			}

		}
		// The background pans left while its right edge is past the screen. With a 240 screen and
		// a 480-wide image starting at -120, it pans until x reaches -240. The return keeps
		// reachedRight set, and resetFlags clears it once the edge is reached.
		if (Steering.movingRight) {
			if ((xPositions[0] + GameCanvas.gameBackground.getWidth()) > screenWidth) {
				reachedRight = true;
				for (int i = 0; i < spriteCount; i++) {
					xPositions[i] = xPositions[i] - scrollSpeed;
				}
				return;
			}
			resetFlags();

		} else if (Steering.movingLeft) {
			// The background pans right until its left edge reaches 0, so from -120 it moves 120
			// pixels.
			if (xPositions[0] < 0) {
				reachedLeft = true;
				for (int i = 0; i < spriteCount; i++) {
					xPositions[i] = xPositions[i] + scrollSpeed;
				}

				return;
			}
			resetFlags();

		} else if (Steering.stopped) {
			resetFlags();
		}

	}
}
