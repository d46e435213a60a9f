package co.midalor.xmlscene;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Gives the images and strings that scene markup names. A caller hands in its own to override the
 * library's defaults.
 */
public interface IAssetsContext {

	/**
	 * Returns null when there is no image at that path.
	 */
	Bitmap getImage(Context context, String path);

	String getString(Context context, String key);
}
