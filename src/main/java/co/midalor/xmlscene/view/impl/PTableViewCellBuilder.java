/*
 * A relative layout with one TextView. The constructor adds the default cell size attribute. The
 * hooks give the text view horizontal margins, vertical centring and the cell label id.
 */
package co.midalor.xmlscene.view.impl;

import android.widget.RelativeLayout;
import android.widget.TextView;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.dimention.PDimension;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;
import co.midalor.xmlscene.attr.impl.PSizeAttribute;
import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A row of a tableview: full width, TABLE_VIEW_CELL_DEFAULT_HEIGHT high unless sized, its text in
 * a label inset by TABLE_VIEW_CELL_DEFAULT_MARGIN.
 */
public class PTableViewCellBuilder extends PRelativeLayoutWithTextViewBuilder {

	public PTableViewCellBuilder() {
		Collection<IXMLSceneAttribute> attrs = new ArrayList<IXMLSceneAttribute>(1);
		IXMLSceneAttribute size = new PSizeAttribute();
		size.setupValue(XMLSceneGlobalConstants.TABLE_VIEW_CELL_DEFAULT_SIZE);
		attrs.add(size);
		addAttributes(attrs);
	}

	@Override
	protected void setupDefaultTextViewSettings(TextView textView) {
		// The cast expects the text view to carry PCustomLayout.LayoutParams already; any other
		// type throws ClassCastException.
		PCustomLayout.LayoutParams params = (PCustomLayout.LayoutParams) textView.getLayoutParams();
		// Converted through a WIDTH dimension with getDipValue, then truncated to int, so any
		// fractional pixel is dropped.
		int margin = (int) new PSizeDimension(PDimension.DimensionType.WIDTH,
				XMLSceneGlobalConstants.TABLE_VIEW_CELL_DEFAULT_MARGIN).getDipValue(textView.getContext());
		// Only the left and right margins are set; top and bottom stay 0 because CENTER_VERTICAL
		// places the label in the row.
		params.setMargins(margin, 0, margin, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	@Override
	protected String getTextViewId() {
		return XMLSceneGlobalConstants.TABLE_VIEW_CELL_LABEL_ID;
	}
}
