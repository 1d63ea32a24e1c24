/*
 * Models one bull that rises up the screen. A timer task calls move, which lowers positionY by the
 * shared bullSpeed and shifts the bull against Scroller's pan; GameField places it, paints it and
 * tests it against the player.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.ScreenSize;

public final class Bull {
	int positionX;
	int positionY;
	private int frameIndex;
	int frame;

	int[][] frames;
	// shared by all bulls
	static int bullSpeed;
	Timer moveTimer;
	Timer animTimer;
	private int screenWidth;
	private int screenHeight;
	Image bullImage;
	Sprite sprite;
	boolean active;

	public Bull() {
		active = false;
		screenHeight = ScreenSize.height;
		screenWidth = ScreenSize.width;
		// bullSpeed is static, so each new Bull sets it for every bull; GameField.placeBull later
		// sets it to 3.
		bullSpeed = 1;
		positionX = screenWidth / 2;
		positionY = screenHeight;
	}

	public final void reset() {

		active = false;
		frameIndex = 0;
		frame = 0;
		// Builds three rows holding frames 0 to 8, but GameField.paint only reads row 0, which is
		// 0, 1, 2.
		frames = new int[3][3];
		int i = 0;
		for (int j = 0; j < 3; j++) {
			for (int k = 0; k < 3; k++) {
				frames[j][k] = i;
				i++;
			}
		}

		positionX = screenWidth / 2;
		positionY = screenHeight;
	}


	final void move() {
		if (GameCanvas.playing)
			if (active) {
				positionY -= bullSpeed;

				// The bull is deactivated once more than half its image height is above the top
				// edge; this needs the bullImage set by loadImages.
				if (positionY < (-bullImage.getHeight() / 2)) {
					positionY = screenHeight;
					active = false;
				}
				if (Scroller.reachedRight) {
					positionX -= Scroller.scrollSpeed;
				} else if (Scroller.reachedLeft) {
					positionX += Scroller.scrollSpeed;
				}
			}
	}
}
