/*
 * Turns a pair value into the padding fields inherited from PPaddingAttribute.
 */
package co.midalor.xmlscene.attr.impl;

import android.text.TextUtils;
import android.util.Pair;

import co.midalor.xmlscene.attr.AttrUtil;

/**
 * Applies each inset value as padding, split evenly between the two opposite sides.
 */
public class PViewControllerInsetsAttribute extends PPaddingAttribute {

	@Override
	public void setupValue(String value) {
		// All four sides are reset first, so an empty or unparsable value gives zero padding
		// rather than keeping an earlier value.
		paddingBottom = 0;
		paddingTop = 0;
		paddingRight = 0;
		paddingLeft = 0;

		if (TextUtils.isEmpty(value)) {
			return;
		}
		Pair<String, String> stringPair = AttrUtil.parseStringPairInBraces(value);
		if (stringPair != null) {
			paddingLeft = paddingRight = getValue(stringPair.first) / 2;
			paddingTop = paddingBottom = getValue(stringPair.second) / 2;
		}
	}
}
