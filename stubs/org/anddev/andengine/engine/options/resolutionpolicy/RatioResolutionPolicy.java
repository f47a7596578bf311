// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Keeps a width to height ratio on screen. The stand-in's render view draws nothing and touches
 * are mapped by its own size, so there is no ratio to keep.
 */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
