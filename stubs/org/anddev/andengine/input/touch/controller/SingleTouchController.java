// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;

/**
 * The engine's default controller: only the first finger (pointer id 0) is passed on.
 */
public class SingleTouchController implements ITouchController {
	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final Engine pEngine) {
		final int pointerIndex = pMotionEvent.findPointerIndex(0);
		if (pointerIndex >= 0) {
			pEngine.onTouchEvent(pMotionEvent, pointerIndex);
		}
	}
}
