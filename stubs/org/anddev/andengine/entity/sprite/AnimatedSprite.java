// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A sprite that shows one tile of a tiled region at a time, sized by a tile unless a size is
 * given.
 */
public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/**
	 * @throws IllegalArgumentException when the sheet has no such tile.
	 */
	public void setCurrentTileIndex(final int pTileIndex) {
		final int tileCount = ((TiledTextureRegion) this.getTextureRegion()).getTileCount();
		if (pTileIndex < 0 || pTileIndex >= tileCount) {
			throw new IllegalArgumentException("Tile " + pTileIndex + " is not in a sheet of " + tileCount + " tiles");
		}
		this.mCurrentTileIndex = pTileIndex;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}
}
