/*
 * Shows the single-player level menu. Each of the five level buttons reads the saved options,
 * packs them with a fixed level value into the shared seven-slot set array, and starts Hokey1 with
 * that array as the "set" extra. The back button plays its own sound and closes the screen.
 * onCreate must run before any click, because it opens the Player preferences and creates the two
 * MediaPlayer sounds that the handlers and getters use. onDestroy releases both players and clears
 * the static button fields, and the options menu leads to the store search through goPromo.
 */
package com.selrenor.herolite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class HockeySingle extends Preferences
{
	//Vars
	private MediaPlayer clicksound,backsound;
	SharedPreferences Player;
	/**
	 * Slot layout: 0 is the sound flag (1 or 0), 1 the vibrate flag, 2 paddle1, 3 paddle2, 4 puck,
	 * 5 rink and 6 the level value. One array is shared by all level buttons, and each click
	 * rewrites every slot before sending it.
	 */
	int[] set = new int[7];
	/**
	 * Static, so these references live beyond a single instance; onDestroy sets each of them back
	 * to null.
	 */
	private static ImageButton  bkids,beasy,bmedium,bhard,binsane,bback;
		 
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Fills the supplied menu from menu_main and then returns whatever the superclass decides.
	    MenuInflater inflater = new MenuInflater(getApplication());
	    inflater.inflate(R.menu.menu_main, menu);
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    
	    	// The promo item returns true to mark the selection as handled; any other item falls
	    	// through to the superclass.
	    	case R.id.promo:
			goPromo();
			return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	 
	public void goPromo(){
		try {
			//Trying to get the market page
			String url = "market://search?q=pub:examplestudio";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

		catch(Exception e){
			//No Market installed
			String url = "https://market.android.com/developer?pub=examplestudio";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		 }
	}	
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hockeysingle);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Player must be set here before any click, since every getter at the end of the class
		// reads from it.
		Player = this.getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		
		// Each sound is created once and replayed on every click; a player that has finished
		// playing starts again from the beginning.
		clicksound = MediaPlayer.create(this, R.raw.click);
		backsound = MediaPlayer.create(this, R.raw.back);
		
		//Backbutton
		bback = (ImageButton)findViewById(R.id.bback);
		
		
			
			//---------------------------------------------------------------------
			//------------------------------- BUTTONS -----------------------------
			//---------------------------------------------------------------------
			
			bkids = (ImageButton)findViewById(R.id.bkids);
			
			// Kids level: sends 5 in set[6]. The other level buttons differ only in that value:
			// easy 10, medium 15, hard 25, insane 35.
			bkids: {
						
		            bkids.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            //Starting Sound
					clicksound.start();
					
					//Going to next Menu 
					Intent i = new Intent(HockeySingle.this,Hokey1.class);
					
					// Flags are stored as 1 or 0 so that all options fit in one int array.
					if (getSounds()) set[0] = 1;
			        else set[0] =0;
			        
			        if (getVibrate()) set[1] = 1;
			        else set[1] =0;
			        
			        // Paddle, puck and rink values are read fresh on each click, so values saved
			        // after this screen opened are still picked up.
			        set[2] = getPaddle1();
			        set[3] = getPaddle2();
			        set[4] = getPuck();
			        set[5] = getRink();
			        set[6] = 5;
					
					// Sends the whole array under the key "set" and opens Hokey1 above this
					// screen.
					i.putExtra("set", set);	
					startActivity(i);
		                }
		            });
		            } //END bkids
				   
			beasy = (ImageButton)findViewById(R.id.beasy);
			
			beasy: {
				
		            beasy.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            //Starting Sound
					clicksound.start();
						
					//Going to next Menu 
					Intent i = new Intent(HockeySingle.this,Hokey1.class);
					
					if (getSounds()) set[0] = 1;
			        else set[0] =0;
					
			        if (getVibrate()) set[1] = 1;
			        else set[1] =0;
			        
			        set[2] = getPaddle1();
			        set[3] = getPaddle2();
			        set[4] = getPuck();
			        set[5] = getRink();
			        // Easy level: same steps as kids, with 10 as the level value.
			        set[6] = 10;
					
					i.putExtra("set", set);	
					startActivity(i);
		                }
		            });
		            } 
			  
			bmedium = (ImageButton)findViewById(R.id.bmedium);
			
			bmedium: {
				
		            bmedium.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            //Starting Sound
					clicksound.start();
						
					//Going to next Menu 
					Intent i = new Intent(HockeySingle.this,Hokey1.class);
					
					if (getSounds()) set[0] = 1;
			        else set[0] =0;
			        
			        if (getVibrate()) set[1] = 1;
			        else set[1] =0;
			        
					
					set[2] = getPaddle1();
			        set[3] = getPaddle2();
			        set[4] = getPuck();
			        set[5] = getRink();
			        // Medium level uses 15 in the last slot.
			        set[6] = 15;
					
					i.putExtra("set", set);	
					startActivity(i);
		                }
		            });
		            } 
			  
			bhard = (ImageButton)findViewById(R.id.bhard);
			
			bhard: {
							
		            bhard.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            //Starting Sound
					clicksound.start();		
						
					//Going to next Menu 
					Intent i = new Intent(HockeySingle.this,Hokey1.class);
					
					if (getSounds()) set[0] = 1;
			        else set[0] =0;
			        
			        if (getVibrate()) set[1] = 1;
			        else set[1] =0;
			        
			        
					set[2] = getPaddle1();
			        set[3] = getPaddle2();
			        set[4] = getPuck();
			        set[5] = getRink();
			        // Hard level uses 25 in the last slot.
			        set[6] = 25;
					
					i.putExtra("set", set);	
					startActivity(i);
		                }
		            });
		            } 
			
			binsane = (ImageButton)findViewById(R.id.binsane);
			
			binsane: {
		            binsane.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            //Starting Sound
					clicksound.start();

					//Going to next Menu 
					Intent i = new Intent(HockeySingle.this,Hokey1.class);
					
					if (getSounds()) set[0] = 1;
			        else set[0] =0;
			        
			        if (getVibrate()) set[1] = 1;
			        else set[1] =0;
					
			        set[2] = getPaddle1();
			        set[3] = getPaddle2();
			        set[4] = getPuck();
			        set[5] = getRink();
			        // Insane sends the largest level value, 35.
			        set[6] = 35;
					
					i.putExtra("set", set);	
					startActivity(i);
		                }
		            });
		            } 
		            
		            //***************************************************************************************
		            //--------------------------------  BACKBUTTON -------------------------------
		            //***************************************************************************************
		            
		            backbuttonmenu: {
		            // Back plays the back sound instead of the click sound, then finishes,
		            // returning to the screen that started this one.
		            bback.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View v)  {
			            //Starting Sound
						backsound.start();
						
						//Going back to Mainmenu
						finish();
			                }
			            });
			            }
				//***************************************************************************************
		        //--------------------------------  BACKBUTTON END-------------------------------
		        //*****************************************************************************************  

    }
	
	     @Override
	     protected void onDestroy()
	        {
	        super.onDestroy();
	       	 
	        // The static button fields are cleared so they stop pointing at views from this
	        // destroyed activity.
	        bback = null;
	        bkids = null;
	        bmedium = null;
	        beasy = null;
	        bhard = null;
	        binsane = null;
	        // Released last. No handler may play a sound after this, because a released
	        // MediaPlayer cannot start again.
	        clicksound.release();
	        backsound.release();
	        }  

	     //***************************************************
		    //******************** OPTIONS ************************* 
		    //*****************************************************  

		    
	 		boolean getSounds()
		       {
		    	   // Returns false when no value has been saved, so sounds stay off until one is
		    	   // stored.
		    	   return this.Player.getBoolean(PREFERENCES_SOUNDS, false);
		       }	
		    
	 		boolean getVibrate()
		       {
		    	   // Also returns false when unset.
		    	   return this.Player.getBoolean(PREFERENCES_VIBRATE, false);
		       }
		    
	 		int getPaddle1()
		       {
		    	   // Defaults are 2 for paddle1, 3 for paddle2, 3 for rink and 0 for puck;
		    	   // MainMenu's copies of these getters return 0 for all four.
		    	   return this.Player.getInt(PREFERENCES_PADDLE1, 2);
		       }
		    
	 		int getPaddle2()
		       {
		    	   return this.Player.getInt(PREFERENCES_PADDLE2, 3);
		       }
		    
	 		int getRink()
		       {
		    	   // With nothing saved, set[5] becomes 3.
		    	   return this.Player.getInt(PREFERENCES_RINK, 3);
		       }
	       
	 		int getPuck()
		       {
		    	   return this.Player.getInt(PREFERENCES_PUCK, 0);
		       }     

		    //****************************************************
		    //************** OPTIONS END **************************
		    //****************************************************    
}
