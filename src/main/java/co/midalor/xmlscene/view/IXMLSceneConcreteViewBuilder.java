/*
 * A builder first collects attributes and child builders, and build then turns them into a
 * BuildingResult. The size, parent, parent-view and tap-provider accessors let attributes and
 * children reach the builder's state while they are applied.
 */
package co.midalor.xmlscene.view;

import android.content.Context;
import android.view.View;

import co.midalor.xmlscene.IOnTapListenerProvider;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;

import java.util.Collection;

/**
 * Builds one kind of view from the attributes and child builders of a parsed node.
 */
public interface IXMLSceneConcreteViewBuilder<V extends View> {

	IXMLSceneConcreteViewBuilder<V> addAttributes(Collection<IXMLSceneAttribute> attributes);

	IXMLSceneConcreteViewBuilder<V> addChildViewBuilders(Collection<XMLSceneViewBuilder> childViewBuilders);

	BuildingResult<V> build(Context context);

	/**
	 * Takes the whole result rather than the view, so attributes can reach its builder, its
	 * children and the shared properties map.
	 */
	void applyAttributes(BuildingResult<V> buildingResult);

	PSizeDimension getWidth();

	void setWidth(PSizeDimension width);

	PSizeDimension getHeight();

	void setHeight(PSizeDimension height);

	IXMLSceneConcreteViewBuilder getParentBuilder();

	void setParentBuilder(IXMLSceneConcreteViewBuilder parent);

	View getParentView();

	void setParentView(View parentView);

	IOnTapListenerProvider getOnTapListenerProvider();

	void setOnTapListenerProvider(IOnTapListenerProvider provider);

	Collection<IXMLSceneAttribute> getAttributes();

	Collection<XMLSceneViewBuilder> getChildViewBuilders();
}
