package co.midalor.xmlscene.attr;

import android.content.Context;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

/**
 * A markup attribute. Its life: setupValue, apply(Context, XMLSceneViewBuilder) before a concrete
 * builder exists, onPreBuildView before the view is created, apply(BuildingResult) on the built view.
 */
public interface IXMLSceneAttribute {

	void setupValue(String value);

	void apply(BuildingResult buildingResult);

	void apply(Context context, XMLSceneViewBuilder viewBuilder);

	void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder, IXMLSceneConcreteViewBuilder viewBuilder);
}
