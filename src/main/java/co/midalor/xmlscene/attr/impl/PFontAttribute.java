/*
 * Splits a font value into a typeface name and a size when it is read. On the built view it sets
 * both on the TextView, whether that is the view itself or the one an ITextViewContainer holds.
 * Views with neither are left alone.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;
import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

/**
 * "name size", e.g. "system 14.0": the typeface by name ("system" is the default one) and the size
 * in scene units. In FIXED mode the size is scaled like other sizes, times
 * XMLSceneUtils.textScaleHeight.
 */
public class PFontAttribute implements IXMLSceneAttribute {

	private static final String SYSTEM_FONT_NAME = "system";

	private String fontName;
	private float fontSize = XMLSceneGlobalConstants.PEGASUS_DEFAULT_FONT_SIZE;

	@Override
	public void setupValue(String value) {
		// A blank value keeps the current fields. If no value was ever read, fontName stays null
		// and apply does nothing.
		if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
			return;
		}
		String trimmed = value.trim();
		// The size is the part after the last space, so names of several words survive. "Helvetica
		// Neue 12" gives "Helvetica Neue" and 12. "Arial Bold" fails to parse, so the whole value
		// names the font at the default size.
		int separatorIndex = trimmed.lastIndexOf(' ');
		fontName = trimmed;
		// The size is reset before the parse, so an earlier size does not outlive a failed parse.
		fontSize = XMLSceneGlobalConstants.PEGASUS_DEFAULT_FONT_SIZE;
		if (separatorIndex > 0) {
			try {
				fontSize = Float.parseFloat(trimmed.substring(separatorIndex + 1));
				fontName = trimmed.substring(0, separatorIndex).trim();
			} catch (NumberFormatException e) {
				// the whole value names the font
			}
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult == null || fontName == null) {
			return;
		}
		TextView textView = AttrUtil.getTextView(buildingResult.view);
		if (textView == null) {
			return;
		}
		textView.setTypeface(SYSTEM_FONT_NAME.equalsIgnoreCase(fontName) ? Typeface.DEFAULT
				: Typeface.create(fontName, Typeface.NORMAL));

		DisplayMetrics metrics = textView.getContext().getResources().getDisplayMetrics();
		if (XMLSceneUtils.scaleMode == XMLSceneUtils.ScaleMode.DIPS) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		} else {
			// Worked example for FIXED mode: fontSize 14, textScaleHeight 1, a 720-pixel shorter
			// side and a fixedScaleHeight of 320 give 14 * 1 * 720 / 320 = 31.5 px.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * XMLSceneUtils.textScaleHeight
					* Math.min(metrics.widthPixels, metrics.heightPixels) / XMLSceneUtils.fixedScaleHeight);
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
