/*
 * Holds the shared preferences file name and the key string for each saved setting; Options
 * extends it to read and write these keys.
 */
package com.selrenor.herolite;

import android.app.Activity;

public class Preferences extends Activity {
	
	public static final String PREFERENCES = "GamePrefs";
	public static final String PREFERENCES_SOUNDS = "sounds";
	public static final String PREFERENCES_VIBRATE = "vibrate";
	public static final String PREFERENCES_PADDLE1 = "paddle1";
	public static final String PREFERENCES_PADDLE2 = "paddle2";
	public static final String PREFERENCES_RINK = "rink";
	public static final String PREFERENCES_PUCK = "puck";
	
}
