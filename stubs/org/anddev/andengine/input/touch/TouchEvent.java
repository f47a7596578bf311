// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.input.touch;

/**
 * One pointer's touch in scene coordinates. The actions are MotionEvent's ACTION_DOWN, ACTION_UP,
 * ACTION_MOVE and ACTION_CANCEL.
 */
public class TouchEvent {
	private final int mAction;
	private final int mPointerID;
	private final float mX;
	private final float mY;

	public TouchEvent(final int pAction, final int pPointerID, final float pX, final float pY) {
		this.mAction = pAction;
		this.mPointerID = pPointerID;
		this.mX = pX;
		this.mY = pY;
	}

	public int getAction() {
		return this.mAction;
	}

	public int getPointerID() {
		return this.mPointerID;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
