/*
 * Plays the two-player match and provides the helpers that Hokey1Test imports too. A match is
 * reached by clicking through the launcher's menu. After that, play lets the main looper run for a
 * span of game time, and touch, drive and pressMenu act on the match between spans. Assertions
 * read sprite places and tiles on the scene's top layer, texture names, the shadow sound pool and
 * vibrator, toasts and logs. Coordinates are the match's 720x480 scene pixels; the physics world
 * uses 32 of them per metre.
 */
package com.selrenor.herolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;

import java.io.File;
import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The two-player match, started from the main menu and played with touches and the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class Hokey2Test {

	@Before
	public void setUp() {
		// Gives every media data source a 100 ms length and no preparation delay, as the shadow
		// MediaPlayer needs.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// A device whose screen tracks several fingers apart.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		// Both features are on for every test; a test wanting a single-touch device turns one off
		// before launching.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true);
	}

	/**
	 * Clicks the two-player button on the launcher's menu and launches Hokey2 with the intent it
	 * started, which carries the six stored settings.
	 */
	static Hokey2 startTwoPlayerMatch() {
		return MenusTest.launch(Hokey2.class, MenusTest.click(MenusTest.launchFromLauncher(), R.id.player2));
	}

	/**
	 * Game time passes only here: idling the main looper runs the engine's 16 ms ticks due in the
	 * span. 0.02 s becomes 20 ms, room for one tick, and 3.1 s becomes 3100 ms.
	 */
	static void play(final double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Touches the render view with one finger per (x, y) pair, given in the match's 720x480. */
	static void touch(final Activity pMatch, final int pAction, final float... pSceneXY) {
		final View view = pMatch.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		// Coordinates come in pairs, so an odd trailing value is dropped by the integer division.
		final int count = pSceneXY.length / 2;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow argument order. A second-finger event must therefore repeat the
			// first finger's pair before its own, as the ACTION_POINTER_DOWN callers do.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Scales scene pixels to view pixels. The engine divides by the view size and
			// multiplies by the camera size, so the scene gets the given point back when the
			// camera spans 720x480 from 0.
			coords[i].x = pSceneXY[2 * i] * view.getWidth() / 720f;
			coords[i].y = pSceneXY[2 * i + 1] * view.getHeight() / 480f;
		}
		final long now = SystemClock.uptimeMillis();
		// After the coords come meta state, button state, x and y precision 1, device, edge flags,
		// source and flags. The assert needs the view to consume the event, which the engine's
		// onTouch does by returning true.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
	}

	static void pressMenu(final Activity pMatch) {
		// Both halves of a key press are sent, so the match sees the press whichever half it acts
		// on.
		pMatch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		pMatch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	/** Puts the puck at (x, y) px and sends it off at (vx, vy) m/s, as a hard strike would. */
	static void drive(final Body pPuck, final float pX, final float pY, final float pVelocityX, final float pVelocityY) {
		// Pixels are divided by 32 into metres, e.g. 690 px becomes 21.5625 m. The angle is reset
		// to 0, and the velocity is taken as m/s unchanged.
		pPuck.setTransform(pX / 32, pY / 32, 0);
		pPuck.setLinearVelocity(pVelocityX, pVelocityY);
	}

	static void assertCentre(final float pX, final float pY, final Shape pShape, final float pTolerance) {
		// A shape's position is its top left corner, so half its width and height are added to
		// reach its centre.
		assertEquals(pX, pShape.getX() + pShape.getWidth() / 2, pTolerance);
		assertEquals(pY, pShape.getY() + pShape.getHeight() / 2, pTolerance);
	}

	/** The sprite on the match's top layer whose top left corner is (x, y), or null. */
	static Sprite spriteAt(final LayoutGameActivity pMatch, final float pX, final float pY) {
		// The top layer is the scene's last child. Every child there is cast to Sprite, so a
		// non-sprite child fails the cast. Corners are compared exactly and the first match wins.
		final Entity layer = pMatch.getEngine().getScene().getLastChild();
		for (int i = 0; i < layer.getChildCount(); i++) {
			final Sprite sprite = (Sprite) layer.getChild(i);
			if (sprite.getX() == pX && sprite.getY() == pY) {
				return sprite;
			}
		}
		return null;
	}

	static String image(final Sprite pSprite) {
		return pSprite.getTextureRegion().toString();
	}

	static int counter(final LayoutGameActivity pMatch, final float pX) {
		// Score counters are animated sprites whose top edge is at y 198. A missing counter at pX
		// fails with a NullPointerException.
		return ((AnimatedSprite) spriteAt(pMatch, pX, 198)).getCurrentTileIndex();
	}

	static boolean soundPlayed(final LayoutGameActivity pMatch, final String pSound) {
		// SoundFactory copies each asset into the cache folder and loads it by that path, so the
		// shadow pool knows a sound as cacheDir/sounds/<name>.
		return shadowOf(pMatch.getEngine().getSoundManager().getSoundPool()).wasPathPlayed(new File(pMatch.getCacheDir(), "sounds/" + pSound).getPath());
	}

	static long lastVibration(final Activity pMatch) {
		// The shadow vibrator keeps the length of the latest vibrate call in milliseconds, 0 where
		// none was made.
		return shadowOf(pMatch.getSystemService(Vibrator.class)).getMilliseconds();
	}

	@Test
	public void matchLoadsWithPaddlesPuckAndTheStoredLook() {
		// Sounds and vibration are off, with paddle tiles 9 and 1, puck 3 and rink 8.
		MenusTest.storeSettings(false, false, 9, 1, 3, 8);
		final Hokey2 match = startTwoPlayerMatch();
		// The first toast reports multitouch found, from the features set in setUp.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, match.getRequestedOrientation());
		assertEquals("MultiTouch detected!", ShadowToast.getTextOfLatestToast());
		// After half a second both paddles rest 176 px either side of the centre 360,240, where
		// the puck starts: 360 − 176 = 184 and 360 + 176 = 536.
		play(0.5);
		assertCentre(184, 240, match.paddle1, 1);
		assertCentre(536, 240, match.paddle2, 1);
		assertCentre(360, 240, match.puck, 1);
		assertEquals(9, match.paddle1.getCurrentTileIndex());
		assertEquals(1, match.paddle2.getCurrentTileIndex());
		assertEquals("TextureRegion(puck/red_puck.png)", image(match.puck));
		assertEquals("TextureRegion(rink/red_blue_yellow_board.png)", image(spriteAt(match, 0, 0)));
		assertEquals(2, counter(match, 295));
		assertEquals(6, counter(match, 345));
	}

	@Test
	public void eachPlayerSteersOnlyHisOwnPaddleOnHisOwnHalf() {
		final Hokey2 match = startTwoPlayerMatch();
		// First finger on the left half at 100,100, then a second at 600,380 as pointer index 1;
		// each paddle follows the finger on its own side.
		touch(match, MotionEvent.ACTION_DOWN, 100, 100);
		touch(match, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 600, 380);
		play(1);
		assertCentre(100, 100, match.paddle1, 2);
		assertCentre(600, 380, match.paddle2, 2);
		// Both fingers lift, second then first, so the next ACTION_DOWN starts a new gesture.
		touch(match, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 600, 380);
		touch(match, MotionEvent.ACTION_UP, 100, 100);

		// The 80 px strip in the middle belongs to neither player.
		touch(match, MotionEvent.ACTION_DOWN, 340, 300);
		touch(match, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 340, 300, 390, 300);
		// Neither paddle leaves where the earlier fingers put it.
		play(1);
		assertCentre(100, 100, match.paddle1, 2);
		assertCentre(600, 380, match.paddle2, 2);
	}

	@Test
	public void withoutMultiTouchOnlyTheFirstFingerSteers() {
		// Only the general multitouch feature is switched off; the distinct one stays on from
		// setUp, and the match still reports no multitouch.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, false);
		final Hokey2 match = startTwoPlayerMatch();
		assertEquals("Sorry your device does NOT support MultiTouch!", ShadowToast.getTextOfLatestToast());
		touch(match, MotionEvent.ACTION_DOWN, 100, 100);
		touch(match, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 600, 380);
		play(1);
		assertCentre(100, 100, match.paddle1, 2);
		// The second finger at 600,380 is ignored, and the right paddle stays home at 536,240.
		assertCentre(536, 240, match.paddle2, 1);
	}

	@Test
	public void goalsScoreForTheRightPlayerBringANewPuckAndEightEndTheMatch() {
		// Sounds and vibration are on, with every look index 0.
		MenusTest.storeSettings(true, true, 0, 0, 0, 0);
		final Hokey2 match = startTwoPlayerMatch();
		// The left paddle is first pulled to 100,100 so that its later return home can be seen.
		touch(match, MotionEvent.ACTION_DOWN, 100, 100);
		play(0.5);
		touch(match, MotionEvent.ACTION_UP, 100, 100);
		final Puck first = match.puck;
		// A shot into the right goal scores for the left player: counter 295 moves to tile 5,
		// goal_1 shows at 160,90, goal.ogg plays and the vibrator runs 150 ms.
		drive(match.puckBody, 690, 240, 10, 0);
		play(0.2);
		assertEquals(5, counter(match, 295));
		assertEquals(6, counter(match, 345));
		assertEquals("TextureRegion(game/goal_1.png)", image(spriteAt(match, 160, 90)));
		assertTrue(soundPlayed(match, "goal.ogg"));
		assertEquals(150, lastVibration(match));
		// Two seconds later the banner is gone and a new Puck object waits at the centre. Half a
		// second more brings the left paddle back to 184,240.
		play(2);
		assertNull(spriteAt(match, 160, 90));
		assertNotSame(first, match.puck);
		assertCentre(360, 240, match.puck, 1);
		play(0.5);
		assertCentre(184, 240, match.paddle1, 2);

		// Tile the right player's counter at x 345 shows after each of the eight goals into the
		// left goal.
		final int[] tiles = { 3, 0, 7, 4, 1, 8, 5, 2 };
		for (int goals = 1; goals <= 8; goals++) {
			drive(match.puckBody, 30, 240, -10, 0);
			play(0.2);
			assertEquals(tiles[goals - 1], counter(match, 345));
			play(2);
		}
		// The right player wins: winner_2 over the right half at 460,90 and loser_1 at 160,90. The
		// match is still open 2.2 s after the goal and finishing 3.1 s later.
		assertEquals("TextureRegion(game/winner_2.png)", image(spriteAt(match, 460, 90)));
		assertEquals("TextureRegion(game/loser_1.png)", image(spriteAt(match, 160, 90)));
		assertFalse(match.isFinishing());
		play(3.1);
		assertTrue(match.isFinishing());
	}

	@Test
	public void menuKeyOpensAndClosesTheQuitMenuAndQuitEndsTheMatch() {
		// A match played before leaves the asset folders set; the next one must still load.
		Hokey1Test.startComputerMatch(R.id.beasy).finish();
		final Hokey2 match = startTwoPlayerMatch();
		// Each menu key press toggles the quit menu, shown as a child scene of the match scene.
		pressMenu(match);
		assertTrue(match.getEngine().getScene().hasChildScene());
		pressMenu(match);
		assertFalse(match.getEngine().getScene().hasChildScene());
		pressMenu(match);
		// With the menu open, a tap at the scene's centre finishes the activity.
		touch(match, MotionEvent.ACTION_DOWN, 360, 240);
		touch(match, MotionEvent.ACTION_UP, 360, 240);
		assertTrue(match.isFinishing());
	}

	@Test
	public void matchAsksForItsBannerAd() {
		startTwoPlayerMatch();
		// AdView.loadAd writes one log line under the tag "Ads", so exactly one line means one ad
		// request during launch.
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}
}
