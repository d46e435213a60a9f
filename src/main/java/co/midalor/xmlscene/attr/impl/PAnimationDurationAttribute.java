package co.midalor.xmlscene.attr.impl;

import android.content.Context;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.impl.PSpinnerViewBuilder;

/**
 * A spinner's cycle in milliseconds. It reaches the builder before the view exists, so the image
 * frames share it whatever the order of the attributes.
 */
public class PAnimationDurationAttribute implements IXMLSceneAttribute {

	private Float duration;

	@Override
	public void setupValue(String value) {
		try {
			duration = Float.valueOf(value.trim());
		} catch (NumberFormatException | NullPointerException e) {
			duration = null;
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
	}

	@Override
	public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
	}

	@Override
	public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
		if (duration != null && viewBuilder instanceof PSpinnerViewBuilder) {
			((PSpinnerViewBuilder) viewBuilder).setAnimationDuration(duration);
		}
	}
}
