/*
 * Runs a one-screen air-hockey match on AndEngine with Box2D: the left paddle is steered by the
 * computer, the right paddle follows the player's touches, and the first side to reach eight goals
 * wins. The lifecycle callbacks run in order. onLoadEngine reads seven settings from the launching
 * intent, onLoadResources picks textures and sounds from them, onLoadScene builds the walls,
 * gates, corners, touch strip and contact listener, and onLoadComplete adds the score digits,
 * paddles, puck and ad. Both paddles are pulled by mouse joints anchored to one shared ground
 * body. The contact listener drives sound, vibration, scoring and puck respawn through
 * update-thread work and one-shot timers.
 */
package com.selrenor.herolite;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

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
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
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
 * Implements the menu click listener so that the quit item of the menu scene built in
 * createMenuScene reports back to this activity.
 */
public class Hokey1 extends LayoutGameActivity implements MenuScene.IOnMenuItemClickListener {
	
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 720;
	/**
	 * The 720 by 480 pixel view is also the physics arena; at 32 pixels per metre, as the
	 * divisions elsewhere in the class use, it spans 22.5 by 15 metres.
	 */
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Only MENU_QUIT is added to the menu; MENU_RESET serves as the base of the numbering.
	 */
	protected static final int MENU_RESET = 0;
	protected static final int MENU_QUIT = MENU_RESET + 1;

	/**
	 * Each category is its own bit, so the masks below can be built by addition without carries;
	 * for example, MASKBITS_WALL = 1 + 4 + 8 = 13.
	 */
	public static final short CATEGORYBIT_LINE = 2;
	public static final short CATEGORYBIT_WALL = 1;
	public static final short CATEGORYBIT_PADDLE = 4;
	public static final short CATEGORYBIT_PUCK = 8;

	/**
	 * Box2D lets two fixtures touch only when each one's category bit is in the other's mask, so
	 * walls with mask 13 meet both paddles and the puck.
	 */
	public static final short MASKBITS_WALL = CATEGORYBIT_WALL + CATEGORYBIT_PADDLE + CATEGORYBIT_PUCK;
	/**
	 * Mask 15 = 1 + 8 + 4 + 2; paddle against puck passes both ways, because bit 4 is in the puck
	 * mask 13 and bit 8 is in 15.
	 */
	public static final short MASKBITS_PADDLE = CATEGORYBIT_WALL + CATEGORYBIT_PUCK + CATEGORYBIT_PADDLE + CATEGORYBIT_LINE;
	public static final short MASKBITS_PUCK = CATEGORYBIT_WALL + CATEGORYBIT_PADDLE + CATEGORYBIT_PUCK;

	/**
	 * The arguments are density, elasticity, friction, sensor flag, category, mask and group
	 * index; a group of 0 leaves filtering to the bits alone.
	 */
	public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.1f, 0,false, CATEGORYBIT_WALL, MASKBITS_WALL, (short)0);
	/**
	 * Paddles have zero elasticity, but Box2D uses the larger restitution of a pair, so
	 * puck-on-paddle hits still bounce with the puck's 0.8.
	 */
	public static final FixtureDef PADDLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0,false, CATEGORYBIT_PADDLE, MASKBITS_PADDLE, (short)0);
	/**
	 * The puck is the only body with friction and real bounce: density 0.35, elasticity 0.8,
	 * friction 0.2.
	 */
	public static final FixtureDef PUCK_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.35f, 0.8f, 0.2f,false, CATEGORYBIT_PUCK, MASKBITS_PUCK, (short)0);

	// ===========================================================
	// Fields
	// ===========================================================
	private int player1points = 0;
	/**
	 * player1points rises when the puck touches the right gate and player2points when it touches
	 * the left gate; reaching 8 ends the match.
	 */
	private int player2points = 0;

	protected MenuScene mMenuScene;

	private Camera mCamera;

	private Texture mTexture1;
	private Texture mTexture2;
	private Texture mTexture3;
	private Texture mTexture4;
	private Texture mTexture5;
	private Texture mBack;
	private TextureRegion mBackground;
	private TiledTextureRegion mPaddle1TextureRegion;
	private TiledTextureRegion mPaddle2TextureRegion;
	private TiledTextureRegion mPuckTextureRegion;
	private TiledTextureRegion mCount1TextureRegion;
	private TiledTextureRegion mCount2TextureRegion;
	private TextureRegion mAddReg;
	private Texture mAddTex;
	private Texture mGoal2;
	private Texture mLoser2;
	private Texture mWinner2;
	private TextureRegion mGoalTexture2;
	private TextureRegion mLoserTexture2;
	private TextureRegion mWinnerTexture2;
	private Texture mMenuTexture;
	protected TextureRegion mMenuQuitTextureRegion;
	private Body mGroundBody;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Drags the computer paddle; its target is rewritten on every connector update in addPlayer1.
	 */
	private MouseJoint mMouseJointActive1;
	/**
	 * Drags the player's paddle; its target changes only on right-half touches and on puck
	 * respawn.
	 */
	private MouseJoint mMouseJointActive2;
	private Sound mPaddleSound;
	private Sound mHitSound;
	private Sound mGoalSound;
	/**
	 * Each of these holds the most recently registered one-shot timer of its kind; the engine runs
	 * the timer, and the field only references it.
	 */
	private TimerHandler puckTimerHandler;
	private TimerHandler goalTimerHandler;
	private TimerHandler loserTimerHandler;
	private TimerHandler winnerTimerHandler;
	/**
	 * count1 shows player1points and count2 shows player2points, each as a tile chosen by
	 * resultRight.
	 */
	private AnimatedSprite count1;
	private AnimatedSprite count2;
	ContactListener ContactLis;

	Paddle paddle1 = null;
	Paddle paddle2 = null;
	/**
	 * puck and puckBody are null while no puck is in play, between removePuck and the respawn
	 * timer; the computer paddle's connector checks for this.
	 */
	Puck puck = null;
	Body body1 = null;
	Body body2 = null;
	Body puckBody = null;

	Vibrator v;

	private int puckset;
	private int rinkset;
	/**
	 * Last touch position in scene pixels, written by the touch strip.
	 */
	private float X;
	private float Y;
	/**
	 * Read once in onLoadEngine: index 0 turns sound on when 1, index 1 turns vibration on when 1,
	 * indexes 2 and 3 are the paddle tiles, 4 is the puck colour, 5 is the rink and 6 is the
	 * computer joint's frequency.
	 */
	private int [] set;
	private int soundset;
	private int vibrateset;
	private int paddle1set;
	private int paddle2set;
	private int aiset;

	/**
	 * Player joint target in metres; (18.75, 7.5) is pixel (600, 240), the player's home spot.
	 */
	Vector2 vecdes = new Vector2(18.75f, 7.5f);
	private AdView adView;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected int getLayoutID() {
		// The layout must contain both the render surface and the view with id adView that
		// onLoadComplete casts to AdView.
		return R.layout.xmllayoutexample;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Sets full screen, landscape, and letterboxing to keep the 3:2 ratio; sound must be
		// enabled here for the SoundFactory calls in onLoadResources to work.
		final Engine engine =  new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true));
		v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		// Requires extras holding an int array named "set" with at least seven entries, otherwise
		// this throws before the game starts; it runs before onLoadResources, so these values
		// already decide which puck and rink images load.
		set = getIntent().getExtras().getIntArray("set");
		soundset = set[0];
		vibrateset = set[1];
		paddle1set = set[2];
		paddle2set = set[3];
		puckset = set[4];
		rinkset = set[5];
		aiset = set[6];
		return engine;
	}

	@Override
	public void onLoadResources() {
		// The menu gets its own atlas, and the base path is reset to the root because the full
		// path game/menu_quit.png is given.
		this.mMenuTexture = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("");
		this.mMenuQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "game/menu_quit.png", 0, 0);

		SoundFactory.setAssetBasePath("sounds/");
		try {
			this.mPaddleSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "paddle.ogg");
			this.mHitSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "hit.ogg");
			this.mGoalSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "goal.ogg");
		} catch (final IOException e) {

		}
		// Each asset name below is relative to the base path set just before it, so moving a
		// setAssetBasePath call changes the folder for every file that follows.
		TextureRegionFactory.setAssetBasePath("paddle/");
		this.mTexture1 = new Texture(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new Texture(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Both paddle sheets are 4 by 4 tiles; paddle1set and paddle2set pick a tile later, in
		// addPlayer1 and addPlayer2.
		this.mPaddle1TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture1, this,"nations_right.png", 0, 0, 4, 4);
		this.mPaddle2TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture2, this,"nations_left.png", 0, 0, 4, 4);

		TextureRegionFactory.setAssetBasePath("puck/");
		this.mTexture3 = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// puckset picks a 2 by 1 sheet, where tile 0 is shown at rest and tile 1 while the puck
		// touches a wall or paddle; unknown values fall back to the white puck.
		switch (puckset)
		{
		case 0 :
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this,"black_puck.png", 0, 0, 2, 1);
			break;
		case 1 :
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this,"blue_puck.png", 0, 0, 2, 1);
			break;
		case 2 :
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this,"green_puck.png", 0, 0, 2, 1);
			break;
		case 3 :
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this,"red_puck.png", 0, 0, 2, 1);
			break;
		case 4 :
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this,"white_puck.png", 0, 0, 2, 1);
			break;
		case 5 :
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this,"yellow_puck.png", 0, 0, 2, 1);
			break;
		default :
			this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture3, this,"white_puck.png", 0, 0, 2, 1);
			break;
		}

		TextureRegionFactory.setAssetBasePath("game/");
		this.mTexture4 = new Texture(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture5 = new Texture(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAddTex = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mGoal2 = new Texture(128,512,TextureOptions.DEFAULT);
		this.mLoser2 = new Texture(128,512,TextureOptions.DEFAULT);
		this.mWinner2 = new Texture(128,512,TextureOptions.DEFAULT);
		// Both score sheets load the same 3 by 3 image into separate textures; resultRight maps a
		// score to one of its nine tiles.
		this.mCount1TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture4, this,"result_left.png", 0, 0, 3, 3); 
		this.mCount2TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture5, this,"result_left.png", 0, 0, 3, 3);
		this.mAddReg = TextureRegionFactory.createFromAsset(this.mAddTex, this, "add.png", 0, 0);
		this.mGoalTexture2 = TextureRegionFactory.createFromAsset(this.mGoal2, this, "goal_2.png", 0, 0);
		this.mLoserTexture2 = TextureRegionFactory.createFromAsset(this.mLoser2, this, "loser_2.png", 0, 0);
		this.mWinnerTexture2 = TextureRegionFactory.createFromAsset(this.mWinner2, this, "winner_2.png", 0, 0);

		TextureRegionFactory.setAssetBasePath("rink/");
		this.mBack = new Texture(1024, 512, TextureOptions.DEFAULT);
		// rinkset picks the board image; 9 and any unlisted value both use rink_board.png.
		switch (rinkset)
		{
		case 0 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "colors_board.png", 0, 0);
			break;
		case 1 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "dark_blue_board.png", 0, 0);
			break;
		case 2 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "dark_green_board.png", 0, 0);
			break;
		case 3 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "dark_red_board.png", 0, 0);
			break;
		case 4 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "light_blue_board.png", 0, 0);
			break;
		case 5 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "light_green_board.png", 0, 0);
			break;
		case 6 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "light_red_board.png", 0, 0);
			break;
		case 7 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "red_blue_board.png", 0, 0);
			break;
		case 8 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "red_blue_yellow_board.png", 0, 0);
			break;
		case 9 :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "rink_board.png", 0, 0);
			break;
		default :
			this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "rink_board.png", 0, 0);
			break;
		}

		// A texture can be drawn only after it is loaded here, and each of the eleven atlases
		// created above is listed.
		this.mEngine.getTextureManager().loadTextures(this.mTexture1,
				this.mTexture2, this.mTexture3, this.mTexture4, this.mTexture5, this.mBack, 
				this.mAddTex, this.mGoal2, this.mMenuTexture, this.mLoser2, this.mWinner2);
	}

	@Override
	public Scene onLoadScene() {
		// The menu scene is built now but shown only when the menu key is pressed.
		this.createMenuScene();
		// The scene has two layers: the first holds the walls, gates and corners, and the last
		// holds the background, touch strip, score digits, paddles, puck and banners.
		final Scene scene = new Scene(2);
		scene.setBackgroundEnabled(false);
		scene.getLastChild().attachChild(new Sprite(0, 0, this.mBackground));
		scene.setOnAreaTouchTraversalFrontToBack();
		// Steps at a fixed 30 per second with no gravity, since the table is seen from above;
		// bodies may not sleep, and each step uses 3 velocity and 5 position iterations.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, 0), false, 3, 5);
		
		// A static body without fixtures that both mouse joints use as their anchor;
		// createMouseJoint1 and createMouseJoint2 move it with setTransform.
		this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());
		// Touches on this sprite at (360, 15) steer the player's paddle.
		final Sprite add2 = new Sprite(360, 15, this.mAddReg){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				X = pSceneTouchEvent.getX();
				Y = pSceneTouchEvent.getY();
				// the player's paddle only follows touches on the right half
				if (mMouseJointActive2 != null) {
					if (X >= 360) {
						// Converts pixels to metres at 32 per metre, so a touch at (540, 240)
						// gives the target (16.875, 7.5); the joint then pulls the paddle toward
						// it rather than placing it there.
						vecdes = Vector2Pool.obtain(X/32.0f, Y/32.0f);
						mMouseJointActive2.setTarget(vecdes);
					}
				}
				return true;
			}
		};
		scene.registerTouchArea(add2);
		scene.getLastChild().attachChild(add2);
		// Rectangle takes x, y, width and height. On each side the two walls leave a gap between y
		// 165 and y 315, and this is where the puck can reach the gate bodies.
		final Shape ground1 = new Rectangle(0, 0, 360, 15);
		final Shape roof1 = new Rectangle(360, 0, CAMERA_WIDTH, 15);
		final Shape left1 = new Rectangle(0, 0, 20, 165);
		final Shape right1 = new Rectangle(700, 0, CAMERA_WIDTH, 165);

		final Shape ground2 = new Rectangle(0, 465, 360, CAMERA_HEIGHT);
		final Shape roof2 = new Rectangle(360, 465, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Shape left2= new Rectangle(0, 315, 20, CAMERA_HEIGHT);
		final Shape right2 = new Rectangle(700, 315, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Zero-width bodies along x = 0 and x = 720; the contact listener tells them apart by
		// their classes, LeftGate and RightGate.
		final Shape lefthole= new LeftGate(0, 0, 0, CAMERA_HEIGHT);
		final Shape righthole = new RightGate(CAMERA_WIDTH, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Diagonal segments cut off each corner 65 pixels in from the edges; their Line user data
		// lets the listener speed the puck up on contact.
		final Line corner1 = new Line(0, 65, 65, 0);
		final Line corner2 = new Line(655, 0, CAMERA_WIDTH, 65);
		final Line corner3 = new Line(655, CAMERA_HEIGHT, CAMERA_WIDTH, 415);
		final Line corner4 = new Line(0, 415, 65, CAMERA_HEIGHT);


		// Each static body stores its shape as user data, and beginContact and endContact classify
		// contacts by that data.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground1, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(ground1);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof1, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(roof1);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left1, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(left1);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right1, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(right1);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground2, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(ground2);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof2, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(roof2);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left2, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(left2);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right2, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(right2);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, lefthole, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(lefthole);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, righthole, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(righthole);

		PhysicsFactory.createLineBody(this.mPhysicsWorld, corner1, WALL_FIXTURE_DEF).setUserData(corner1);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, corner2, WALL_FIXTURE_DEF).setUserData(corner2);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, corner3, WALL_FIXTURE_DEF).setUserData(corner3);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, corner4, WALL_FIXTURE_DEF).setUserData(corner4);


	
		// Only the shapes are drawn; no connector links them to their bodies, so they stay where
		// they were placed.
		scene.getFirstChild().attachChild(ground1);
		scene.getFirstChild().attachChild(roof1);
		scene.getFirstChild().attachChild(left1);
		scene.getFirstChild().attachChild(right1);
		scene.getFirstChild().attachChild(ground2);
		scene.getFirstChild().attachChild(roof2);
		scene.getFirstChild().attachChild(left2);
		scene.getFirstChild().attachChild(right2);
		scene.getFirstChild().attachChild(lefthole);
		scene.getFirstChild().attachChild(righthole);
		scene.getFirstChild().attachChild(corner1);
		scene.getFirstChild().attachChild(corner2);
		scene.getFirstChild().attachChild(corner3);
		scene.getFirstChild().attachChild(corner4);

		// Registering the world as an update handler is what makes it step each frame; without
		// this, no body or connected sprite moves.
		scene.registerUpdateHandler(this.mPhysicsWorld);

		// Binding keeps delivering a drag that began on a touch area to that area, even after the
		// finger moves off it.
		scene.setTouchAreaBindingEnabled(true);


		// Box2D calls this during the world step, so changes to bodies, such as removing the puck,
		// are deferred through runOnUpdateThread in removePuck.
		this.ContactLis = new ContactListener() {

			@Override
			public void beginContact(Contact pContact) {
				// Each branch below checks only fixture A as the thing hit and fixture B as the
				// puck or paddle; a pair reported the other way round matches none of them.
				final Fixture fixtureA = pContact.getFixtureA();
				final Body bodyA  = fixtureA.getBody();
				final Object userDataA = bodyA.getUserData();
				final Fixture fixtureB = pContact.getFixtureB();
				final Body bodyB = fixtureB.getBody();
				final Object userDataB = bodyB.getUserData();
				boolean hasUserDataA = false;
				boolean isPuckB = false;
				if (userDataA != null)
				{
					hasUserDataA = true;
				}

				if (userDataB == null)
				{

				}
				else
				{
					if (userDataB instanceof Puck)
					{
						isPuckB = true;
					}
				}

				// puck hits a wall
				if (hasUserDataA == true && userDataA instanceof Rectangle && isPuckB == true)
				{
					((Puck)userDataB).setCurrentTileIndex(1);

					// The vibration length grades the event: 25 ms for a wall, 50 ms for a paddle
					// and 150 ms for a goal.
					if (vibrateset == 1)
						v.vibrate(25);
					if (soundset == 1)
					mHitSound.play();

				}

				// paddle hits a wall
				if (hasUserDataA == true && userDataA instanceof Rectangle)
				{
					if (userDataB == null)
					{
		
					}
					else
					{
						if (userDataB instanceof Paddle)
						{
							// Zeroing the paddle's velocity stops it at once on wall contact; the
							// joint then pulls it again from a standstill.
							bodyB.setLinearVelocity(new Vector2(0, 0));
						}
					}
				}
				// corners speed up the puck
				if (hasUserDataA == true && userDataA instanceof Line && isPuckB == true)
				{
					// The velocity is scaled by 1.35 and written back, so (4, -2) m/s becomes
					// (5.4, -2.7); hits compound, and two corner hits give about 1.82 times the
					// speed.
					final Vector2 speed = bodyB.getLinearVelocity().scl(1.35f);
					bodyB.setLinearVelocity(speed);
				}

				// puck hits a paddle
				if (hasUserDataA == true && userDataA instanceof Paddle && isPuckB == true)
				{
					((Puck)userDataB).setCurrentTileIndex(1);

					if (vibrateset == 1)
						v.vibrate(50);
					if (soundset == 1)
					mPaddleSound.play();

				}
				// goal for player 1
				if (hasUserDataA == true && userDataA instanceof RightGate)
				{
					// A goal counts only when the puck itself touches the gate.
					if (isPuckB == true)
					{
						if (vibrateset == 1)
							v.vibrate(150);

						player1points++;
						// At 8, the winner and loser banners show and no new puck is scheduled, so
						// play stops until the winner timer closes the activity; below 8, a new
						// puck comes after 2 seconds.
						if (player1points == 8)
						{
							createWinner1();
							createLoser2();
						}
						else
						{
							createPuckTimeHandler();
							createGoal1();
						}

						// For example, a third goal makes player1points 3, and resultRight(3)
						// selects tile 7.
						count1.setCurrentTileIndex(resultRight(player1points));

						// Box2D does not allow bodies to be destroyed inside a contact callback,
						// so removePuck only queues the removal.
						removePuck((AnimatedSprite)userDataB);

						if (soundset == 1)
						mGoalSound.play();
					}
				}

				// goal for player 2
				if (hasUserDataA == true && userDataA instanceof LeftGate)
				{
					if (isPuckB == true)
					{
						if (vibrateset == 1)
							v.vibrate(150);

						// Mirrors the right-gate branch: touching the left gate scores for the
						// right paddle, whose banners appear at x 460.
						player2points++;
						if (player2points == 8)
						{
							createWinner2();
							createLoser1();
						}
						else
						{
							createPuckTimeHandler();
							createGoal2();
						}

						count2.setCurrentTileIndex(resultRight(player2points));

						removePuck((AnimatedSprite)userDataB);

						if (soundset == 1)
						mGoalSound.play();
					}
				}
			}

			// endContact returns the puck to tile 0 once it leaves a wall or paddle, so tile 1
			// lasts exactly as long as the contact.
			@Override
			public void endContact(Contact pContact) {
				final Fixture fixtureA = pContact.getFixtureA();
				final Body bodyA  = fixtureA.getBody();
				final Object userDataA = bodyA.getUserData();
				final Fixture fixtureB = pContact.getFixtureB();
				final Body bodyB = fixtureB.getBody();
				final Object userDataB = bodyB.getUserData();
				boolean hasUserDataA = false;
				boolean isPuckB = false;
				if (userDataA != null)
				{
					hasUserDataA = true;
				}

				if (userDataB == null)
				{

				}
				else
				{
					if (userDataB instanceof Puck)
					{
						isPuckB = true;
					}
				}

				// puck leaves a wall
				if (hasUserDataA == true && userDataA instanceof Rectangle && isPuckB == true)
				{
					((Puck)userDataB).setCurrentTileIndex(0);

				}

				// puck leaves a paddle
				if (hasUserDataA == true && userDataA instanceof Paddle && isPuckB == true)
				{
					((Puck)userDataB).setCurrentTileIndex(0);

				}
			}

			// The world calls these around each solve as well; the game needs neither.
			@Override
			public void preSolve(Contact pContact, Manifold pOldManifold) {
			}

			@Override
			public void postSolve(Contact pContact, ContactImpulse pImpulse) {
			}
		};
		mPhysicsWorld.setContactListener(this.ContactLis);


		return scene;
	}

	@Override
	public void onLoadComplete() {
		this.addResult();
		// Start spots in pixels: computer paddle at (120, 176), player at (472, 176) and puck at
		// (328, 208), the same puck spot used after each goal.
		this.addPlayer1(120, 176);
		this.addPlayer2(472, 176);
		this.addPuck(328, 208);
		// The ad view comes from the XML layout returned by getLayoutID.
		this.adView = (AdView)this.findViewById(R.id.adView);

		AdRequest request = new AdRequest();
		this.adView.loadAd(request);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void addPlayer1(final float pX, final float pY) {
		final Scene scene = this.mEngine.getScene();
		this.paddle1 = new Paddle(pX, pY, this.mPaddle1TextureRegion);
		try {
			// paddle1set picks one of the 16 tiles; if setting it throws, tile 0 is used.
			this.paddle1.setCurrentTileIndex(paddle1set);
		} catch (Exception e) {
			this.paddle1.setCurrentTileIndex(0);
		}
		this.paddle1.setScale(0.75f);
		this.body1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.paddle1, BodyType.DynamicBody, PADDLE_FIXTURE_DEF);
		// Sprite and body point at each other: createMouseJoint1 reads the body from the sprite,
		// and the contact listener reads the sprite from the body.
		this.paddle1.setUserData(this.body1);
		this.body1.setUserData(this.paddle1);
		scene.registerTouchArea(this.paddle1);
		scene.getLastChild().attachChild(this.paddle1);

		// computer-controlled paddle: follows the puck on its own half, otherwise returns to its goal
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.paddle1, this.body1, true, false) {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				final Vector2 vec;
				if (puck != null && puckBody != null)
				{
					// 11.5625 m is pixel 370, just past the 360-pixel centre line; while the puck
					// is at or left of it, the paddle chases the puck.
					if (puckBody.getPosition().x <= 11.5625f)
					{
						// Instead of chasing a puck in a left corner region (x below 70 px, with y
						// below 70 px or above 400 px), the paddle returns to its home spot at
						// (120, 240) px.
						if ((puckBody.getPosition().x < 2.1875f &&
								puckBody.getPosition().y < 2.1875f) ||
								(puckBody.getPosition().x < 2.1875f &&
								puckBody.getPosition().y > 12.5f))
						{
							vec = Vector2Pool.obtain(3.75f, 7.5f);
							mMouseJointActive1.setTarget(vec);
							super.onUpdate(pSecondsElapsed);
						}
						else
						{
							vec = Vector2Pool.obtain(puckBody.getPosition().x, puckBody.getPosition().y);
							mMouseJointActive1.setTarget(vec);
							super.onUpdate(pSecondsElapsed);
						}
					}
					else if (puckBody.getPosition().x > 11.5625f)
					{
						// With the puck on the player's side, the paddle holds x = 3.75 m (120 px)
						// and follows the puck's height.
						vec = Vector2Pool.obtain(3.75f, puckBody.getPosition().y);
						mMouseJointActive1.setTarget(vec);
						super.onUpdate(pSecondsElapsed);
					}
				}
				else
				{
					// With no puck in play, between a goal and the respawn, the paddle goes to its
					// home spot at (120, 240) px.
					vec = Vector2Pool.obtain(3.75f, 7.5f);
					mMouseJointActive1.setTarget(vec);
					super.onUpdate(pSecondsElapsed);
				}

			}
		});
		// Created after the connector is registered, with the joint anchored at the sprite's
		// rotation centre.
		this.mMouseJointActive1 = this.createMouseJoint1(this.paddle1, this.paddle1.getRotationCenterX(), this.paddle1.getRotationCenterY());
	}

	private void addPlayer2(final float pX, final float pY) {
		final Scene scene = this.mEngine.getScene();
		this.paddle2 = new Paddle(pX, pY, this.mPaddle2TextureRegion);
		try {
			this.paddle2.setCurrentTileIndex(paddle2set);
		} catch (Exception e) {
			this.paddle2.setCurrentTileIndex(0);
		}
		this.paddle2.setScale(0.75f);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.paddle2, BodyType.DynamicBody, PADDLE_FIXTURE_DEF);
		this.paddle2.setUserData(this.body2);
		this.body2.setUserData(this.paddle2);
		scene.registerTouchArea(this.paddle2);
		scene.getLastChild().attachChild(this.paddle2);

		// This connector has no steering; the touch strip and the respawn timer set this paddle's
		// joint target.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.paddle2, this.body2, true, false) {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
			}
		});
		this.mMouseJointActive2 = this.createMouseJoint2(this.paddle2, this.paddle2.getRotationCenterX(), this.paddle2.getRotationCenterY());
	}

	private void addPuck(final float pX, final float pY) {
		final Scene scene = this.mEngine.getScene();
		// Called at match start and by the respawn timer; each call creates a fresh body and sets
		// puck and puckBody, which removePuck clears.
		this.puck = new Puck(pX, pY, this.mPuckTextureRegion);
		this.puck.setScale(0.8f);
		this.puckBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.puck, BodyType.DynamicBody, PUCK_FIXTURE_DEF);
		this.puckBody.setUserData(this.puck);
		this.puck.setCurrentTileIndex(0);
		scene.getLastChild().attachChild(this.puck);
		// The puck is not registered as a touch area, so only physics moves it.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.puck, this.puckBody, true, false));

	}

	public MouseJoint createMouseJoint2(final IShape pFace, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final MouseJointDef mouseJointDef2 = new MouseJointDef();
		// Converts the point from sprite pixels, measured from the sprite's middle, to metres;
		// when the rotation centre is that middle, this gives (0, 0), and the target starts at the
		// body's centre.
		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / 32.0f, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / 32.0f);
		// Both joint builders move the shared ground body, so it ends up wherever the later call
		// put it.
		this.mGroundBody.setTransform(localPoint, 0);
		mouseJointDef2.bodyA = this.mGroundBody;
		mouseJointDef2.bodyB = this.body2;
		// A stiff 9000 Hz spring with damping ratio 650 makes the paddle follow its target
		// closely; the pull is capped at 500 times the body's mass, which is an acceleration of at
		// most 500 m/s².
		mouseJointDef2.dampingRatio = 650;
		mouseJointDef2.frequencyHz = 9000;
		mouseJointDef2.maxForce = 500.0f * this.body2.getMass();
		mouseJointDef2.collideConnected = true;
		mouseJointDef2.target.set(this.body2.getWorldPoint(localPoint));
		// localPoint is returned to the pool only after getWorldPoint has used it; target.set
		// copies the values, so the target keeps its own.
		Vector2Pool.recycle(localPoint);
		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef2);
	}

	public MouseJoint createMouseJoint1(final IShape pFace, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Unlike createMouseJoint2, this reads the body from the sprite's user data, which is set
		// in addPlayer1.
		final Body body = (Body) pFace.getUserData();
		final MouseJointDef mouseJointDef1 = new MouseJointDef();
		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / 32.0f, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / 32.0f);
		this.mGroundBody.setTransform(localPoint, 0);
		mouseJointDef1.bodyA = this.mGroundBody;
		mouseJointDef1.bodyB = body;
		// aiset is the spring frequency in Hz, so a higher setting pulls the computer paddle
		// harder toward its target; aiset 3 gives a 3 Hz spring, and negative values fall back to
		// 6 Hz.
		if (this.aiset >= 0)
		{
			mouseJointDef1.frequencyHz = aiset;
		}
		else
		{
			mouseJointDef1.frequencyHz = 6.0f;
		}
		mouseJointDef1.dampingRatio = 10;
		// Caps the computer paddle at 600 m/s², against the player's 500, and pairs this with a
		// damping ratio of 10.
		mouseJointDef1.maxForce = 600.0f * body.getMass();
		mouseJointDef1.collideConnected = true;
		mouseJointDef1.target.set(body.getWorldPoint(localPoint));
		Vector2Pool.recycle(localPoint);
		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef1);
	}

	private void removePuck(final AnimatedSprite falling) {
		// Runs on the update thread, outside the world step; the sprite passed in is used to find
		// its connector and to detach it, but the body destroyed is always puckBody.
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if(falling != null) {
					final Scene scene = getEngine().getScene();
					final PhysicsConnector facePhysicsConnector = Hokey1.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(falling);
					Hokey1.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					Hokey1.this.mPhysicsWorld.destroyBody(Hokey1.this.puckBody);
					// Clearing these sends the computer paddle home until the respawn timer calls
					// addPuck again.
					Hokey1.this.puckBody = null;
					Hokey1.this.puck = null;
					scene.unregisterTouchArea(falling);
					scene.getLastChild().detachChild(falling);
					

					Hokey1.this.mPhysicsWorld.reset();
				}
			}
		});
	}

	private void createPuckTimeHandler()
	{

		getEngine().registerUpdateHandler (
				this.puckTimerHandler = new TimerHandler (2f, false, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						final Vector2 vec1;
						final Vector2 vec2;
						addPuck(328, 208);
						vec1 = Vector2Pool.obtain(3.75f, 7.5f);
						mMouseJointActive1.setTarget(vec1);
						vec2 = Vector2Pool.obtain(18.75f, 7.5f);
						mMouseJointActive2.setTarget(vec2);
					}
				})
				);
	}

	private void createGoal1()
	{
		final Scene scene = this.mEngine.getScene();
		// Shows the banner at (160, 90), over the left half, for 2 seconds, the same delay as the
		// puck respawn, so it clears when the new puck appears; createGoal2 uses (460, 90).
		final Sprite goal1 = new Sprite(160, 90, this.mGoalTexture2);
		scene.getLastChild().attachChild(goal1);

		getEngine().registerUpdateHandler (
				this.goalTimerHandler = new TimerHandler (2f, false, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						scene.getLastChild().detachChild(goal1);

					}
				})
				);
	}

	private void createGoal2()
	{
		final Scene scene = this.mEngine.getScene();
		final Sprite goal2 = new Sprite(460, 90, this.mGoalTexture2);
		scene.getLastChild().attachChild(goal2);

		getEngine().registerUpdateHandler (
				this.goalTimerHandler = new TimerHandler (2f, false, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						scene.getLastChild().detachChild(goal2);

					}
				})
				);
	}

	private void createLoser1()
	{
		final Scene scene = this.mEngine.getScene();
		// Loser and winner banners stay for 5 seconds instead of 2.
		final Sprite loser1 = new Sprite(160, 90, this.mLoserTexture2);
		scene.getLastChild().attachChild(loser1);

		getEngine().registerUpdateHandler (
				this.loserTimerHandler = new TimerHandler (5f, false, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						scene.getLastChild().detachChild(loser1);

					}
				})
				);
	}

	private void createLoser2()
	{
		final Scene scene = this.mEngine.getScene();
		final Sprite loser2 = new Sprite(460, 90, this.mLoserTexture2);
		scene.getLastChild().attachChild(loser2);

		getEngine().registerUpdateHandler (
				this.loserTimerHandler = new TimerHandler (5f, false, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						scene.getLastChild().detachChild(loser2);

					}
				})
				);
	}

	private void createWinner1()
	{
		final Scene scene = this.mEngine.getScene();
		// Only the winner timers end the match: after 5 seconds the banner is removed and
		// endHandler closes the activity.
		final Sprite winner1 = new Sprite(160, 90, this.mWinnerTexture2);
		scene.getLastChild().attachChild(winner1);

		getEngine().registerUpdateHandler (
				this.winnerTimerHandler = new TimerHandler (5f, false, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						scene.getLastChild().detachChild(winner1);
						endHandler();
					}
				})
				);
	}

	private void createWinner2()
	{
		final Scene scene = this.mEngine.getScene();
		final Sprite winner2 = new Sprite(460, 90, this.mWinnerTexture2);
		scene.getLastChild().attachChild(winner2);

		getEngine().registerUpdateHandler (
				this.winnerTimerHandler = new TimerHandler (5f, false, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						scene.getLastChild().detachChild(winner2);
						endHandler();
					}
				})
				);
	}

	// maps a score to its tile in the result texture
	int resultRight(final int point)
	{
		// Scores 1 to 8 map to tiles 3, 0, 7, 4, 1, 8, 5 and 2; a score of 0 or any other value
		// keeps the default 6, which both counters show at the start.
		int tileIndex = 6;
		switch (point) {
		case 1:
			tileIndex = 3;
			break;
		case 2:
			tileIndex = 0;
			break;
		case 3:
			tileIndex = 7;
			break;
		case 4:
			tileIndex = 4;
			break;
		case 5:
			tileIndex = 1;
			break;
		case 6:
			tileIndex = 8;
			break;
		case 7:
			tileIndex = 5;
			break;
		case 8:
			tileIndex = 2;
			break;
		}
		return tileIndex;
	}




	void addResult() {
		final Scene scene = this.mEngine.getScene();
		// Places the digits at (295, 198) and (345, 198), either side of the centre, at scale 0.6;
		// the paddles and puck are attached later to the same layer and so are drawn over them.
		this.count1 = new AnimatedSprite(295, 198, this.mCount1TextureRegion);
		this.count1.setCurrentTileIndex(resultRight(player1points));
		this.count1.setScale(0.6f);
		scene.getLastChild().attachChild(this.count1);

		this.count2 = new AnimatedSprite(345, 198, this.mCount2TextureRegion);
		this.count2.setCurrentTileIndex(resultRight(player2points));
		this.count2.setScale(0.6f);
		scene.getLastChild().attachChild(this.count2);

	}

	private void endHandler()
	{
		// Finishing the activity ends the match and returns control to the activity that launched
		// it with the settings.
		this.finish();
	}

	protected void createMenuScene() {
		this.mMenuScene = new MenuScene(this.mCamera);

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, this.mMenuQuitTextureRegion);
		// Standard alpha blending, so the transparent parts of the quit button show the game
		// behind it.
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		this.mMenuScene.buildAnimations();

		// With the menu background disabled, the game scene stays visible under the menu.
		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		final Scene scene = this.mEngine.getScene();

		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// The menu key toggles the menu: back() closes it when it is open; otherwise it opens
			// as a child scene that lets the game draw but stops game updates and touches, pausing
			// the match.
			if(scene.hasChildScene()) {
				this.mMenuScene.back();
			} else {
				scene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else {
			// Other keys, including back, get the activity's default handling.
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// Only the quit item exists, and it closes the activity at once, without waiting for any
		// timer.
		switch(pMenuItem.getID()) {
		case MENU_QUIT:
			this.finish();
			return true;
		default:
			return false;
		}
	}
}
