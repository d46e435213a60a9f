/*
 * Overrides only view creation; each call returns a new FrameLayout for the inherited building
 * steps.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Builds a FrameLayout holding its children.
 */
public class AFrameLayoutBuilder extends AbsPConcreteViewBuilder<FrameLayout> {

	@Override
	protected FrameLayout createNewView(final Context context) {
		return new FrameLayout(context);
	}
}
