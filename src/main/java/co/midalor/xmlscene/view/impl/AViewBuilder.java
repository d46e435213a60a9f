/*
 * Overrides only view creation, returning a new plain View on each call.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.view.View;

/**
 * Builds a plain View.
 */
public class AViewBuilder extends AbsPConcreteViewBuilder<View> {

	@Override
	protected View createNewView(final Context context) {
		return new View(context);
	}
}
