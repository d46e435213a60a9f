/*
 * Parses a colour when it is read. It then sets that colour as the text colour of the built view's
 * TextView, found directly or through ITextViewContainer; views with neither are left alone.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.widget.TextView;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

/**
 * Text colour by name, such as "white", or as "#RRGGBB" or "#AARRGGBB". An unreadable value sets
 * nothing.
 */
public class PTextColorAttribute implements IXMLSceneAttribute {

	private Integer color;

	@Override
	public void setupValue(String value) {
		// parseColor returns null for an empty or unreadable value. A null colour makes apply
		// skip, so the view keeps its current text colour.
		color = AttrUtil.parseColor(value);
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult == null || color == null) {
			return;
		}
		TextView textView = AttrUtil.getTextView(buildingResult.view);
		if (textView != null) {
			// Replaces the whole text colour, so any colour the view had for other states is
			// replaced too.
			textView.setTextColor(color);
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
