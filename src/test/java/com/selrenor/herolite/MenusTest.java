/*
 * Works the menu screens through Robolectric. Activities are built from intents and buttons are
 * clicked with performClick, and the intent each click starts is read back from the shadow
 * activity. The static helpers launch, launchFromLauncher, click and storeSettings are also how
 * the match tests reach a game. So the values storeSettings writes to SharedPreferences are what
 * the menus pack into the "set" extra. Tests cover the main menu, difficulty menu, options screen,
 * exit dialog and store links.
 */
package com.selrenor.herolite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The menu screens, started and clicked as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	@Before
	public void setUp() {
		// The device knows the click sounds, so MediaPlayer.create can play them.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	static <T extends Activity> T launch(final Class<T> pActivity, final Intent pIntent) {
		// setup() takes the activity through create, start, resume and becoming visible, so its
		// views can be found and clicked straight away.
		return Robolectric.buildActivity(pActivity, pIntent).setup().get();
	}

	static MainMenu launchFromLauncher() {
		// The launch intent comes from the package's launcher entry in the manifest, and the
		// assert pins it to MainMenu.
		final Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.selrenor.herolite");
		assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
		return launch(MainMenu.class, launch);
	}

	/** Clicks the button and returns the intent the screen started. */
	static Intent click(final Activity pActivity, final int pButtonID) {
		// performClick returns false when the view has no click listener, which the assert
		// catches. getNextStartedActivity takes one started intent off the shadow's record, or
		// gives null if none was started, as for back buttons.
		assertTrue(pActivity.findViewById(pButtonID).performClick());
		return shadowOf(pActivity).getNextStartedActivity();
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, on the same file the screens read under Preferences.PREFERENCES.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.PREFERENCES, 0);
	}

	static void storeSettings(final boolean pSounds, final boolean pVibrate, final int pPaddle1, final int pPaddle2, final int pPuck, final int pRink) {
		// commit writes synchronously, so an activity launched next reads these values.
		prefs().edit().putBoolean("sounds", pSounds).putBoolean("vibrate", pVibrate).putInt("paddle1", pPaddle1)
				.putInt("paddle2", pPaddle2).putInt("puck", pPuck).putInt("rink", pRink).commit();
	}

	@Test
	public void launcherOpensMainMenuInPortraitWithItsButtonsAndMenu() {
		final MainMenu menu = launchFromLauncher();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, menu.getRequestedOrientation());
		// All eight buttons must be shown: the two match buttons, settings, more, exit and the
		// three app links.
		for (final int id : new int[] { R.id.player1, R.id.player2, R.id.bset, R.id.bmore, R.id.bexit, R.id.world, R.id.hockey, R.id.end }) {
			assertTrue(menu.findViewById(id).isShown());
		}
		assertNotNull(shadowOf(menu).getOptionsMenu().findItem(R.id.promo));
	}

	@Test
	public void onePlayerOpensTheDifficultyMenuWhoseBackCloses() {
		// The one-player button opens HockeySingle, and its back button finishes that screen.
		final Intent intent = click(launchFromLauncher(), R.id.player1);
		assertEquals(HockeySingle.class.getName(), intent.getComponent().getClassName());
		final HockeySingle single = launch(HockeySingle.class, intent);
		click(single, R.id.bback);
		assertTrue(single.isFinishing());
	}

	@Test
	public void difficultyButtonsStartTheComputerMatchWithStoredSettingsAndTheirLevel() {
		// With nothing stored, the difficulty screen's own defaults fill "set".
		HockeySingle single = launch(HockeySingle.class, new Intent());
		// Nothing stored yet: HockeySingle's own defaults.
		assertArrayEquals(new int[] { 0, 0, 2, 3, 0, 3, 5 }, click(single, R.id.bkids).getIntArrayExtra("set"));

		// The two booleans arrive as 1 and 0 ahead of the four look indices, and the clicked
		// button's level is appended. So (true, false, 4, 7, 2, 5) becomes {1, 0, 4, 7, 2, 5,
		// level}, from kids 5 up to insane 35.
		storeSettings(true, false, 4, 7, 2, 5);
		final int[] buttons = { R.id.bkids, R.id.beasy, R.id.bmedium, R.id.bhard, R.id.binsane };
		final int[] levels = { 5, 10, 15, 25, 35 };
		// The same screen is clicked five times, and each click starts its own intent.
		for (int i = 0; i < buttons.length; i++) {
			final Intent intent = click(single, buttons[i]);
			assertEquals(Hokey1.class.getName(), intent.getComponent().getClassName());
			assertArrayEquals(new int[] { 1, 0, 4, 7, 2, 5, levels[i] }, intent.getIntArrayExtra("set"));
		}
	}

	@Test
	public void twoPlayersStartsTheMatchWithTheSixStoredSettings() {
		storeSettings(false, true, 9, 1, 3, 8);
		final Intent intent = click(launchFromLauncher(), R.id.player2);
		assertEquals(Hokey2.class.getName(), intent.getComponent().getClassName());
		// Two players get the same six leading entries, with no level: false and true become 0 and
		// 1.
		assertArrayEquals(new int[] { 0, 1, 9, 1, 3, 8 }, intent.getIntArrayExtra("set"));
	}

	@Test
	public void optionsStoreEachChangeAtOnceAndShowThemWhenOpenedAgain() {
		final Intent intent = click(launchFromLauncher(), R.id.bset);
		assertEquals(Options.class.getName(), intent.getComponent().getClassName());
		Options options = launch(Options.class, intent);
		// On a fresh store one click each turns sounds and vibration on, stored at once; a second
		// click on vibrate turns it off again.
		click(options, R.id.sounds);
		click(options, R.id.vibrate);
		assertTrue(prefs().getBoolean("sounds", false));
		assertTrue(prefs().getBoolean("vibrate", false));
		click(options, R.id.vibrate);
		assertFalse(prefs().getBoolean("vibrate", true));
		final int[] spinners = { R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4 };
		final String[] keys = { "paddle1", "paddle2", "puck", "rink" };
		for (int i = 0; i < spinners.length; i++) {
			((Spinner) options.findViewById(spinners[i])).setSelection(i + 2);
			// The listener hears of a selection only once the main looper runs, so it is idled
			// before each read; positions 2 to 5 land under the four keys.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i + 2, prefs().getInt(keys[i], -1));
		}

		// Each visit's two click players are released when the screen goes.
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		// Only players created from here on are collected, so the count covers the second visit
		// alone.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		final ActivityController<Options> visit = Robolectric.buildActivity(Options.class, intent).setup();
		options = visit.get();
		// Reopened, the sounds button shows its on image and vibrate its off image, matching the
		// stored true and false.
		assertEquals(R.drawable.soundson, shadowOf(((ImageButton) options.findViewById(R.id.sounds)).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.vibrateoff, shadowOf(((ImageButton) options.findViewById(R.id.vibrate)).getBackground()).getCreatedFromResId());
		for (int i = 0; i < spinners.length; i++) {
			assertEquals(i + 2, ((Spinner) options.findViewById(spinners[i])).getSelectedItemPosition());
		}
		click(options, R.id.bback);
		assertTrue(options.isFinishing());
		// destroy runs the teardown; END is the shadow state a player reaches once released.
		visit.destroy();
		assertEquals(2, players.size());
		for (final ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	@Test
	public void exitAsksFirst() {
		final MainMenu menu = launchFromLauncher();
		click(menu, R.id.bexit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.rate2).performClick());
		// rate2 opens another app's store page while the dialog stays up.
		assertEquals(Uri.parse("market://details?id=com.example.heropro"), shadowOf(menu).getNextStartedActivity().getData());
		assertTrue(dialog.isShowing());
		// Button2 only dismisses the dialog.
		dialog.findViewById(R.id.Button2).performClick();
		assertFalse(dialog.isShowing());

		click(menu, R.id.bexit);
		dialog = ShadowDialog.getLatestDialog();
		// What the system does with the back key over a dialog.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		// Back over the dialog closes it, and the menu stays open.
		assertFalse(menu.isFinishing());

		click(menu, R.id.bexit);
		dialog = ShadowDialog.getLatestDialog();
		// Button1 confirms: the menu finishes and the dialog closes with it.
		dialog.findViewById(R.id.Button1).performClick();
		assertTrue(menu.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void storeLinksOpenTheirPages() {
		final MainMenu menu = launchFromLauncher();
		final Uri search = Uri.parse("market://search?q=pub:examplestudio");
		// More and the options-menu promo item open the same store search.
		assertEquals(search, click(menu, R.id.bmore).getData());
		assertTrue(shadowOf(menu).clickMenuItem(R.id.promo));
		assertEquals(search, shadowOf(menu).getNextStartedActivity().getData());
		assertEquals(Uri.parse("market://details?id=com.example.worldfootball"), click(menu, R.id.world).getData());
		assertEquals(Uri.parse("market://details?id=com.example.hokeysimple"), click(menu, R.id.hockey).getData());
		assertEquals(Uri.parse("market://details?id=com.example.endzonelite"), click(menu, R.id.end).getData());

		// A device with no store app: only a browser takes the web page.
		final Uri web = Uri.parse("https://market.android.com/developer?pub=examplestudio");
		final ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// With activity checking on, starting an intent that nothing resolves throws. The browser
		// is registered only for the web address, so the promo item on the difficulty screen ends
		// up starting the web page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		final HockeySingle single = launch(HockeySingle.class, new Intent());
		assertTrue(shadowOf(single).clickMenuItem(R.id.promo));
		assertEquals(web, shadowOf(single).getNextStartedActivity().getData());
	}
}
