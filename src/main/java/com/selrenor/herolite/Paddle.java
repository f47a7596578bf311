/*
 * Animated sprite for a paddle with a fixed 128 by 128 size, placed at the given position and
 * drawn from the given tiled texture.
 */
package com.selrenor.herolite;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Paddle extends AnimatedSprite {
	
	private static float xsize = 128;
	private static float ysize = 128;

	public Paddle(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, xsize, ysize, pTiledTextureRegion);
	}

}
