package co.midalor.xmlscene.view.impl;

import android.view.ViewGroup;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.impl.PSizeAttribute;
import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The navigation bar of a scene: full width, NAVIGATION_ITEM_HEIGHT high, holding its title and
 * bar button items.
 */
public class PNavigationItemViewBuilder extends PRelativeLayoutBuilder {

	public PNavigationItemViewBuilder() {
		Collection<IXMLSceneAttribute> attrs = new ArrayList<IXMLSceneAttribute>(1);
		IXMLSceneAttribute size = new PSizeAttribute();
		size.setupValue(String.format(XMLSceneGlobalConstants.SIZE_FIRMAT, ViewGroup.LayoutParams.MATCH_PARENT,
				XMLSceneGlobalConstants.NAVIGATION_ITEM_HEIGHT));
		attrs.add(size);
		addAttributes(attrs);
	}
}
