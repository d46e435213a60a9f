package co.midalor.xmlscene.view;

import android.view.View;

/**
 * A builder that holds its own tap listeners; onTap looks in the nearest one first.
 */
public interface IXMLSceneWidgetBuilder<V extends View> extends IXMLSceneConcreteViewBuilder<V> {

	View.OnClickListener getOnTapListenerByName(String actionName);

	View.OnClickListener addOnTapListener(String actionName, View.OnClickListener onTapListener);

	View.OnClickListener removeOnTapListener(String actionName);
}
