package co.midalor.xmlscene.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.midalor.xmlscene.IAssetsContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the caller's assets context first. Without one, or when it answers null, images are read
 * from the app's assets and strings stay as written.
 */
public class DefaultAssetsContext implements IAssetsContext {
	private IAssetsContext externalAssetsContext;

	public void setExternalAssetsContext(final IAssetsContext externalAssetsContext) {
		this.externalAssetsContext = externalAssetsContext;
	}

	@Override
	public Bitmap getImage(final Context context, final String path) {
		if (this.externalAssetsContext != null) {
			final Bitmap image = this.externalAssetsContext.getImage(context, path);
			if (image != null) {
				return image;
			}
		}

		try (InputStream stream = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public String getString(final Context context, final String key) {
		if (this.externalAssetsContext != null) {
			final String value = this.externalAssetsContext.getString(context, key);
			if (value != null) {
				return value;
			}
		}

		return key;
	}
}
