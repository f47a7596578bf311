/*
 * Runs a two-player air-hockey match on an AndEngine scene with a zero-gravity Box2D world. The
 * engine activity calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that
 * order. The first reads six settings from the launching intent, and the second uses them to pick
 * assets. The third builds the rink, the goal strips, the touch areas and the contact listener,
 * and the last spawns paddles, puck and score sprites. Mouse joints steer the paddles toward touch
 * points. A goal bumps a score and removes the puck, which respawns after two seconds, or at eight
 * points shows banners and closes the activity five seconds later.
 */
package com.selrenor.herolite;

import android.app.Service;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Also serves as its own menu click listener, so the quit item in the menu scene ends the
 * activity.
 */
public class Hokey2 extends LayoutGameActivity implements MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;
	/* pixels per Box2D meter */
	private static final float REF_PIXELS_TO_METER = 32.0f;
	/**
	 * MENU_QUIT evaluates to 1 and is the ID matched in onMenuItemClicked.
	 */
	protected static final int	MENU_RESET							=		0;
	protected static final int	MENU_QUIT 							= 		MENU_RESET + 1;

	/**
	 * Each fixture has one category bit and a mask of the categories it may touch, and Box2D lets
	 * two fixtures collide only when each mask holds the other's category. The bits are distinct
	 * powers of two (1, 2, 4, 8), so the sums below act as bitwise ORs.
	 */
	public static final short	CATEGORYBIT_WALL					=		1;
	public static final short	CATEGORYBIT_LINE					=		1 << 1;
	public static final short	CATEGORYBIT_PADDLE					=		1 << 2;
	public static final short	CATEGORYBIT_PUCK					=		1 << 3;
	/**
	 * Worked values: wall and puck masks are 1 + 4 + 8 = 13, and the paddle mask is 13 + 2 = 15,
	 * so only paddles would be stopped by a fixture in the line category.
	 */
	public	static final short	MASKBITS_WALL						= 		CATEGORYBIT_WALL + CATEGORYBIT_PADDLE + CATEGORYBIT_PUCK;
	public	static final short	MASKBITS_PADDLE						= 		CATEGORYBIT_WALL + CATEGORYBIT_LINE + CATEGORYBIT_PADDLE + CATEGORYBIT_PUCK;
	public	static final short	MASKBITS_PUCK						=  		CATEGORYBIT_WALL + CATEGORYBIT_PADDLE + CATEGORYBIT_PUCK;
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group index.
	 * Walls are heavy and frictionless with little bounce. Paddles and puck share the same
	 * density, bounce and friction and differ only in their filter bits. Group 0 leaves filtering
	 * to the category and mask bits.
	 */
	public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.1f, 0.0f, false, CATEGORYBIT_WALL, MASKBITS_WALL, (short) 0);
	public static final FixtureDef PADDLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.35f, 0.8f, 0.2f, false, CATEGORYBIT_PADDLE, MASKBITS_PADDLE, (short) 0);
	public static final FixtureDef PUCK_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.35f, 0.8f, 0.2f, false, CATEGORYBIT_PUCK, MASKBITS_PUCK, (short) 0);
	// ===========================================================
	// Fields
	// ===========================================================
	private int player1points = 0; // jatekos1 pontszama
	private int player2points = 0; // jatekos2 pontszama
	/**
	 * Each image gets its own texture. All of them must be handed to loadTextures at the end of
	 * onLoadResources before their regions can be drawn.
	 */
	private Texture mTexture1;
	private Texture mTexture2;
	private Texture mTexture3;
	private Texture mTexture4;
	private Texture mTexture5;
	private Texture mBack;
	private Texture mAddTex;
	private Texture mGoal1;
	private Texture mGoal2;
	private Texture mLoser1;
	private Texture mLoser2;
	private Texture mWinner1;
	private Texture mWinner2;
	private TextureRegion mGoalTexture1;
	private TextureRegion mGoalTexture2;
	private TextureRegion mLoserTexture1;
	private TextureRegion mLoserTexture2;
	private TextureRegion mWinnerTexture1;
	private TextureRegion mWinnerTexture2;
	private TextureRegion mAddReg;
	private TextureRegion mBackground;
	private Texture mMenuTexture;
	protected TextureRegion mMenuQuitTextureRegion;
	
	/**
	 * One joint per paddle, created at spawn time in addPlayer1/addPlayer2. The touch sprites and
	 * the puck respawn timer only move their targets.
	 */
	private MouseJoint mMouseJointActive1;
	private MouseJoint mMouseJointActive2;
	
	/**
	 * Paddle sheets are split 4x4 and the tile is chosen by paddle1set/paddle2set. The puck sheet
	 * is 2x1, with tile 0 at rest and tile 1 while touching a wall or paddle. The count sheets are
	 * 3x3, giving nine frames for scores 0 to 8.
	 */
	private TiledTextureRegion mPaddle1TextureRegion;
	private TiledTextureRegion mPaddle2TextureRegion;
	private TiledTextureRegion mPuckTextureRegion;
	private TiledTextureRegion mCount1TextureRegion;
	private TiledTextureRegion mCount2TextureRegion;
	
	protected MenuScene			mMenuScene;
	private Camera mCamera;
	/**
	 * Score displays whose tile is set through resultLeft/resultRight each time a player scores.
	 */
	private AnimatedSprite count1;
	private AnimatedSprite count2;
	private Sound mPaddleSound;
	private Sound mHitSound;
	private Sound mGoalSound;
	/**
	 * Copied from the intent's "set" array in onLoadEngine. Sound and vibration are on only when
	 * their value is exactly 1, and the other four are asset indexes used in onLoadResources and
	 * addPlayer1/2.
	 */
	private  int soundset;
	private  int vibrateset;
	private  int paddle1set;
	private  int paddle2set;
	private  int puckset;
	private  int rinkset;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected int getLayoutID() {
		// The render surface ID returned below must name a view inside this layout, and the same
		// layout must also hold the ad view looked up in onLoadComplete.
		return R.layout.xmllayoutexample;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Full screen in landscape, with the ratio policy keeping the 720x480 aspect. Sound must
		// be enabled here because onLoadResources loads sounds through the engine's sound manager.
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true));
		
		// Both players touch the screen at once, so the multi-touch controller is installed when
		// available. Otherwise the engine keeps its default touch controller and only a toast is
		// shown.
		try {
			if(MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
				if(MultiTouch.isSupportedDistinct(this)) {
					Toast.makeText(this, "MultiTouch detected!", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "Sorry your device does NOT support MultiTouch!", Toast.LENGTH_LONG).show();
			}
		} catch (final MultiTouchException e) {
			Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!", Toast.LENGTH_LONG).show();
		}
		// Kept in a field because the contact listener vibrates on wall, paddle and goal contacts.
		this.v =(Vibrator)this.getSystemService(Service.VIBRATOR_SERVICE);
		// Precondition: the launching intent must carry an int array under "set" with at least six
		// entries. Index order is sound, vibrate, paddle 1 tile, paddle 2 tile, puck colour, rink
		// board.
		set=this.getIntent().getExtras().getIntArray("set");
		
		soundset=set[0];
		vibrateset=set[1];
		paddle1set=set[2];
		paddle2set=set[3];
		puckset=set[4];
		rinkset=set[5];
		return engine;
		
	}

	@Override
	public void onLoadResources() {
		// The empty base path lets the quit image be addressed from the asset root as
		// "game/quit.png". Later sections change the base path before each group of loads.
		this.mMenuTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("");
		this.mMenuQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "game/quit.png", 0, 0);
		
		// Loading sounds needs mEngine, which exists here because onLoadEngine has already
		// returned.
		SoundFactory.setAssetBasePath("sounds/");
		
		try {
			this.mPaddleSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "paddle.ogg");
			this.mHitSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "hit.ogg");
			this.mGoalSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "goal.ogg");
		} catch (final IOException e) {
		}
		
		
		
		// Each paddle sheet gets its own 512x512 texture, and the tile index is picked later when
		// the sprite is created.
		TextureRegionFactory.setAssetBasePath("paddle/");
		this.mTexture1 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPaddle1TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture1, this, "nations_right.png", 0, 0, 4, 4);
		this.mPaddle2TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture2, this, "nations_left.png", 0, 0, 4, 4);
		TextureRegionFactory.setAssetBasePath("puck/");
		this.mTexture3 = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// puckset 0..5 selects a colour, and any other value falls back to the white puck.
		switch(puckset){
			case 0:
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this, "black_puck.png", 0, 0, 2, 1);
				break;
			case 1:
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this, "blue_puck.png", 0, 0, 2, 1);
				break;
			case 2:
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this, "green_puck.png", 0, 0, 2, 1);
				break;
			case 3:
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this, "red_puck.png", 0, 0, 2, 1);
				break;
			case 4:
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this, "white_puck.png", 0, 0, 2, 1);
				break;
			case 5:
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this, "yellow_puck.png", 0, 0, 2, 1);
				break;
			default:
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this, "white_puck.png", 0, 0, 2, 1);
				break;
		}
		
		TextureRegionFactory.setAssetBasePath("game/");
		this.mTexture4 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture5 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAddTex = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mGoal1 = new Texture(128, 512, TextureOptions.DEFAULT);
		this.mGoal2 = new Texture(128, 512, TextureOptions.DEFAULT);
		this.mLoser1 = new Texture(128, 512, TextureOptions.DEFAULT);
		this.mLoser2 = new Texture(128, 512, TextureOptions.DEFAULT);
		this.mWinner1 = new Texture(128, 512, TextureOptions.DEFAULT);
		this.mWinner2 = new Texture(128, 512, TextureOptions.DEFAULT);
		
		// Nine tiles per sheet match scores 0 through 8. Which tile shows which score is decided
		// by resultLeft/resultRight.
		this.mCount1TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture4, this, "result_right.png", 0, 0, 3, 3);
		this.mCount2TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture5, this, "result_left.png", 0, 0, 3, 3);
		this.mAddReg = TextureRegionFactory.createFromAsset(this.mAddTex, this, "add.png", 0, 0);
		this.mGoalTexture1 = TextureRegionFactory.createFromAsset(this.mGoal1, this, "goal_1.png", 0, 0);
		this.mGoalTexture2 = TextureRegionFactory.createFromAsset(this.mGoal2, this, "goal_2.png", 0, 0);
		this.mLoserTexture2 = TextureRegionFactory.createFromAsset(this.mLoser2, this, "loser_2.png", 0, 0);
		this.mWinnerTexture2 = TextureRegionFactory.createFromAsset(this.mWinner2, this, "winner_2.png", 0, 0);
		this.mLoserTexture1 = TextureRegionFactory.createFromAsset(this.mLoser1, this, "loser_1.png", 0, 0);
		this.mWinnerTexture1 = TextureRegionFactory.createFromAsset(this.mWinner1, this, "winner_1.png", 0, 0);
		
		TextureRegionFactory.setAssetBasePath("rink/");
		this.mBack = new Texture(1024, 512, TextureOptions.DEFAULT);
		
		// rinkset 0..9 selects a board, and out-of-range values get the same board as 9.
		switch(rinkset){
			case 0:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "colors_board.png", 0, 0);
				break;
			case 1:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "dark_blue_board.png", 0, 0);
				break;
			case 2:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "dark_green_board.png", 0, 0);
				break;
			case 3:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "dark_red_board.png", 0, 0);
				break;
			case 4:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "light_blue_board.png", 0, 0);
				break;
			case 5:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "light_green_board.png", 0, 0);
				break;
			case 6:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "light_red_board.png", 0, 0);
				break;
			case 7:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "red_blue_board.png", 0, 0);
				break;	
			case 8:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "red_blue_yellow_board.png", 0, 0);
				break;
			case 9:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "rink_board.png", 0, 0);
				break;
			default:
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "rink_board.png", 0, 0);
				break;
		}
		// One call uploads every texture created above. Any texture left out here would leave its
		// regions undrawable.
		this.mEngine.getTextureManager().loadTextures(mTexture1, mTexture2, mTexture3, mTexture4, mTexture5, mBack, mAddTex, mGoal1, mGoal2, mMenuTexture,mLoser1, mLoser2,mWinner1,mWinner2);
	}

	@Override
	public Scene onLoadScene() {
		// Built first so the menu scene exists by the time onKeyDown can attach it.
		this.createMenuScene();
		// Two layers: the first holds walls and corner lines, and the last holds background, touch
		// sprites, paddles, puck, scores and banners. The background is attached to the last layer
		// before everything else, so it draws beneath the later children there.
		final Scene scene = new Scene(2);
		scene.setBackgroundEnabled(false);

		scene.getLastChild().attachChild(new Sprite(0, 0,this.mBackground));
		// The topmost touch area receives each event first.
		scene.setOnAreaTouchTraversalFrontToBack();

		// Zero gravity suits a flat table, and the false flag stops Box2D from putting resting
		// bodies to sleep.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0,0), false);
		// A fixture-less static body serving as the fixed anchor (bodyA) for both paddle mouse
		// joints.
		this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());
		// Touch pad for the right paddle. Only touches at x >= 400 (360 + 40) move its joint
		// target, converted to metres. A touch at (540, 240) sets the target to (16.875, 7.5).
		// Returning true consumes the event in every case.
		final Sprite add2 = new Sprite(360, 15, this.mAddReg) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(mMouseJointActive2 != null){
						if(pSceneTouchEvent.getX()>= CAMERA_WIDTH/2 +40){
					final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / REF_PIXELS_TO_METER, pSceneTouchEvent.getY() / REF_PIXELS_TO_METER);
					mMouseJointActive2.setTarget(vec);}
					}
					return true;
				}
			};
		
		scene.registerTouchArea(add2);
		scene.getLastChild().attachChild(add2);
		
		// Touch pad for the left paddle, which reacts only at x <= 320. Touches between 320 and
		// 400 move neither paddle.
		final Sprite add1 = new Sprite(20, 15, this.mAddReg) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(mMouseJointActive1 != null){
						if(pSceneTouchEvent.getX()<= CAMERA_WIDTH/2 -40){
					final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / REF_PIXELS_TO_METER, pSceneTouchEvent.getY() / REF_PIXELS_TO_METER );
					mMouseJointActive1.setTarget(vec);}
					} 
					return true;
				}
			};
		
		scene.registerTouchArea(add1);
		scene.getLastChild().attachChild(add1);

		
		/* top wall, left half */
		final Shape s1 = new Rectangle(0, 0, 360, 15);
		/* top wall, right half */		
		final Shape s2 = new Rectangle(CAMERA_WIDTH/2, 0, CAMERA_WIDTH, 15);
		/* left wall, upper part */
		final Shape s3 = new Rectangle(0, 0, 20, CAMERA_HEIGHT/3+5);
		/* right wall, upper part */		
		final Shape s4 = new Rectangle(700, 0, CAMERA_WIDTH, CAMERA_HEIGHT/3+5);
		/* bottom wall, left half */
		final Shape s5 = new Rectangle(0, CAMERA_HEIGHT -15, 360, CAMERA_HEIGHT);
		/* bottom wall, right half */		
		final Shape s6 = new Rectangle(CAMERA_WIDTH/2, CAMERA_HEIGHT -15, CAMERA_WIDTH, CAMERA_HEIGHT);
		/* left wall, lower part */
		final Shape s7 = new Rectangle(0, CAMERA_HEIGHT -165, 20, CAMERA_HEIGHT);
		/* right wall, lower part */		
		final Shape s8 = new Rectangle(700, CAMERA_HEIGHT -165 , CAMERA_WIDTH, CAMERA_HEIGHT);

		// The contact listener counts puck contact with this shape as a point for player2points.
		// The opening in front of it lies between the upper wall, 480/3 + 5 = 165 pixels tall, and
		// the lower wall starting at y = 480 - 165 = 315, a 150-pixel gap.
		final Shape s9 = new LeftGate(0, 0, 0, CAMERA_HEIGHT);
				
		// Puck contact with this shape scores for player1points.
		final Shape s10 = new RightGate(CAMERA_WIDTH, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		

		// Four 65-pixel diagonals cut off the rink corners so the puck bounces off instead of
		// lodging there.
		final Line lineleft1 = new Line(0, 65, 65, 0);
		final Line lineright1 = new Line(CAMERA_WIDTH-65, 0 , CAMERA_WIDTH, 65);
		final Line lineright2 = new Line(CAMERA_WIDTH-65, CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT-65);
		final Line lineleft2 = new Line(0, CAMERA_HEIGHT -65 , 65, CAMERA_HEIGHT);

		
		// Each body's user data is its shape, which is how the contact listener tells walls and
		// gates apart with instanceof.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s1, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s1);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s2, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s2);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s3, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s3);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s4, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s4);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s5, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s5);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s6, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s6);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s7, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s7);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s8, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s8);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s9, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s9);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, s10, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(s10);
		
		// Corner lines use the wall fixture but carry Line user data, which is not a Rectangle, so
		// corner bounces skip the wall sound and vibration branch.
		PhysicsFactory.createLineBody(this.mPhysicsWorld, lineleft1, WALL_FIXTURE_DEF).setUserData(lineleft1);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, lineright1, WALL_FIXTURE_DEF).setUserData(lineright1);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, lineright2, WALL_FIXTURE_DEF).setUserData(lineright2);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, lineleft2, WALL_FIXTURE_DEF).setUserData(lineleft2);

		
		// Walls go on the first layer, below the sprites on the last layer.
		scene.getFirstChild().attachChild(s1);
		scene.getFirstChild().attachChild(s2);
		scene.getFirstChild().attachChild(s3);
		scene.getFirstChild().attachChild(s4);
		scene.getFirstChild().attachChild(s5);
		scene.getFirstChild().attachChild(s6);
		scene.getFirstChild().attachChild(s7);
		scene.getFirstChild().attachChild(s8);
		scene.getFirstChild().attachChild(s9);
		scene.getFirstChild().attachChild(s10);
		scene.getFirstChild().attachChild(lineleft1);
		scene.getFirstChild().attachChild(lineright1);
		scene.getFirstChild().attachChild(lineright2);
		scene.getFirstChild().attachChild(lineleft2);

		
		// Registering the world steps the simulation every frame and runs its physics connectors,
		// which copy body positions onto sprites.
		scene.registerUpdateHandler(this.mPhysicsWorld);
		// Once a touch starts on an area, its later move and up events stay with that area even
		// after the finger leaves it, so a drag keeps steering the same paddle.
		scene.setTouchAreaBindingEnabled(true);
		
		

		
		// Every branch checks fixture A's body data for the wall, paddle or gate type and fixture
		// B's for a Puck or Paddle, so each case depends on which body Box2D reports as A.
		ContactLis = new ContactListener() {
		     @Override
					public void beginContact(final Contact pContact) {
						final Fixture x1 = pContact.getFixtureA();
						final Body b1 = x1.getBody();
						final Object o1 =  b1.getUserData(); 
						final Fixture x2 = pContact.getFixtureB();
						final Body b2 = x2.getBody();
						final Object o2 =  b2.getUserData();
		     			final boolean hasUserDataA = o1 != null ;
		     			final boolean isPuckB = o2 != null && o2 instanceof Puck;
				
						//falak
						if(hasUserDataA && (o1 instanceof Rectangle) && isPuckB ){
							//gumis
							((Puck)o2).setCurrentTileIndex(1);
							// Vibration lengths grade the events: 25 ms for a wall, 50 ms for a
							// paddle, 150 ms for a goal.
							if(vibrateset == 1){
								v.vibrate(25);
							}
							if(soundset == 1){
								mHitSound.play();
								}
							}
						//korong - nem lehet beljebb menni mint a korong
						if((hasUserDataA && (o1 instanceof Rectangle) && (o2 != null && o2 instanceof Paddle))){
							// A paddle hitting a Rectangle loses all velocity, so only its mouse
							// joint pulls it away again.
							b2.setLinearVelocity(new Vector2(0,0));
						}

						//utó
						if(hasUserDataA && (o1 instanceof Paddle) && isPuckB ){
							//gumis
							((Puck)o2).setCurrentTileIndex(1);
							if(vibrateset == 1){
								v.vibrate(50);
							}
							if(soundset == 1){
								mPaddleSound.play();
								}
							}
						
						
						//gol1 jobb
						if(hasUserDataA && (o1 instanceof RightGate) && isPuckB){							
							if(vibrateset == 1){
								v.vibrate(150);
							}						
								player1points++;
								// Example: a goal taking player1points from 7 to 8 shows the
								// winner and loser banners and spawns no new puck. The 5-second
								// winner timer then finishes the activity. Below 8, a puck
								// respawns after 2 seconds and the goal banner shows.
								if(player1points == 8){
									createWinner1();
									createLoser2();
									
								}else{
									createPuckTimeHandler();
									createGoal1();
									} 
								// Example: after a third goal, resultLeft(3) returns tile 1 of the
								// count sheet.
								count1.setCurrentTileIndex(resultLeft(player1points));
								// Removal is deferred because Box2D bodies cannot be destroyed
								// while the world is inside the step that calls this listener.
								removePuck((AnimatedSprite)o2);
							if(soundset == 1){
								mGoalSound.play();
								}
							}
						//gol2 bal
						if(hasUserDataA && (o1 instanceof LeftGate) && isPuckB){							
							if(vibrateset == 1){
								v.vibrate(150);
							}
								player2points++;
								// Mirror of the branch above for player2points, with banners
								// placed on the opposite side.
								if(player2points == 8){
									createWinner2();
									createLoser1();
								}else{
									createPuckTimeHandler();
									createGoal2();
								}
	
								count2.setCurrentTileIndex(resultRight(player2points));
								removePuck((AnimatedSprite)o2);
							if(soundset == 1){
								mGoalSound.play();
								}	
							}
					}					
					@Override
					public void endContact(final Contact pContact) {
						// Touching ends, so the puck goes back to tile 0 for the same wall and
						// paddle pairs that switched it to tile 1.
						final Fixture x1 = pContact.getFixtureA();
						final Body b1 = x1.getBody();
						final Object o1 =  b1.getUserData(); 
						final Fixture x2 = pContact.getFixtureB();
						final Body b2 = x2.getBody();
						final Object o2 =  b2.getUserData(); 
						final boolean hasUserDataA = o1 != null ;
						final boolean isPuckB = o2 != null && o2 instanceof Puck;
						if(hasUserDataA && (o1 instanceof Rectangle) && isPuckB ){
							((Puck)o2).setCurrentTileIndex(0);
						}
						if(hasUserDataA && (o1 instanceof Paddle) && isPuckB ){
							((Puck)o2).setCurrentTileIndex(0);
						}


					}
					// The world calls these around each solve as well; the game needs neither.
					@Override
					public void preSolve(final Contact pContact, final Manifold pOldManifold) {
					}
					@Override
					public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
					}
				};
			// Set once here. Paddles and puck are created later in onLoadComplete, and respawned
			// pucks join the same world, so the listener sees all of them.
			mPhysicsWorld.setContactListener(ContactLis);
		
		return scene;
	}
	ContactListener ContactLis;
	Vibrator v;	
	
	/**
	 * puck and puckBody are overwritten by every respawn in addPuck.
	 */
	Paddle paddle1 = null;
	Paddle paddle2 = null;
	Puck puck = null;
	Body body1 = null;
	Body body2 = null;
	Body puckBody = null;
	@Override
	public void onLoadComplete() {
		// Runs after onLoadScene, so mEngine.getScene() is set. Paddles spawn at (120, 176) and
		// (472, 176), and the puck at (720/2 - 32, 208) = (328, 208).
		this.addResult();
		this.addPlayer1(CAMERA_WIDTH/6,176);
		this.addPlayer2(472, 176);
		this.addPuck(CAMERA_WIDTH/2 -32, 208);
		adView = (AdView)findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
	}
	
	/**
	 * Spawns the left paddle with its circle body, position connector and mouse joint.
	 */
	private void addPlayer1(final float pX, final float pY) {
		final Scene scene = this.mEngine.getScene();
		
		paddle1 = new Paddle(pX,pY,this.mPaddle1TextureRegion);
		// If setting the chosen tile throws, the paddle falls back to tile 0.
		try{
		paddle1.setCurrentTileIndex(paddle1set);
		}
		catch(Exception e){
			paddle1.setCurrentTileIndex(0);
		}
		paddle1.setScale(0.75f);
		// The circle is sized from the sprite. User data then links the pair both ways: sprite to
		// body for createMouseJoint1, and body to sprite for the contact listener.
		body1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, paddle1, BodyType.DynamicBody, PADDLE_FIXTURE_DEF);
		paddle1.setUserData(body1);
		body1.setUserData(paddle1);
		
		scene.registerTouchArea(paddle1);
		scene.getLastChild().attachChild(paddle1);
		           		
		// The true/false flags copy position but not rotation, so the paddle image never spins.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(paddle1, body1, true, false){
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
			}
		});
		// Must follow setUserData, since the joint reads the body from the sprite. The rotation
		// centre is the sprite centre, so the local point works out to (w/2 - w*0.5)/32 = 0, the
		// body centre.
		mMouseJointActive1 = createMouseJoint1(paddle1,paddle1.getRotationCenterX(),paddle1.getRotationCenterY());
		
	}
	
	
	
	/**
	 * Same steps as addPlayer1 for the right paddle, using paddle2set and mMouseJointActive2.
	 */
	private void addPlayer2(final float pX, final float pY) {
		final Scene scene = this.mEngine.getScene();
		paddle2 = new Paddle(pX, pY, this.mPaddle2TextureRegion);
		try{
		paddle2.setCurrentTileIndex(paddle2set);
		}
		catch(Exception e){
			paddle2.setCurrentTileIndex(0);
		}
		
		paddle2.setScale(0.75f);
		body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, paddle2, BodyType.DynamicBody, PADDLE_FIXTURE_DEF);
		paddle2.setUserData(body2);
		body2.setUserData(paddle2);
		scene.registerTouchArea(paddle2);
		scene.getLastChild().attachChild(paddle2);
        		
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(paddle2, body2, true, false){
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
			}
		});
		mMouseJointActive2 = createMouseJoint2(paddle2,paddle2.getRotationCenterX(),paddle2.getRotationCenterY());
		
	}
	
	/**
	 * Used at start and for each respawn. The puck is not a touch area and moves only by
	 * collisions, and removePuck finds its body through its physics connector.
	 */
	private void addPuck(final float pX, final float pY) {
		final Scene scene = this.mEngine.getScene();
		puck = new Puck(pX,pY,this.mPuckTextureRegion);
		puck.setScale(0.8f);
		puckBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, puck, BodyType.DynamicBody, PUCK_FIXTURE_DEF);
		puckBody.setUserData(puck);
		puck.setCurrentTileIndex(0);
		scene.getLastChild().attachChild(puck);
	           		
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(puck, puckBody, true, false));
	}
	
	
	
	
	/**
	 * Converts the touch point to metres relative to the sprite centre and puts the ground anchor
	 * there. The target is set to that same point on the body, so the joint starts without pull.
	 * The force cap scales with mass, giving roughly 500 m/s² of acceleration.
	 */
	public MouseJoint createMouseJoint2(final IShape pFace, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final Body body = (Body)pFace.getUserData();
		
		final MouseJointDef mouseJointDef2 = new MouseJointDef();
		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / REF_PIXELS_TO_METER, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / REF_PIXELS_TO_METER);
		this.mGroundBody.setTransform(localPoint, 0);
		
		mouseJointDef2.bodyA = this.mGroundBody;
		mouseJointDef2.bodyB = body;
		mouseJointDef2.dampingRatio = 650;
		mouseJointDef2.frequencyHz = 9000;
		mouseJointDef2.maxForce = (500.0f * body.getMass());
		mouseJointDef2.collideConnected = true;

		mouseJointDef2.target.set(body.getWorldPoint(localPoint));
		Vector2Pool.recycle(localPoint);
		return (MouseJoint)this.mPhysicsWorld.createJoint(mouseJointDef2);
	}
	
	/**
	 * Identical to createMouseJoint2 but used for the left paddle.
	 */
	public MouseJoint createMouseJoint1(final IShape pFace, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final Body body = (Body)pFace.getUserData();
		
		final MouseJointDef mouseJointDef1 = new MouseJointDef();
		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / REF_PIXELS_TO_METER, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / REF_PIXELS_TO_METER);
		this.mGroundBody.setTransform(localPoint, 0);
		
		mouseJointDef1.bodyA = this.mGroundBody;
		mouseJointDef1.bodyB = body;
		mouseJointDef1.dampingRatio = 650;
		mouseJointDef1.frequencyHz = 9000;
		mouseJointDef1.maxForce = (500.0f * body.getMass());
		mouseJointDef1.collideConnected = true;

		mouseJointDef1.target.set(body.getWorldPoint(localPoint));
		Vector2Pool.recycle(localPoint);
		return (MouseJoint)this.mPhysicsWorld.createJoint(mouseJointDef1);
	}
	/**
	 * Runs on the update thread, outside the physics step. It looks up the puck's connector by
	 * sprite, unregisters it, destroys its body, then detaches the sprite. A null argument does
	 * nothing.
	 */
	private void removePuck(final AnimatedSprite falling) {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				
				if(falling != null) {
					final Scene scene = Hokey2.this.getEngine().getScene();

					final PhysicsConnector facePhysicsConnector = Hokey2.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(falling);

					Hokey2.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					Hokey2.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());

					scene.unregisterTouchArea(falling);
					scene.getLastChild().detachChild(falling);
					mPhysicsWorld.reset();					

				}
				
			}
		});
	}
	
	/*Timer handler*/
	private TimerHandler goalTimerHandler;
	/**
	 * Each field keeps only the handler created most recently, since every call replaces it.
	 */
	private TimerHandler puckTimerHandler;
	private TimerHandler loserTimerHandler;
	private TimerHandler winnerTimerHandler;
	
	/**
	 * One-shot 2-second timer. It spawns a new puck at centre and pulls both paddles back to pixel
	 * points (184, 240) and (536, 240), which are (5.75, 7.5) and (16.75, 7.5) in metres.
	 */
	private void createPuckTimeHandler(){

		this.getEngine().registerUpdateHandler(puckTimerHandler = new TimerHandler(2, false, new ITimerCallback(){
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) {
	            	addPuck(CAMERA_WIDTH/2 -32,208);
					
					Vector2 vec = Vector2Pool.obtain(184/REF_PIXELS_TO_METER,240/REF_PIXELS_TO_METER);
					mMouseJointActive1.setTarget(vec);
					vec = Vector2Pool.obtain(536/REF_PIXELS_TO_METER,240/REF_PIXELS_TO_METER);
					mMouseJointActive2.setTarget(vec);
	            }
	    }));
	}
	
	/**
	 * Shows the left goal banner at (160, 90) for 2 seconds after a point for player1points.
	 */
	private void createGoal1(){
		final Scene scene = this.mEngine.getScene();
		final Sprite goalSpritel = new Sprite(160, 90, this.mGoalTexture1);
		scene.getLastChild().attachChild(goalSpritel);

		this.getEngine().registerUpdateHandler(goalTimerHandler = new TimerHandler(2, false, new ITimerCallback(){
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) {
					scene.getLastChild().detachChild(goalSpritel);
	            }
	    }));
	}
	
	/**
	 * Right-side counterpart at (460, 90), shown after a point for player2points.
	 */
	private void createGoal2(){
		final Scene scene = this.mEngine.getScene();
		final Sprite goalSpriter = new Sprite(460, 90, this.mGoalTexture2);
		scene.getLastChild().attachChild(goalSpriter);

		this.getEngine().registerUpdateHandler(goalTimerHandler = new TimerHandler(2, false, new ITimerCallback(){
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) {
					scene.getLastChild().detachChild(goalSpriter);
	            }
	    }));
	}
	
	/**
	 * Loser banners stay for 5 seconds and close nothing themselves.
	 */
	private void createLoser1(){
		final Scene scene = this.mEngine.getScene();
		final Sprite loser1 = new Sprite(160, 90, this.mLoserTexture1);
		scene.getLastChild().attachChild(loser1);

		this.getEngine().registerUpdateHandler(loserTimerHandler = new TimerHandler(5, false, new ITimerCallback(){
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) {
	            	scene.getLastChild().detachChild(loser1);

	            }
	    }));
	}
	
	private void createLoser2(){
		final Scene scene = this.mEngine.getScene();
		final Sprite loser2 = new Sprite(460, 90, this.mLoserTexture2);
		scene.getLastChild().attachChild(loser2);

		this.getEngine().registerUpdateHandler(loserTimerHandler = new TimerHandler(5, false, new ITimerCallback(){
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) {
	            	scene.getLastChild().detachChild(loser2);

	            }
	    }));
	}
	
	/**
	 * After 5 seconds this removes the banner and finishes the activity through endHandler, ending
	 * the match.
	 */
	private void createWinner1(){
		final Scene scene = this.mEngine.getScene();
		final Sprite winner1 = new Sprite(160, 90, this.mWinnerTexture1);
		scene.getLastChild().attachChild(winner1);

		this.getEngine().registerUpdateHandler(winnerTimerHandler = new TimerHandler(5, false, new ITimerCallback(){
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) {
	            	scene.getLastChild().detachChild(winner1);
	            	endHandler();
	            }

	    }));
	}
	
	private void createWinner2(){
		final Scene scene = this.mEngine.getScene();
		final Sprite winner2 = new Sprite(460, 90, this.mWinnerTexture2);
		scene.getLastChild().attachChild(winner2);

		this.getEngine().registerUpdateHandler(winnerTimerHandler = new TimerHandler(5, false, new ITimerCallback(){
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) {
	            	scene.getLastChild().detachChild(winner2);
	            	endHandler();

	            }
	    }));
	}
	
	/**
	 * Maps player1points to a tile of the 3x3 left count sheet. Score 0 and any value outside 1..8
	 * give tile 2, for example 8 gives 6.
	 */
	int resultLeft(int re){
	switch(re){
	case 1: return 5;
	case 2: return 8;
	case 3: return 1;
	case 4: return 4;
	case 5: return 7;
	case 6: return 0;
	case 7: return 3;
	case 8: return 6;
	default: return 2;
	}
}
	/**
	 * Same for player2points on its own sheet. Score 0 or anything outside 1..8 gives tile 6, and
	 * 2 gives 0.
	 */
	int resultRight(int re){
	switch(re){
	case 1: return 3;
	case 2: return 0;
	case 3: return 7;
	case 4: return 4;
	case 5: return 1;
	case 6: return 8;
	case 7: return 5;
	case 8: return 2;
	default: return 6;
	}
}
	/**
	 * Places the score sprites at x = 360 - 65 = 295 and 360 - 15 = 345, both scaled to 0.6, and
	 * shows the current scores, which are 0 at start.
	 */
	void addResult(){
		final Scene scene = this.mEngine.getScene();
	count1 = new AnimatedSprite(CAMERA_WIDTH/2 -65, 198, this.mCount1TextureRegion);
	count1.setCurrentTileIndex(resultLeft(player1points));
	count1.setScale(0.6f);
	scene.getLastChild().attachChild(count1);
	
	count2 = new AnimatedSprite(CAMERA_WIDTH/2 -15, 198, this.mCount2TextureRegion);
	count2.setCurrentTileIndex(resultRight(player2points));
	count2.setScale(0.6f);
	scene.getLastChild().attachChild(count2);
	}
	private Body mGroundBody;
	private PhysicsWorld mPhysicsWorld;
	private AdView adView;
	int[] set;

	/**
	 * Finishing the activity returns to whatever started it.
	 */
	private void endHandler(){
		this.finish();
		
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	protected void createMenuScene() {
		// A single quit item with standard alpha blending. The disabled background keeps the game
		// visible behind the menu.
		this.mMenuScene = new MenuScene(this.mCamera);
		
		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		this.mMenuScene.buildAnimations();

		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key toggles the menu. The modal flags (false, true, true) keep the game drawn
		// while stopping its updates and touches, which pauses physics under the menu.
		final Scene scene = this.mEngine.getScene();

		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(scene.hasChildScene()) {
				this.mMenuScene.back();
			} else {
				scene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_QUIT:
				/* End Activity. */
				this.finish();
				return true;
			default:
				return false;
		}
	}
}
