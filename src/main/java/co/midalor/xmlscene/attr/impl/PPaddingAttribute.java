/*
 * Reads the insets once into four ints. On the built view, it turns each one into pixels through
 * PSizeDimension, so padding scales with the same mode as sizes.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.dimention.PDimension;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

/**
 * "{top,left,bottom,right}" in scene units, set as the view's padding in pixels. An unreadable
 * value gives no padding.
 */
public class PPaddingAttribute implements IXMLSceneAttribute {

	protected int paddingLeft;
	protected int paddingTop;
	protected int paddingRight;
	protected int paddingBottom;

	@Override
	public void setupValue(String value) {
		// parseInsets has already placed "{top,left,bottom,right}" into the Rect's named fields. A
		// null result becomes an empty Rect, so all four paddings become 0.
		Rect insets = AttrUtil.parseInsets(value);
		if (insets == null) {
			insets = new Rect();
		}
		paddingLeft = insets.left;
		paddingTop = insets.top;
		paddingRight = insets.right;
		paddingBottom = insets.bottom;
	}

	/**
	 * A number in scene units, whole; 0 when unreadable.
	 */
	protected int getValue(String value) {
		try {
			return (int) Float.parseFloat(value.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult == null || buildingResult.view == null) {
			return;
		}
		View view = buildingResult.view;
		view.setPadding(toPixels(view, paddingLeft), toPixels(view, paddingTop), toPixels(view, paddingRight),
				toPixels(view, paddingBottom));
	}

	/**
	 * Goes through getDipValue. In DIPS mode at density 2, a padding of 8 becomes 16 pixels, and
	 * the cast drops any fraction. The values -1 and -2 equal MATCH_PARENT and WRAP_CONTENT, so
	 * they come back unscaled.
	 */
	private static int toPixels(View view, int value) {
		return (int) new PSizeDimension(PDimension.DimensionType.WIDTH, value).getDipValue(view.getContext());
	}

	@Override
	public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
	}

	@Override
	public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
	}
}
