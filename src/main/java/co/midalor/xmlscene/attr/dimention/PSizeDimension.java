package co.midalor.xmlscene.attr.dimention;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import co.midalor.xmlscene.util.XMLSceneUtils;

/**
 * A dimension that turns into pixels by XMLSceneUtils.scaleMode.
 */
public class PSizeDimension extends PDimension {

	public PSizeDimension(final DimensionType dimensionType, final float value) {
		super(dimensionType, value);
	}

	public PSizeDimension(final PDimension dimension) {
		super(dimension.dimensionType, dimension.value);
		this.isPercent = dimension.isPercent;
		this.basedOnParentSize = dimension.basedOnParentSize;
	}

	/**
	 * MATCH_PARENT and WRAP_CONTENT pass unchanged, and so does a percentage that no parent size
	 * has resolved, as MATCH_PARENT. DIPS multiplies by the density; FIXED by the shorter screen
	 * side over XMLSceneUtils.fixedScaleHeight.
	 */
	public float getDipValue(final Context context) {
		if (isPercent) {
			return ViewGroup.LayoutParams.MATCH_PARENT;
		}
		if (value == ViewGroup.LayoutParams.MATCH_PARENT || value == ViewGroup.LayoutParams.WRAP_CONTENT) {
			return value;
		}
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (XMLSceneUtils.scaleMode == XMLSceneUtils.ScaleMode.DIPS) {
			return value * metrics.density;
		}
		return value * Math.min(metrics.widthPixels, metrics.heightPixels) / XMLSceneUtils.fixedScaleHeight;
	}
}
