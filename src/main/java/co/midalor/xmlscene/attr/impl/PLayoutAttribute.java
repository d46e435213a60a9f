package co.midalor.xmlscene.attr.impl;

import android.content.Context;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IStrategizedLayout;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.layout.LayoutType;

/**
 * "type [words]", e.g. "linear vertical 8": hands the type's strategy, made from the words, to a
 * strategized container before its children are built.
 */
public class PLayoutAttribute implements IXMLSceneAttribute {

	private String typeName;
	private String attributesString = "";

	@Override
	public void setupValue(String value) {
		if (value == null) {
			return;
		}
		String trimmed = value.trim();
		int separatorIndex = trimmed.indexOf(' ');
		if (separatorIndex < 0) {
			typeName = trimmed;
			attributesString = "";
		} else {
			typeName = trimmed.substring(0, separatorIndex);
			attributesString = trimmed.substring(separatorIndex + 1).trim();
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
		// An unknown type name leaves the container's own placement.
		LayoutType type = LayoutType.findTypeByName(typeName);
		if (type != null && viewBuilder instanceof IStrategizedLayout) {
			((IStrategizedLayout) viewBuilder).setLayoutStrategy(type.getLayoutStrategy(attributesString));
		}
	}
}
