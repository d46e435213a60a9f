/*
 * A relative layout holding one TextView. The constructor adds the match-parent size attribute.
 * The two hooks centre the text view in the layout and its text inside itself, and give the view
 * the title label id.
 */
package co.midalor.xmlscene.view.impl;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The title of a navigation bar: fills the bar and shows its text centred.
 */
public class PNavigationItemTitle extends PRelativeLayoutWithTextViewBuilder {

	public PNavigationItemTitle() {
		Collection<IXMLSceneAttribute> attrs = new ArrayList<IXMLSceneAttribute>(1);
		attrs.add(AttrUtil.MATCH_PARENT_SIZE_ATTRIBUTE);
		addAttributes(attrs);
	}

	/**
	 * The cast expects the text view's params to be PCustomLayout.LayoutParams already; any other
	 * type throws ClassCastException.
	 */
	@Override
	protected void setupDefaultTextViewSettings(TextView textView) {
		((PCustomLayout.LayoutParams) textView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setGravity(Gravity.CENTER);
	}

	@Override
	protected String getTextViewId() {
		return XMLSceneGlobalConstants.NAVIGATION_ITEM_TITLE_LABEL_ID;
	}
}
