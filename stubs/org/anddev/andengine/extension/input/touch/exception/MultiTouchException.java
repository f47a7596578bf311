// Stand-in for AndEngine GLES1's multi-touch extension (not served by any registry), written from this project's callers.
package org.anddev.andengine.extension.input.touch.exception;

/**
 * Thrown where the Android version has no multi-touch events.
 */
public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;
}
