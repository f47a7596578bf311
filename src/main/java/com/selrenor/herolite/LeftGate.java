/*
 * Declares a Rectangle subtype whose constructor passes its four values unchanged to Rectangle and
 * adds nothing else.
 */
package com.selrenor.herolite;

import org.anddev.andengine.entity.primitive.Rectangle;

public class LeftGate extends Rectangle {
	
	//-------------------------- CONSTRUCTOR --------------------------
	
	public LeftGate(float pX, float pY, float pXX, float pYY)
	{
		super(pX, pY, pXX, pYY);
	}
	
}
