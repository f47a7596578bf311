// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.entity.scene.menu;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A scene of menu items, stacked in the middle of the camera by buildAnimations. Lifting a finger
 * on an item hands it to the listener.
 */
public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final Camera mCamera;
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		super(1);
		this.mCamera = pCamera;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.getLastChild().attachChild((Entity) pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/**
	 * Items are placed at once, stacked with no gap, and nothing is animated, unlike AndEngine,
	 * where a menu animator places and animates the items.
	 */
	public void buildAnimations() {
		float totalHeight = 0;
		for (final IMenuItem menuItem : this.mMenuItems) {
			totalHeight += menuItem.getHeight();
		}
		float y = this.mCamera.getMinY() + (this.mCamera.getHeight() - totalHeight) * 0.5f;
		for (final IMenuItem menuItem : this.mMenuItems) {
			menuItem.setPosition(this.mCamera.getMinX() + (this.mCamera.getWidth() - menuItem.getWidth()) * 0.5f, y);
			y += menuItem.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Only ACTION_UP reaches the listener, and no item is selected on ACTION_DOWN or
		// ACTION_MOVE, unlike AndEngine, which marks the touched item as selected.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && this.mOnMenuItemClickListener != null) {
			for (final IMenuItem menuItem : this.mMenuItems) {
				if (menuItem.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					return this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pSceneTouchEvent.getX() - menuItem.getX(), pSceneTouchEvent.getY() - menuItem.getY());
				}
			}
		}
		return false;
	}
}
