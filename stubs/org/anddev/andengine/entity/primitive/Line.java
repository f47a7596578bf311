// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

/**
 * A line from (x1, y1) to (x2, y2); its width and height are the signed distances between them.
 */
public class Line extends Shape {
	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		super(pX1, pY1, pX2 - pX1, pY2 - pY1);
	}

	public float getX2() {
		return this.getX() + this.getWidth();
	}

	public float getY2() {
		return this.getY() + this.getHeight();
	}
}
