/*
 * Keeps the raw id string from markup, null included, and attaches it to the built view after
 * creation. getValue lets the id be read from the attribute before any view exists.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

/**
 * Tags the built view with its XML id, which XMLSceneUtils.findXMLViewById and getId read.
 */
public class PIdAttribute implements IXMLSceneAttribute {

	private String value;

	@Override
	public void setupValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult != null) {
			// When there is no build result, nothing is tagged.
			XMLSceneUtils.setIdToView(buildingResult.view, value);
		}
	}

	@Override
	public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
	}

	@Override
	public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
	}
}
