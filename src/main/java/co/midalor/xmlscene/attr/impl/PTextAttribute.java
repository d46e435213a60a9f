/*
 * Puts a text value on a TextView, or on the TextView held by an ITextViewContainer. When
 * apply(Context, XMLSceneViewBuilder) has stored an assets context, the value is first passed
 * through that context's getString. Otherwise the text is shown as written.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.widget.TextView;

import co.midalor.xmlscene.IAssetsContext;
import co.midalor.xmlscene.attr.AttributePriority;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.IXMLScenePrioritizedAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.ITextViewContainer;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

public class PTextAttribute implements IXMLSceneAttribute,
		IXMLScenePrioritizedAttribute {

	@Override
	public AttributePriority getPriority() {
		return AttributePriority.Low;
	}

	private String text;
	private IAssetsContext assetsContext;

	@Override
	public void setupValue(String value) {
		this.text = value;
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult != null) {
			TextView textView = null;
			// For any other view, textView stays null and setupText returns without doing
			// anything.
			if (buildingResult.view instanceof TextView) {
				textView = (TextView) buildingResult.view;
			} else if (buildingResult.view instanceof ITextViewContainer) {
				textView = ((ITextViewContainer) buildingResult.view)
						.getTextView();
			}
			setupText(textView);
		}
	}

	private void setupText(TextView textView) {
		if (textView == null) {
			return;
		}
		if (assetsContext == null) {
			textView.setText(text);
		} else {
			textView.setText(assetsContext.getString(
					textView.getContext(), text));
		}
	}

	@Override
	public void apply(
			Context context,
			XMLSceneViewBuilder pegasusViewBuilder) {
		// A null builder keeps any context stored earlier, so the text is shown raw only if none
		// was ever stored.
		if (pegasusViewBuilder != null) {
			assetsContext = pegasusViewBuilder.getAssetsContext();
		}
	}

	@Override
	public void onPreBuildView(
			Context context,
			IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
	}

}
