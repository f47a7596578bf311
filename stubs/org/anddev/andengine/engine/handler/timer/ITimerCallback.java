// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
