/*
 * Plays the single-player match end to end. Each test picks a difficulty on the menu screen and
 * launches the match with the intent that click started. It then places the puck, touches the
 * screen and lets game time run, using helpers shared from Hokey2Test. Assertions read the
 * computer paddle's mouse-joint target and frequency, sprites and tiles, sounds and vibration.
 * Positions passed to drive and assertCentre are scene pixels; joint targets are physics metres,
 * at 32 px to the metre.
 */
package com.selrenor.herolite;

import static com.selrenor.herolite.Hokey2Test.assertCentre;
import static com.selrenor.herolite.Hokey2Test.counter;
import static com.selrenor.herolite.Hokey2Test.drive;
import static com.selrenor.herolite.Hokey2Test.image;
import static com.selrenor.herolite.Hokey2Test.lastVibration;
import static com.selrenor.herolite.Hokey2Test.play;
import static com.selrenor.herolite.Hokey2Test.soundPlayed;
import static com.selrenor.herolite.Hokey2Test.spriteAt;
import static com.selrenor.herolite.Hokey2Test.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The match against the computer, started from the difficulty menu and played with touches and
 * the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class Hokey1Test {

	@Before
	public void setUp() {
		// Gives every media data source a 100 ms length and no preparation delay, since the shadow
		// MediaPlayer needs such info for any source it is handed.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/**
	 * Opens the difficulty screen with an empty intent, clicks pDifficultyButton and launches
	 * Hokey1 with the started intent, so the match gets the same "set" extra the menu builds.
	 */
	static Hokey1 startComputerMatch(final int pDifficultyButton) {
		return MenusTest.launch(Hokey1.class, MenusTest.click(MenusTest.launch(HockeySingle.class, new Intent()), pDifficultyButton));
	}

	/**
	 * Assumes the paddle's first joint is the mouse joint that pulls it; with any other joint
	 * first, the cast fails.
	 */
	static MouseJoint joint(final Body pPaddle) {
		return (MouseJoint) pPaddle.getJointList().get(0).joint;
	}

	/**
	 * Both coordinates are in metres and matched within 0.01 m, which is under a third of a pixel
	 * (1/32 m).
	 */
	static void assertTarget(final float pX, final float pY, final Body pPaddle) {
		assertEquals(pX, joint(pPaddle).getTarget().x, 0.01f);
		assertEquals(pY, joint(pPaddle).getTarget().y, 0.01f);
	}

	@Test
	public void computerChasesThePuckOnItsHalfBacksOffFromPocketsAndMirrorsItsHeight() {
		final Hokey1 match = startComputerMatch(R.id.bhard);
		// The hard button's level, 25, arrives as the joint's frequency in hertz.
		assertEquals(25, joint(match.body1).getFrequency(), 0);
		drive(match.puckBody, 250, 120, 0, 0);
		// 0.02 s of looper time holds one 16 ms engine tick, enough for the computer to retarget.
		play(0.02);
		assertTarget(match.puckBody.getPosition().x, match.puckBody.getPosition().y, match.body1);
		drive(match.puckBody, 40, 40, 0, 0);
		play(0.02);
		// At 40,40 px the puck is by a corner, so the target falls back to home: 3.75,7.5 m, which
		// is 120,240 px.
		assertTarget(3.75f, 7.5f, match.body1);
		drive(match.puckBody, 600, 100, 0, 0);
		play(0.02);
		// With the puck at 600,100 px on the player's half, the target keeps home x and copies the
		// puck's height: 100/32 = 3.125 m.
		assertTarget(3.75f, 100 / 32f, match.body1);

		// A negative level falls back to 6 Hz.
		final Intent intent = new Intent(match, Hokey1.class).putExtra("set", new int[] { 0, 0, 0, 0, 0, 0, -1 });
		// Only the seventh entry of "set", the level, is non-zero here.
		assertEquals(6, joint(MenusTest.launch(Hokey1.class, intent).body1).getFrequency(), 0);
	}

	@Test
	public void playerSteersTheRightPaddleByTouchingTheRightHalfOnly() {
		final Hokey1 match = startComputerMatch(R.id.beasy);
		drive(match.puckBody, 650, 430, 0, 0);
		touch(match, MotionEvent.ACTION_DOWN, 600, 100);
		play(1);
		touch(match, MotionEvent.ACTION_UP, 600, 100);
		// The finger is held a full second so the paddle can reach it, and the paddle is still
		// there after the finger lifts.
		assertCentre(600, 100, match.paddle2, 2);
		// A tap at 200,100 is on the computer's half, and a further second later the player's
		// paddle has not moved.
		touch(match, MotionEvent.ACTION_DOWN, 200, 100);
		touch(match, MotionEvent.ACTION_UP, 200, 100);
		play(1);
		assertCentre(600, 100, match.paddle2, 2);
	}

	@Test
	public void cornerBoardsSpeedThePuckUp() {
		final Hokey1 match = startComputerMatch(R.id.bkids);
		// From 600,120 px at (7,-7) m/s, which is √98 ≈ 9.90 m/s, the puck heads for the top right
		// corner.
		drive(match.puckBody, 600, 120, 7, -7);
		final float before = match.puckBody.getLinearVelocity().len();
		play(0.5);
		final Vector2 after = match.puckBody.getLinearVelocity();
		// Both velocity components reversed means it struck both boards. The next check expects
		// 1.35 × 0.8 × 9.90 ≈ 10.69 m/s, within 0.30.
		assertTrue(after.x < 0 && after.y > 0);
		// A plain board would send it back at 0.8 of its speed, its bounce.
		assertEquals(1.35f * 0.8f * before, after.len(), 0.03f * before);
	}

	@Test
	public void goalsScoreForTheRightSideBringANewPuckAndEightEndTheMatch() {
		final Hokey1 match = startComputerMatch(R.id.bmedium);
		// Driven left at 10 m/s from 30,240 px, the puck is in the left goal within 0.2 s, which
		// scores for the right side.
		drive(match.puckBody, 30, 240, -10, 0);
		play(0.2);
		// The counters at x 345 and 295 then show tiles 3 and 6, and the goal_2 banner shows at
		// 460,90.
		assertEquals(3, counter(match, 345));
		assertEquals(6, counter(match, 295));
		assertEquals("TextureRegion(game/goal_2.png)", image(spriteAt(match, 460, 90)));
		// With no puck on the board the computer waits at home.
		assertTarget(3.75f, 7.5f, match.body1);

		// The player's paddle is pulled to 600,100 px and released; 1.5 s later the banner is gone
		// and a new puck sits at the centre.
		touch(match, MotionEvent.ACTION_DOWN, 600, 100);
		play(0.5);
		touch(match, MotionEvent.ACTION_UP, 600, 100);
		play(1.5);
		assertNull(spriteAt(match, 460, 90));
		assertCentre(360, 240, match.puck, 1);
		// Home before the computer, now waiting at its own goal, strikes the new puck across.
		play(0.3);
		assertCentre(600, 240, match.paddle2, 2);

		// Tile the counter at x 295 must show after each of the eight goals into the right goal.
		final int[] tiles = { 3, 0, 7, 4, 1, 8, 5, 2 };
		for (int goals = 1; goals <= 8; goals++) {
			final Puck puck = match.puck;
			drive(match.puckBody, 690, 240, 10, 0);
			play(0.2);
			assertEquals(tiles[goals - 1], counter(match, 295));
			play(2);
			// Only after the first seven goals is a different Puck object expected in place of the
			// scored one.
			if (goals < 8) {
				assertNotSame(puck, match.puck);
			}
		}
		assertEquals("TextureRegion(game/winner_2.png)", image(spriteAt(match, 160, 90)));
		assertEquals("TextureRegion(game/loser_2.png)", image(spriteAt(match, 460, 90)));
		// 2.2 s after the last goal the match is still open; 3.1 s later it is finishing.
		assertFalse(match.isFinishing());
		play(3.1);
		assertTrue(match.isFinishing());
	}

	@Test
	public void storedSettingsShapeTheMatchAndSwitchSoundAndVibration() {
		// Sounds and vibration are off, with paddles 5 and 6, puck 2 and rink 4; a goal then plays
		// neither sound and never runs the vibrator.
		MenusTest.storeSettings(false, false, 5, 6, 2, 4);
		Hokey1 match = startComputerMatch(R.id.binsane);
		drive(match.puckBody, 690, 240, 10, 0);
		play(0.2);
		assertFalse(soundPlayed(match, "hit.ogg") || soundPlayed(match, "goal.ogg"));
		assertEquals(0, lastVibration(match));

		MenusTest.storeSettings(true, true, 5, 6, 2, 4);
		match = startComputerMatch(R.id.binsane);
		// With both switches on, the stored paddle tiles, puck image and board image reach the
		// match.
		assertEquals(5, match.paddle1.getCurrentTileIndex());
		assertEquals(6, match.paddle2.getCurrentTileIndex());
		assertEquals("TextureRegion(puck/green_puck.png)", image(match.puck));
		assertEquals("TextureRegion(rink/light_blue_board.png)", image(spriteAt(match, 0, 0)));
		// A board hit at 500,60 px going up plays hit.ogg with a 25 ms buzz.
		drive(match.puckBody, 500, 60, 0, -8);
		play(0.2);
		assertTrue(soundPlayed(match, "hit.ogg"));
		assertEquals(25, lastVibration(match));
		// Sent right from 420,240 px the puck meets a paddle: paddle.ogg and 50 ms; a goal then
		// gives goal.ogg and 150 ms.
		drive(match.puckBody, 420, 240, 8, 0);
		play(0.3);
		assertTrue(soundPlayed(match, "paddle.ogg"));
		assertEquals(50, lastVibration(match));
		drive(match.puckBody, 690, 240, 10, 0);
		play(0.2);
		assertTrue(soundPlayed(match, "goal.ogg"));
		assertEquals(150, lastVibration(match));
	}
}
