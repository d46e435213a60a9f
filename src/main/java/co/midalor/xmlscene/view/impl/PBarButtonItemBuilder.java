package co.midalor.xmlscene.view.impl;

import android.view.View;
import android.widget.RelativeLayout;

import co.midalor.xmlscene.attr.dimention.PDimension;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;
import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;

/**
 * A bar button item: its view is the one built from its first child, centred vertically in the
 * bar, BAR_BUTTON_ITEM_MARGIN from the edge that its position attribute aligns it to.
 */
public class PBarButtonItemBuilder extends AbsPWidgetBuilder {

	@Override
	protected void onFinishedBuild(final View view) {
		if (view == null) {
			return;
		}
		final PCustomLayout.LayoutParams params = PCustomLayout.LayoutParams.of(view);
		final int margin = (int) new PSizeDimension(PDimension.DimensionType.WIDTH,
				XMLSceneGlobalConstants.BAR_BUTTON_ITEM_MARGIN).getDipValue(view.getContext());
		params.leftMargin = margin;
		params.rightMargin = margin;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		view.setLayoutParams(params);
	}
}
