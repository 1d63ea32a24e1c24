/*
 * The tests share one running game through static fields set in play, and the fixed name order
 * runs a_ to e_ in turn, each starting from the state the previous test left. Key -4 and a press
 * at x 10 steer the player. Key -2 selects the ad strip, which pauses play, and key -1 lets it run
 * again. The last test lets a bull hit the player.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;

import MelnoVio.GameCanvas;
import MelnoVio.HeadlessRun;
import MelnoVio.ScreenSize;

/** One round on the play screen, in order, driven by the emulator's key and pointer events. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	private static GameCanvas canvas;
	private static GameField field;
	private static Steering player;
	private static DisplayAccess display;

	@BeforeClass
	public static void play() throws Exception {
		canvas = HeadlessRun.play();
		field = (GameField) HeadlessRun.field(canvas, "gameField");
		player = field.player;
		display = HeadlessRun.display();
		// Until the last test nothing may hit the player by chance: a hidden sprite collides with nothing.
		player.sprite.setVisible(false);
	}

	@Test
	public void a_steeringShiftsTheBackgroundWhileItHasRoomAndStopsOnRelease() throws Exception {
		// Steering sets frame 2 only while moving right and leaves positionX alone while
		// Scroller.reachedRight holds, so the position must not change over 100 ms.
		display.keyPressed(-4);
		HeadlessRun.waitFor("the background to scroll", () -> Scroller.reachedRight && player.frame == 2);
		int x = player.positionX;
		Thread.sleep(100);
		assertEquals(x, player.positionX);
		display.keyReleased(-4);
		HeadlessRun.waitFor("steering to stop", () -> !Scroller.reachedRight && player.frame == 0);

		// A press near the left edge at mid-height steers left, which Steering marks with frame 1.
		display.pointerPressed(10, ScreenSize.height / 2);
		HeadlessRun.waitFor("the background to scroll back", () -> Scroller.reachedLeft && player.frame == 1);
		display.pointerReleased(10, ScreenSize.height / 2);
		HeadlessRun.waitFor("steering to stop", () -> !Scroller.reachedLeft && Steering.stopped);
	}

	@Test
	public void b_atTheBackgroundsEdgeThePlayerMovesAndStaysOnScreen() throws Exception {
		int[] xPositions = (int[]) HeadlessRun.field(HeadlessRun.field(canvas, "stage"), "xPositions");
		int rightmost = ScreenSize.width - player.sprite.getWidth();
		// The array is the stage's own, so writing to it moves the live background to its edge,
		// where the player itself must move; for a 176-wide screen and a 300-wide background, both
		// offsets become -124.
		xPositions[0] = xPositions[1] = ScreenSize.width - GameCanvas.gameBackground.getWidth();
		// Starting 3 px short, the player stops exactly on rightmost whatever the scroll speed,
		// because update clamps with Math.min.
		player.positionX = rightmost - 3;
		display.keyPressed(-4);
		HeadlessRun.waitFor("the player to reach the right edge", () -> player.positionX == rightmost);
		Thread.sleep(100);
		assertEquals(rightmost, player.positionX);
		display.keyReleased(-4);

		xPositions[0] = xPositions[1] = 0;
		// The left side mirrors this, with Math.max clamping at 0.
		player.positionX = 3;
		display.pointerPressed(10, ScreenSize.height / 2);
		HeadlessRun.waitFor("the player to reach the left edge", () -> player.positionX == 0);
		Thread.sleep(100);
		assertEquals(0, player.positionX);
		display.pointerReleased(10, ScreenSize.height / 2);
	}

	@Test
	public void c_theRoundRunsWithRisingBullsAndFallingBarrels() throws Exception {
		double score = GameCanvas.score;
		Bull bull = field.bulls[0];
		// barrels is read by reflection; a bull moves up the screen and a barrel moves down it, so
		// the waits check positionY falling and rising.
		Barrel barrel = ((Barrel[]) HeadlessRun.field(field, "barrels"))[0];
		HeadlessRun.waitFor("a bull and a barrel on screen", () -> bull.active && bull.positionY < ScreenSize.height
				&& barrel.active && barrel.positionY > 0);
		int bullY = bull.positionY;
		int barrelY = barrel.positionY;
		HeadlessRun.waitFor("them to move", () -> bull.positionY < bullY && barrel.positionY > barrelY);
		assertTrue(GameCanvas.score > score);
	}

	@Test
	public void d_selectingTheAdStripPausesAndTheGameRunsAgain() throws Exception {
		display.keyPressed(-2);
		HeadlessRun.waitFor("play to pause", () -> !GameCanvas.playing);
		// The first sleep lets play settle after the pause; the score sampled then must stay equal
		// over the next 200 ms.
		Thread.sleep(100);
		double score = GameCanvas.score;
		Thread.sleep(200);
		assertEquals(score, GameCanvas.score, 0.0);
		display.keyPressed(-1);
		HeadlessRun.waitFor("play to run again", () -> GameCanvas.playing && GameCanvas.score > score);
	}

	@Test
	public void e_aCollisionEndsTheRoundAndSavesTheBestScore() throws Exception {
		player.sprite.setVisible(true);
		Bull bull = field.bulls[0];
		// Placing an active bull 5 px below the player, with the player's sprite shown again,
		// makes them collide; game over then hides the player's sprite.
		bull.positionX = player.positionX;
		bull.positionY = player.positionY + 5;
		bull.active = true;
		HeadlessRun.waitFor("game over", () -> !player.sprite.isVisible() && !GameCanvas.playing);
		// The score is saved after play stops, and before the end screen shows.
		HeadlessRun.waitFor("the end screen", () -> HeadlessRun.field(canvas, "state").equals(2));
		// Opening with create set to false fails if the score was never saved; the single record
		// must read "" + maxScore, for example 57.0 for a best score of 57.
		RecordStore store = RecordStore.openRecordStore("MAXscore", false);
		assertEquals(1, store.getNumRecords());
		assertEquals("" + GameCanvas.maxScore, new String(store.getRecord(1)));
		assertTrue(GameCanvas.maxScore > 0);
	}
}
