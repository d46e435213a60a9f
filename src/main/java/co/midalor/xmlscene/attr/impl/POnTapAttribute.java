/*
 * Sets a named tap action as the built view's click listener. The name is looked up first on the
 * nearest widget builder found by walking up from the view's own builder. Only if that gives no
 * listener is the builder's listener provider asked. If neither finds one, a warning is logged and
 * a null listener is still set.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;

import co.midalor.xmlscene.IOnTapListenerProvider;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.IXMLSceneWidgetBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

public class POnTapAttribute implements IXMLSceneAttribute {

	private static String TAG = POnTapAttribute.class.getSimpleName();

	private String actionName;

	@Override
	public void setupValue(String value) {
		this.actionName = value;
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult != null && buildingResult.view != null
				&& buildingResult.builder != null) {
			View.OnClickListener listener = null;
			IXMLSceneWidgetBuilder parentBuilder = findWidgetParent(buildingResult.builder);
			if (parentBuilder != null) {
				listener = parentBuilder.getOnTapListenerByName(actionName);
			}
			if (null == listener) {
				IOnTapListenerProvider provider = buildingResult.builder
						.getOnTapListenerProvider();
				if (null != provider) {
					listener = provider.getListenerByName(actionName);
				}
			}

			if (listener == null) {
				Log.w(TAG, "Tap listener for [" + actionName + "] is null");
			}

			// A null listener is set as well, which clears any click listener the view already
			// had.
			buildingResult.view.setOnClickListener(listener);

		}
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

	}

	/**
	 * The walk starts at the view's own builder, so that builder counts if it is a widget builder
	 * itself. The walk stops with null when a builder has no parent.
	 */
	private IXMLSceneWidgetBuilder findWidgetParent(
			IXMLSceneConcreteViewBuilder parentViewBuilder) {
		if (parentViewBuilder instanceof IXMLSceneWidgetBuilder) {
			return (IXMLSceneWidgetBuilder) parentViewBuilder;
		}
		if (parentViewBuilder == null) {
			return null;
		}
		return findWidgetParent(parentViewBuilder.getParentBuilder());
	}

}
