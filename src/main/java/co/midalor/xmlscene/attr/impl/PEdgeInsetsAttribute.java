/*
 * Parses an insets value when it is read and hands it, just before the view is created, to any
 * builder that implements IEdgeInsetsProvider. Other builders ignore it. The two apply hooks do
 * nothing.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.graphics.Rect;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

/**
 * "{top,left,bottom,right}" in the image's pixels, handed to a builder that provides edge insets
 * (PBorderImageAttribute stretches only inside them).
 */
public class PEdgeInsetsAttribute implements IXMLSceneAttribute {

	public interface IEdgeInsetsProvider {
		Rect getEdgeInsets();

		void setEdgeInsets(Rect edgeInsets);
	}

	private Rect edgeInsets;

	@Override
	public void setupValue(String value) {
		// parseInsets returns null for an empty value, an unreadable value or one without exactly
		// four parts. That null is still passed on to setEdgeInsets.
		edgeInsets = AttrUtil.parseInsets(value);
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
		if (viewBuilder instanceof IEdgeInsetsProvider) {
			((IEdgeInsetsProvider) viewBuilder).setEdgeInsets(edgeInsets);
		}
	}
}
