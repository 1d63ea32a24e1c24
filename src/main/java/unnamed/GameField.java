/*
 * Owns the player, the pool of bulls and the pool of barrels, and drives them. The constructor
 * builds the pools, loadImages gives every object its sprite, and start resets them all and starts
 * their timers. Timer tasks then call placeBull and the objects' move methods, while paint draws
 * everything and ends the game when the player's sprite overlaps an on-screen bull or barrel. The
 * counts are static and are set by the constructor, so they hold across instances.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.ScreenSize;

public final class GameField {
	private static int barrelCount = 1;
	private int nextBarrel;
	public Steering player;
	public Bull bulls[];
	private Barrel barrels[];

	private Timer tickTimer;
	private Timer spawnTimer;
	private GameCanvas gameCanvas;
	private int nextBull;
	private int screenHeight;
	private int screenWidth;
	public static int bullCount = 1;

	public GameField(GameCanvas gameCanvas) {
		this.gameCanvas = gameCanvas;
		screenHeight = ScreenSize.height;
		screenWidth = ScreenSize.width;
		// These overwrite the static initial values, so every pool loop uses 15 bulls and 10
		// barrels.
		bullCount = 15;
		barrelCount = 10;
		player = new Steering();
		bulls = new Bull[bullCount];
		barrels = new Barrel[barrelCount];
		for (int i = 0; i < bullCount; i++) {
			bulls[i] = new Bull();
		}
		for (int i = 0; i < barrelCount; i++) {
			barrels[i] = new Barrel(this);
		}

	}

	/**
	 * Timers are created only while their field is null, so a second start resets positions
	 * without adding duplicate tasks. loadImages must already have run, because player.sprite is
	 * used here.
	 */
	public final void start() {
		nextBarrel = nextBull = 0;
		player.reset();
		player.sprite.setVisible(true);
		if (player.moveTimer == null) {
			player.moveTimer = new Timer();
			player.moveTimer.schedule(new PlayerUpdateTask(player), 1, 20);
		}
		if (player.animTimer == null) {
			player.animTimer = new Timer();
			player.animTimer.schedule(new PlayerFrameTask(player), 1, 100);
		}

		for (int i = 0; i < bullCount; i++) {
			bulls[i].reset();
			if (bulls[i].animTimer == null) {
				bulls[i].animTimer = new Timer();
				bulls[i].animTimer.schedule(new BullFrameTask(bulls[i]), 1, 200);
			}
			if (bulls[i].moveTimer == null) {
				bulls[i].moveTimer = new Timer();
				bulls[i].moveTimer.schedule(new BullMoveTask(bulls[i]), 1, Scroller.scrollPeriod);
			}
		}

		for (int i = 0; i < barrelCount; i++) {
			barrels[i].reset();
			if (barrels[i].animTimer == null) {
				barrels[i].animTimer = new Timer();
				barrels[i].animTimer.schedule(new BarrelFrameTask(barrels[i]), 1, 500);
			}
			if (barrels[i].moveTimer == null) {
				barrels[i].moveTimer = new Timer();
				barrels[i].moveTimer.schedule(new BarrelMoveTask(barrels[i]), 1, Scroller.scrollPeriod);
			}
		}

		if (tickTimer == null) {
			tickTimer = new Timer();
			// start after 1 millisecond (wait)
			// and repeat every 1 second(1000 millisecond)
			tickTimer.schedule(new TickTask(this), 1, 1000);
		}
		if (spawnTimer == null) {
			spawnTimer = new Timer();
			spawnTimer.schedule(new SpawnTask(this), 1, 800);
		}
	}

	/**
	 * Uses the barrel slots in round-robin order. A slot is reused only if it is inactive or below
	 * the screen; otherwise that turn is skipped, but the index still advances.
	 */
	final void placeBarrel() {
		int positions[] = new int[1];
		int positionsY[] = new int[1];
		if (nextBarrel >= barrelCount)
			nextBarrel = 0;
		pickRandomPositions(positions);
		positionsY[0] = -screenHeight / 2;
		// Moves the random x from 0..range-1 into a window centred on the screen. With width 240
		// and range 450, x runs from -120 to 329.
		positions[0] -= screenWidth / 2;
		if ((barrels[nextBarrel].positionY > screenHeight) || !barrels[nextBarrel].active) {
			barrels[nextBarrel].positionX = positions[0];
			barrels[nextBarrel].positionY = positionsY[0];
			barrels[nextBarrel].speed = 3;
			barrels[nextBarrel].active = true;
		}
		nextBarrel++;
	}

	final void placeBull() {

		int positions[] = new int[1];
		int positionsY[] = new int[1];

		pickRandomPositions(positions);

		// Starts the bull just below the bottom edge so that it rises into view.
		positionsY[0] = screenHeight + GameCanvas.bullImage.getHeight() / 3;
		positions[0] -= screenWidth / 2;

		if (nextBull >= bullCount)
			nextBull = 0;
		if ((bulls[nextBull].positionY < (-GameCanvas.bullImage.getHeight() / 3)) || !bulls[nextBull].active) {
			bulls[nextBull].positionX = positions[0];
			bulls[nextBull].positionY = positionsY[0];
			// Setting the static speed here changes the speed of every bull, not only this one.
			Bull.bullSpeed = 3;
			bulls[nextBull].active = true;
		}
		nextBull++;
	}

	/**
	 * Fills the array with distinct random x values; the array starts as zeros, so a draw of 0
	 * counts as taken and is drawn again.
	 */
	private static void pickRandomPositions(int positions[]) {
		// RANDOM POSITION FILL

		boolean filling = true;
		int i = 0;
		boolean taken = false;
		do {
			if (!filling) {
				break;
			}
			// range must be positive or the modulo fails. Example: screen width 240 gives
			// scrollLimit 480; a bull image 90 wide gives range = 450, so x is in 0..449.
			int range = Scroller.scrollLimit - GameCanvas.bullImage.getWidth() / 3;
			// Math.abs keeps the remainder non-negative, except when nextInt returns
			// Integer.MIN_VALUE.
			int x = Math.abs(new Random().nextInt()) % range;
			for (int j = 0; j < positions.length; j++) {
				if (positions[j] != x) {
					continue;
				}
				taken = true;
				break;
			}

			if (taken) {
				taken = false;
			} else {
				positions[i] = x;
				i++;
			}
			if (i > positions.length - 1) {
				filling = false;
			}
		} while (true);
	}

	public final void loadImages(Image steeringImage, Image bullImage, Image barrelImage) {

		player.image = steeringImage;
		// The steering sheet is cut into 6 columns and 3 rows, and the bull and barrel sheets into
		// 3 and 4 frames across.
		player.sprite = new Sprite(player.image, steeringImage.getWidth() / 6, steeringImage.getHeight() / 3);
		for (int i = 0; i < bullCount; i++) {
			bulls[i].bullImage = bullImage;
			bulls[i].sprite = new Sprite(bullImage, bullImage.getWidth() / 3, bullImage.getHeight());
		}
		for (int i = 0; i < barrelCount; i++) {
			barrels[i].sprite = new Sprite(barrelImage, barrelImage.getWidth() / 4, barrelImage.getHeight());
		}

	}

	/**
	 * Barrels are drawn first, then the player, then the bulls, so bulls cover the player. The
	 * collision tests use the sprite positions set in this same call.
	 */
	public final void paint(Graphics g) {

		for (int i = 0; i < barrelCount; i++) {
			if (barrels[i].active) {
				if (barrels[i].collided) {

					barrels[i].sprite.setFrame(3);
					barrels[i].sprite.setPosition(barrels[i].positionX, barrels[i].positionY);
					barrels[i].sprite.paint(g);

				} else {
					barrels[i].sprite.setFrame(barrels[i].frames[0][barrels[i].frame]);
					barrels[i].sprite.setPosition(barrels[i].positionX, barrels[i].positionY);
					barrels[i].sprite.paint(g);
				}
			}
		}
		// frame picks the row and frameIndex, cycled 0 to 5 by PlayerFrameTask, picks the column.
		player.sprite.setFrame(player.frames[player.frame][player.frameIndex]);
		player.sprite.setPosition(player.positionX, player.positionY);
		player.sprite.paint(g);

		for (int j = 0; j < bullCount; j++) {
			if (bulls[j].active) {
				bulls[j].sprite.setFrame(bulls[j].frames[0][bulls[j].frame]);
				bulls[j].sprite.setPosition(bulls[j].positionX, bulls[j].positionY);
				bulls[j].sprite.paint(g);
			}
		}

		// Pixel-level collisions count only while GameCanvas.playing is true and the object's y is
		// strictly between 0 and screenHeight.
		if (GameCanvas.playing) {
			for (int k = 0; k < barrelCount; k++) {

				if ((player.sprite.collidesWith(barrels[k].sprite, true)) && barrels[k].positionY > 0
						&& barrels[k].positionY < screenHeight) {
					System.out.println("Collision with Barrel GameOver");
					player.sprite.setVisible(false);
					gameCanvas.triggerGameOver();
				}
			}

			for (int l = 0; l < bullCount; l++) {
				if ((player.sprite.collidesWith(bulls[l].sprite, true)) && bulls[l].positionY > 0
						&& bulls[l].positionY < screenHeight) {
					System.out.println("Collision with Bull GameOver");
					player.sprite.setVisible(false);
					gameCanvas.triggerGameOver();
				}
			}
		}
	}
}
