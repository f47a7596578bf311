/*
 * Settings screen, locked to portrait, that shows and edits the game settings kept in the
 * "GamePrefs" shared preferences file. onCreate opens that file, then uses the stored values to
 * pick the sound and vibrate icons and the starting position of each of the four spinners. Each
 * button tap or spinner choice is written back at once through the small getter and setter
 * methods. All of these share the Player handle, so none of them may run before onCreate assigns
 * it. The back button closes the screen, and onDestroy frees the two click sounds.
 */
package com.selrenor.herolite;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

/**
 * Extends Preferences so the key constants can be used without qualification, as the click
 * handlers do with PREFERENCES_SOUNDS and PREFERENCES_VIBRATE.
 */
public class Options extends Preferences {
	
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private Spinner spinner4;
	private ArrayAdapter<CharSequence> adapter1;
	private ArrayAdapter<CharSequence> adapter2;
	private ArrayAdapter<CharSequence> adapter3;
	private ArrayAdapter<CharSequence> adapter4;
	/**
	 * These buttons are static, so onDestroy sets them to null to keep the class from holding
	 * views of a finished activity.
	 */
	private static ImageButton sounds;
	private static ImageButton vibrate;
	private static ImageButton back;
	/**
	 * Handle on the "GamePrefs" file; it is null until onCreate sets it, and every getter and
	 * setter below reads or writes through it.
	 */
	private SharedPreferences Player;
	/**
	 * Last position picked in each spinner, set by the listeners just before that position is
	 * saved.
	 */
	private int selectedspinner1;
	private int selectedspinner2;
	private int selectedspinner3;
	private int selectedspinner4;
	private MediaPlayer clicksound;
	private MediaPlayer backsound;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.optionsmenu);
	   
	   sounds = (ImageButton) findViewById(R.id.sounds);
	   vibrate = (ImageButton) findViewById(R.id.vibrate);
	   back = (ImageButton) findViewById(R.id.bback);
	   // Each clip is prepared once here, replayed with start() on every tap, and released in
	   // onDestroy.
	   clicksound = MediaPlayer.create(Options.this, R.raw.click);
	   backsound = MediaPlayer.create(Options.this, R.raw.back);
	   
	   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	   
	    // Must come before the getSounds and getVibrate calls below, which read through this
	    // handle.
	    Player = getSharedPreferences(Preferences.PREFERENCES, MODE_PRIVATE);
		
		// A missing value reads as false, so on first run both buttons show their off icons.
		if (getSounds())
			sounds.setBackgroundResource(R.drawable.soundson);	
		else
			sounds.setBackgroundResource(R.drawable.soundsoff);
		
		if (getVibrate())
			vibrate.setBackgroundResource(R.drawable.vibrateon);
		else
			vibrate.setBackgroundResource(R.drawable.vibrateoff);
		
	   
	   // Both paddle spinners list the same paddles array, each through its own adapter; pucks
	   // feeds spinner3 and rinks feeds spinner4.
	   adapter1 = ArrayAdapter.createFromResource(this, R.array.paddles, android.R.layout.simple_spinner_item);
	   adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   adapter2 = ArrayAdapter.createFromResource(this, R.array.paddles, android.R.layout.simple_spinner_item);
	   adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   adapter3 = ArrayAdapter.createFromResource(this, R.array.pucks, android.R.layout.simple_spinner_item);
	   adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   adapter4 = ArrayAdapter.createFromResource(this, R.array.rinks, android.R.layout.simple_spinner_item);
	   adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   spinner1 = (Spinner) findViewById(R.id.spinner1);
	   spinner1.setAdapter(adapter1);
	   spinner1.setOnItemSelectedListener(new MyItemSelectedListenerSpinner1());
	   // Restores the saved index; with nothing saved it is 0, which selects the first entry.
	   spinner1.setSelection(getPaddle1());
	   spinner2 = (Spinner) findViewById(R.id.spinner2);
	   spinner2.setAdapter(adapter2);
	   spinner2.setOnItemSelectedListener(new MyItemSelectedListenerSpinner2());
	   spinner2.setSelection(getPaddle2());
	   spinner3 = (Spinner) findViewById(R.id.spinner3);
	   spinner3.setAdapter(adapter3);
	   spinner3.setOnItemSelectedListener(new MyItemSelectedListenerSpinner3());
	   spinner3.setSelection(getPuck());
	   spinner4 = (Spinner) findViewById(R.id.spinner4);
	   spinner4.setAdapter(adapter4);
	   spinner4.setOnItemSelectedListener(new MyItemSelectedListenerSpinner4());
	   spinner4.setSelection(getRink());
	   
	   
	   // Toggles the stored sound flag by reading it, saving its negation with commit, and
	   // swapping the icon to match; for example, a stored true shows soundsoff and saves false.
	   sounds.setOnClickListener(new OnClickListener() {
	         public void onClick(View v) {
	        	 clicksound.start();
	 			boolean valtas = getSounds();
	        	 if (valtas) {	
	        		 valtas = false;
	        		 sounds.setBackgroundResource(R.drawable.soundsoff);
	        		    SharedPreferences.Editor editor1 = Player.edit();
						editor1.putBoolean(PREFERENCES_SOUNDS, valtas);
						editor1.commit();
	        	 } else {
	        		 valtas = true;
	        		 sounds.setBackgroundResource(R.drawable.soundson);
	        		    SharedPreferences.Editor editor1 = Player.edit();
						editor1.putBoolean(PREFERENCES_SOUNDS, valtas);
						editor1.commit();
	        	 }
	         }
	     });
	   
	   // Same toggle as for sounds, on the vibrate key with the vibrate icons.
	   vibrate.setOnClickListener(new OnClickListener() {
		         public void onClick(View v) {
		        	 clicksound.start();
		 			boolean valtas = getVibrate();
		 			if (valtas) {
		 				valtas = false;
		        		 vibrate.setBackgroundResource(R.drawable.vibrateoff);
		        		    SharedPreferences.Editor editor2 = Player.edit();
							editor2.putBoolean(PREFERENCES_VIBRATE, valtas);
							editor2.commit();
		 			} else {
		 				valtas = true;
		        		 vibrate.setBackgroundResource(R.drawable.vibrateon);
		        		    SharedPreferences.Editor editor2 = Player.edit();
							editor2.putBoolean(PREFERENCES_VIBRATE, valtas);
							editor2.commit();
		 			}

		            }
		        });
	   // Nothing is saved here, because every change was already committed when it was made.
	   back.setOnClickListener(new OnClickListener() {
	         
	         public void onClick(View v) {
	        	 backsound.start();
	        	 finish();
	            }
	        });
	}	
	
	@Override
	 protected void onDestroy() {
	  super.onDestroy();
	  
	  sounds = null;
	  vibrate = null;
	  back = null;  
	  clicksound.release();
	  backsound.release();
	  

	 }
	
	/**
	 * Each getter reads one key with a default: false for the two flags and 0 for the paddle, rink
	 * and puck choices.
	 */
	boolean getSounds() {
		return Player.getBoolean(Preferences.PREFERENCES_SOUNDS, false);
	}
	
	boolean getVibrate() {
		return Player.getBoolean(Preferences.PREFERENCES_VIBRATE, false);
	}
	
	int getPaddle1() {
		return Player.getInt(Preferences.PREFERENCES_PADDLE1, 0);
	}
	
	int getPaddle2() {
		return Player.getInt(Preferences.PREFERENCES_PADDLE2, 0);
	}
	
	int getRink() {
		return Player.getInt(Preferences.PREFERENCES_RINK, 0);
	}
	
	
	int getPuck() {
		return Player.getInt(Preferences.PREFERENCES_PUCK, 0);
	}
	
	/**
	 * Each setter stores a spinner position as an int and uses commit(), which writes
	 * synchronously before returning.
	 */
	void setPaddle1(int set) {
	    SharedPreferences.Editor editor = Player.edit();
		editor.putInt(Preferences.PREFERENCES_PADDLE1, set);
		editor.commit();
	}
	
	void setPaddle2(int set) {
	    SharedPreferences.Editor editor = Player.edit();
		editor.putInt(Preferences.PREFERENCES_PADDLE2, set);
		editor.commit();
	}
	
	void setRink(int set) {
	    SharedPreferences.Editor editor = Player.edit();
		editor.putInt(Preferences.PREFERENCES_RINK, set);
		editor.commit();
	}
	
	void setPuck(int set) {
	    SharedPreferences.Editor editor = Player.edit();
		editor.putInt(Preferences.PREFERENCES_PUCK, set);
		editor.commit();
	}
		
	/**
	 * Saves the position picked in spinner1 under the paddle1 key as soon as it is chosen.
	 */
	public class MyItemSelectedListenerSpinner1 implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, 
				int pos, long id) {
			
			selectedspinner1 = pos;
			setPaddle1(selectedspinner1);
		}

		/**
		 * Left empty: with no selection the last saved value stays in place.
		 */
		public void onNothingSelected(AdapterView<?> parent) {
		
		}
	    }
	
	/**
	 * Saves spinner2's position under the paddle2 key.
	 */
	public class MyItemSelectedListenerSpinner2 implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, 
				int pos, long id) {
			
			selectedspinner2 = pos;
			setPaddle2(selectedspinner2);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		
		}
	    }
	
	/**
	 * Saves spinner3's position under the puck key.
	 */
	public class MyItemSelectedListenerSpinner3 implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, 
				int pos, long id) {
			
			selectedspinner3 = pos;
			setPuck(selectedspinner3);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		
		}
	    }
	
	/**
	 * Saves spinner4's position under the rink key.
	 */
	public class MyItemSelectedListenerSpinner4 implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, 
				int pos, long id) {
			
			selectedspinner4 = pos;
			setRink(selectedspinner4);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		
		}
	    }
	
}
