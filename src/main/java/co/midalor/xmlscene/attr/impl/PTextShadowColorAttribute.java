package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.widget.TextView;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

/**
 * Text shadow colour. Stores it in the build properties under "shadowColor" for
 * PTextShadowOffsetAttribute, and shows the shadow at the offset already set, so either may come
 * first.
 */
public class PTextShadowColorAttribute implements IXMLSceneAttribute {

	private Integer color;

	@Override
	public void setupValue(String value) {
		color = AttrUtil.parseColor(value);
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult == null || color == null) {
			return;
		}
		TextView textView = AttrUtil.getTextView(buildingResult.view);
		if (textView == null) {
			return;
		}
		buildingResult.properties.put("shadowColor", color);
		// The same tiny radius as PTextShadowOffsetAttribute keeps the shadow sharp.
		textView.setShadowLayer(0.01f, textView.getShadowDx(), textView.getShadowDy(), color);
	}

	@Override
	public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
	}

	@Override
	public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
	}
}
