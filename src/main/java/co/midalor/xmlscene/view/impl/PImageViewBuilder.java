package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.ImageView;

/**
 * Builds an ImageView that image and image_selected fill.
 */
public class PImageViewBuilder extends AbsPConcreteViewBuilder<ImageView> {

	@Override
	protected ImageView createNewView(final Context context) {
		return new ImageView(context);
	}
}
