/*
 * Overrides only view creation; each call returns a new ScrollView for the inherited building
 * steps.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Builds a plain ScrollView.
 */
public class AScrollViewBuilder extends AbsPConcreteViewBuilder<ScrollView> {

	@Override
	protected ScrollView createNewView(final Context context) {
		return new ScrollView(context);
	}
}
