// Stand-in for AndEngine GLES1's multi-touch extension (not served by any registry), written from this project's callers.
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;
import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.controller.ITouchController;

/**
 * Passes on every finger: the one that goes down or up, or all of them when they move.
 */
public class MultiTouchController implements ITouchController {
	public MultiTouchController() throws MultiTouchException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			throw new MultiTouchException();
		}
	}

	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final Engine pEngine) {
		final int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				pEngine.onTouchEvent(pMotionEvent, i);
			}
		} else {
			pEngine.onTouchEvent(pMotionEvent, pMotionEvent.getActionIndex());
		}
	}
}
