/*
 * Creates PProgressBar views set to indeterminate, and copies the builder's animation duration
 * into each one as it is made.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;

import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;
import co.midalor.xmlscene.ui.view.PProgressBar;

/**
 * Builds an indeterminate spinner; its image attribute animates numbered frames over the
 * animation duration.
 */
public class PSpinnerViewBuilder extends AbsPConcreteViewBuilder<PProgressBar> {

	/**
	 * Must be set before the view is built, because createNewView copies the value; later calls do
	 * not reach views that already exist.
	 */
	private float animationDuration = XMLSceneGlobalConstants.PEGASUS_SPINNER_VIEW_DEFAULT_ANIMATION_DURATION;

	public void setAnimationDuration(final float animationDuration) {
		this.animationDuration = animationDuration;
	}

	@Override
	protected PProgressBar createNewView(final Context context) {
		final PProgressBar out = new PProgressBar(context);
		out.setIndeterminate(true);
		out.setAnimationDuration(animationDuration);
		return out;
	}
}
