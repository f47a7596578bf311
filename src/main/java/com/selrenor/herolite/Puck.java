/*
 * Animated sprite for the puck with a fixed 64 by 64 size, placed at the given position and drawn
 * from the given tiled texture.
 */
package com.selrenor.herolite;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Puck extends AnimatedSprite {
	
	private static float xsize = 64;
	private static float ysize = 64;

	public Puck(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, xsize, ysize, pTiledTextureRegion);	
	}

}
