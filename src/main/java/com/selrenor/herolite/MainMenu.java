/*
 * Runs the main menu. Its buttons open single-player setup (HockeySingle), a two-player game
 * (Hokey2) or Options, open store pages, or ask before exiting. Only the two-player button builds
 * game settings here: it reads the saved options into the six-slot set array and sends that array
 * as the "set" extra. onCreate sets up the preferences and the two sounds the handlers rely on.
 * onDestroy releases the sounds and clears the static button fields. Exit goes through the dialog
 * built by keyDownCustom rather than finishing directly.
 */
package com.selrenor.herolite;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.ImageButton;

public class MainMenu extends Preferences {
	
	//Vars buttons
	private MediaPlayer clicksound,backsound;
	SharedPreferences Player;
	/**
	 * Static, so these references live beyond a single instance; onDestroy sets all eight of them
	 * to null.
	 */
	private static ImageButton bplayer1,bplayer2,bexit, bset, bmore,promoworld,promohockey,promoend;
	/**
	 * Six slots with no level slot: 0 is the sound flag, 1 the vibrate flag, 2 paddle1, 3 paddle2,
	 * 4 puck, 5 rink.
	 */
	int[] set = new int[6];
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
	    MenuInflater inflater = new MenuInflater(getApplication());
	    inflater.inflate(R.menu.menu_main, menu);
	    return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    
	    	// Returns true for the promo item; every other item is left to the superclass.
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
	
	//-------------------------- MAIN ALERT ----------------------------------   
	void keyDownCustom(){
		
        // Builds a new cancelable dialog from the dialog3 layout on every call, so each exit press
        // creates a fresh dialog.
        final Dialog dialog3 = new Dialog(this);
            dialog3.setContentView(R.layout.dialog3);
            dialog3.setCancelable(true);
            Button button11 = (Button) dialog3.findViewById(R.id.Button1);
            Button button22 = (Button) dialog3.findViewById(R.id.Button2);
            Button rate2 = (Button) dialog3.findViewById(R.id.rate2);
       
        button11.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           // Closes this activity and also dismisses the dialog, so it is not left showing over a
           // finishing screen.
           finish();
           dialog3.cancel();
        }
    });  
    
    button22.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
              // Only dismisses the dialog and leaves the menu running.
              dialog3.cancel();
        }
    });  
    
    rate2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Opens a store details page but does not dismiss the dialog, so the dialog is still
        	// there on return.
        	String url = "market://details?id=com.example.heropro";
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setData(Uri.parse(url));
    		startActivity(i);

        }
    });  
    
    dialog3.show();

}
//*************************************************************************
//-------------------------MAIN ALERTEND-------------------------------
//*************************************************************************
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hockeymain);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Read by the getters at the end of the class, so it must be set before any button can be
		// clicked.
		Player = this.getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		
		clicksound = MediaPlayer.create(this, R.raw.click);
		backsound = MediaPlayer.create(this, R.raw.back);
		
		//---------------------------------------------------------------------
		//------------------------------- BUTTONS -----------------------------
		//---------------------------------------------------------------------
		
		bplayer1 = (ImageButton)findViewById(R.id.player1);
		// Every button is looked up before any listener is attached; each setOnClickListener call
		// below uses one of these fields.
		bplayer2 = (ImageButton)findViewById(R.id.player2);
		bset = (ImageButton)findViewById(R.id.bset);
		bmore = (ImageButton)findViewById(R.id.bmore);
		bexit = (ImageButton)findViewById(R.id.bexit);
		
		promoworld = (ImageButton)findViewById(R.id.world);
		promohockey = (ImageButton)findViewById(R.id.hockey);
		promoend = (ImageButton)findViewById(R.id.end);
		
		
		//---------------------------------BUTTON1 HANDLERS---------------------------------------
		bplayer1: {
						
	            bplayer1.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            //Starting Sound
				clicksound.start();
				
				//Going to next Menu 
				Intent i = new Intent(MainMenu.this,HockeySingle.class);
				
				// No extras are sent here; HockeySingle reads the saved preferences itself when a
				// level is picked.
				startActivity(i);
	                }
	            });
	            } //END B1
			   
	//---------------------------------BUTTON2 HANDLERS---------------------------------------
				bplayer2: {
					
			            bplayer2.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View v) {
			            //Starting Sound
						clicksound.start();
							
						//Going to next Menu 
						Intent i = new Intent(MainMenu.this,Hokey2.class);
						
						// Settings are read on every click, so values saved later in Options apply
						// to the next two-player game.
						if (getSounds()) set[0] = 1;
				        else set[0] =0;
				        
				        if (getVibrate()) set[1] = 1;
				        else set[1] =0;
				        
				        set[2] = getPaddle1();
				        set[3] = getPaddle2();
				        set[4] = getPuck();
				        set[5] = getRink();
				        
						// Hokey2 receives only the six option slots; the single-player path adds a
						// seventh, level slot.
						i.putExtra("set", set);	
						startActivity(i);
			                }
			            });
			            } //END B2
	
	//---------------------------------BUTTON3 HANDLERS---------------------------------------
				bset: {
						
			            bset.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View v) {
			           		//Starting Sound
							clicksound.start();
							
							//Going to next Menu 
			            	Intent i = new Intent(MainMenu.this,Options.class);
							
							// Options opens with no extras.
							startActivity(i);
			               
							}
			            });
			            } //END B3
promoworld:	{			
				            
    //---------------------------------BUTTON5 HANDLERS---------------------------------------
    //PromoWorld  
				promoworld.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Each of the three promo buttons opens one store details page,
								// and none of them plays the click sound.
								String url = "market://details?id=com.example.worldfootball";
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));
								startActivity(i);
							} 
		        });
		        } //PROMOWORLD END	
		        
    //---------------------------------BUTTON5 HANDLERS---------------------------------------
    //promohockey
				        
				promohockey.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Same pattern as the promo button above, for a different
									// store page.
									String url = "market://details?id=com.example.hokeysimple";
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse(url));
									startActivity(i);
								} 
				        });
			        //PROMOhockey END	
	
	//---------------------------------BUTTON5 HANDLERS---------------------------------------
			//PROMOend            
				promoend.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Last promo button; like the other two, it has no fallback
									// and plays no sound.
									String url = "market://details?id=com.example.endzonelite";
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse(url));
									startActivity(i);
								} 
				        });
			        //PROMOEND END	
            
				
          //---------------------------------BUTTON4 HANDLERS---------------------------------------
		            bmore: {
							
				            bmore.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				           		//Starting Sound
								clicksound.start();
								// Plays the click sound, then runs the same store search as the
								// promo menu item.
								goPromo();
								}
				            });
				            } //END B4 
				
							            
	//---------------------------------BUTTONA HANDLERS---------------------------------------
		            bexit: {
				            			
				            bexit.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				            //Starting Sound
				            backsound.start();	
				                // Plays the back sound and asks for confirmation through the
				                // dialog instead of finishing at once.
				                keyDownCustom();
				            }
				            });
				            } //END ba
				            
				           
	} 
     @Override
     protected void onDestroy()
    {
       super.onDestroy();
    
       //Nulling objects
       bplayer1 = null;
       bplayer2 = null;
       bset = null;
       bmore = null;
       bexit = null;
       promoworld = null;
       promohockey = null;
       promoend = null;
       // Released after the fields are cleared; no click may start a sound once this has run.
       clicksound.release();
       backsound.release();
    }   
    
    //***************************************************
    //******************** OPTIONS ************************* 
    //*****************************************************  

    
    boolean getSounds()
       {
    	   // Returns false when nothing has been saved, so set[0] is 0 by default.
    	   return this.Player.getBoolean(PREFERENCES_SOUNDS, false);
       }	
    
    boolean getVibrate()
       {
    	   // Unset vibrate also reads as false, so set[1] is 0.
    	   return this.Player.getBoolean(PREFERENCES_VIBRATE, false);
       }
    
    int getPaddle1()
       {
    	   // With nothing saved, every int getter here returns 0, while HockeySingle defaults
    	   // paddle1, paddle2 and rink to 2, 3 and 3.
    	   return this.Player.getInt(PREFERENCES_PADDLE1, 0);
       }
    
    int getPaddle2()
       {
    	   return this.Player.getInt(PREFERENCES_PADDLE2, 0);
       }
    
    int getRink()
       {
    	   return this.Player.getInt(PREFERENCES_RINK, 0);
       }
       
    int getPuck()
       {
    	   // Returns 0 when unset; this is the one default both menus share.
    	   return this.Player.getInt(PREFERENCES_PUCK, 0);
       }     

    //****************************************************
    //************** OPTIONS END **************************
    //****************************************************    
}
