// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads sounds from the assets into the engine's SoundPool. The base path is shared by every later
 * call until it is set again. An asset is copied to the cache folder and loaded by its path there,
 * which SoundPool takes for any file.
 */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		final File file = new File(pContext.getCacheDir(), path);
		file.getParentFile().mkdirs();
		try (InputStream in = pContext.getAssets().open(path); OutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(file.getPath(), 1));
	}
}
