package co.midalor.xmlscene.view;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A built view with the builder that made it and the results of its children. Attributes share
 * values through properties while they are applied.
 */
public class BuildingResult<V extends View> {
	public final IXMLSceneConcreteViewBuilder<V> builder;
	public final V view;
	public final List<BuildingResult> children;
	public final Map<String, Object> properties = new HashMap<String, Object>();

	public BuildingResult(final IXMLSceneConcreteViewBuilder<V> builder, final V view, final List<BuildingResult> children) {
		this.builder = builder;
		this.view = view;
		this.children = children;
	}
}
