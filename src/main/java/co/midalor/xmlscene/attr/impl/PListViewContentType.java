/*
 * Reads a content type name and passes it to a table view builder before the view is built. The
 * match is case-insensitive, so "dynamicgroup" selects DynamicGroup. A null or unknown value keeps
 * the previous type, which starts as Static. Only onPreBuildView acts, and only when the builder
 * is a PTableViewBuilder.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.impl.PTableViewBuilder;

public class PListViewContentType implements IXMLSceneAttribute {

	public static enum Type {
		Dynamic, Static, DynamicGroup
	}

	private Type type = Type.Static;

	@Override
	public void setupValue(String value) {
		for (Type t : Type.values()) {
			if (t.name().equalsIgnoreCase(value)) {
				type = t;
				return;
			}
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
	}

	@Override
	public void apply(
			Context context,
			XMLSceneViewBuilder pegasusViewBuilder) {
	}

	@Override
	public void onPreBuildView(
			Context context,
			IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {

		if (viewBuilder instanceof PTableViewBuilder) {
			((PTableViewBuilder) viewBuilder).setContentType(type);
		}
	}
}
