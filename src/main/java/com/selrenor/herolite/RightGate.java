/*
 * Plain rectangle entity built from a position plus its width and height.
 */
package com.selrenor.herolite;

import org.anddev.andengine.entity.primitive.Rectangle;

public class RightGate extends Rectangle{

	public RightGate(float pX, float pY, float pXX, float pYY) {
		super(pX, pY, pXX, pYY);
	}
	

}
