/*
 * A ProgressBar that stores an animation duration, which PSpinnerViewBuilder sets when it creates
 * the view, so whatever applies the spinner's frames can read it back.
 */
package co.midalor.xmlscene.ui.view;

import android.content.Context;
import android.widget.ProgressBar;

import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;

/**
 * A spinner whose image frames share getAnimationDuration milliseconds.
 */
public class PProgressBar extends ProgressBar {

	/**
	 * With 900 and three frames, each frame gets 300.
	 */
	private float animationDuration = XMLSceneGlobalConstants.PEGASUS_SPINNER_VIEW_DEFAULT_ANIMATION_DURATION;

	public PProgressBar(Context context) {
		super(context);
	}

	public float getAnimationDuration() {
		return animationDuration;
	}

	public void setAnimationDuration(float animationDuration) {
		this.animationDuration = animationDuration;
	}
}
