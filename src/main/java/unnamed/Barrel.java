/*
 * Models one falling barrel. A timer task calls move, which pushes the barrel down by speed each
 * tick, shifts it sideways against the background pan that Scroller reports, and marks it collided
 * when its sprite overlaps a bull's sprite. GameField places it, paints it and tests it against
 * the player. move needs the sprite that GameField.loadImages creates.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.ScreenSize;

public final class Barrel {
	int positionX;
	int positionY;
	private int spawnFrame;
	int frame;
	Timer moveTimer;
	Timer animTimer;
	int speed;
	private GameField spawner;
	private int screenWidth;
	private int screenHeight;
	int frames[][];
	Sprite sprite;
	boolean active = false;
	boolean collided;

	public Barrel(GameField spawner) {
		collided = false;
		screenWidth = ScreenSize.width;
		screenHeight = ScreenSize.height;
		this.spawner = spawner;
		positionX = screenWidth / 4;
		positionY = screenHeight;
	}

	public final void reset() {

		active = false;
		spawnFrame = 0;
		frame = 0;
		collided = false;
		// There is one animation row, frames 0, 1 and 2; frame 3 is left for the collided image
		// that GameField.paint draws.
		frames = new int[1][3];

		int i = 0;
		for (int j = 0; j <= 0; j++) {
			for (int k = 0; k < 3; k++) {
				frames[0][k] = i;
				i++;
			}
		}

		positionX = screenWidth / 4;
		positionY = screenHeight;

	}

	final void move() {

		if (GameCanvas.playing)
			if (active) {

				positionY += speed;

				// Once the barrel is below the screen it is parked above it and deactivated, and
				// the active check in the loop below then skips collisions for this tick.
				if (positionY > screenHeight) {
					collided = false;
					positionY = -GameCanvas.barrelImage.getHeight();
					sprite.setVisible(true);

					active = false;
				}

				if (Scroller.reachedRight) {
					positionX -= Scroller.scrollSpeed;
				} else if (Scroller.reachedLeft) {
					positionX += Scroller.scrollSpeed;
				}

				// collidesWith compares the sprite positions last set in GameField.paint, not the
				// positionX and positionY just changed above.
				for (int l = 0; l < GameField.bullCount; l++) {
					if ((sprite.collidesWith(spawner.bulls[l].sprite, true)) && !collided && active
							&& (positionY + GameCanvas.barrelImage.getHeight()) > spawner.bulls[l].positionY) {
						System.out.println("collision");
						collided = true;
					}
				}

			}
	}
}
