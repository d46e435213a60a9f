/*
 * Reads a whole line count when it is read. It then sets that count as the maximum number of lines
 * on the built view's TextView, found directly or through ITextViewContainer.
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
 * Shows at most that many lines of text; 0 means no limit. An unreadable value sets nothing.
 */
public class PNumberOfLinesAttribute implements IXMLSceneAttribute {

	private Integer numberOfLines;

	@Override
	public void setupValue(String value) {
		try {
			// "3" gives 3. A null, blank or non-integer value such as "2.5" leaves the field null,
			// so apply does nothing.
			numberOfLines = Integer.valueOf(value.trim());
		} catch (NumberFormatException | NullPointerException e) {
			numberOfLines = null;
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult == null || numberOfLines == null || numberOfLines < 0) {
			return;
		}
		TextView textView = AttrUtil.getTextView(buildingResult.view);
		if (textView != null) {
			// Zero maps to Integer.MAX_VALUE, which lifts the line limit. Negative counts were
			// already turned away above.
			textView.setMaxLines(numberOfLines == 0 ? Integer.MAX_VALUE : numberOfLines);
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
