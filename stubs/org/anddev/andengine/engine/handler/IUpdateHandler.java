// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.engine.handler;

/**
 * Something the engine or a scene hands the elapsed seconds to on every tick.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
