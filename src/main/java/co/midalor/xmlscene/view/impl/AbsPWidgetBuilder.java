/*
 * Builds a widget whose view is the view built from its first child scene node, the content node.
 * addChildViewBuilders keeps only that first child. addAttributes sends size, position and frame
 * attributes to the content node and keeps the rest for itself, in either call order.
 * createNewView builds the content once and caches it. insertChildViews returns that cached result
 * instead of building children again. Each kept attribute is applied once against a result with no
 * view, then again through the base class. The builder also stores tap listeners by action name
 * and takes its size from its parent builder.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.view.View;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.impl.PFrameAttribute;
import co.midalor.xmlscene.attr.impl.PSizeAttribute;
import co.midalor.xmlscene.attr.impl.PViewPositionAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.IXMLSceneWidgetBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class AbsPWidgetBuilder extends AbsPConcreteViewBuilder<View> implements IXMLSceneWidgetBuilder<View> {

	/**
	 * First child node given to addChildViewBuilders; its built view becomes this builder's view.
	 */
	private XMLSceneViewBuilder contentViewBuilder;
	private final HashMap<String, View.OnClickListener> onTapListeners;
	/**
	 * Content attributes waiting for a content node; null once they have been handed over.
	 */
	private ArrayList<IXMLSceneAttribute> contentViewBuilderAttributes;
	/**
	 * Created once from contentViewBuilder with this as parent and reused on later builds.
	 */
	private IXMLSceneConcreteViewBuilder concreteBuilder;
	/**
	 * Cached content build, returned by createNewView until resetPreviousBuildingResult clears it.
	 */
	private BuildingResult result;

	protected AbsPWidgetBuilder() {
		this.onTapListeners = new HashMap<String, View.OnClickListener>();
	}

	@Override
	protected View createNewView(final Context context) {
		if (this.contentViewBuilder == null) {
			return null;
		}

		if (null == this.concreteBuilder) {
			this.concreteBuilder = this.contentViewBuilder.createConcreteViewBuilder(context, this, this.getParentView());
		}

		// Because the result is cached, a second build reuses the same content view instead of
		// building a new one.
		if ((null == result) && (null != this.concreteBuilder)) {
			result = this.concreteBuilder.build(context);
		}

		return (null != result) ? result.view : null;
	}

	@Override
	public IXMLSceneConcreteViewBuilder<View> addChildViewBuilders(Collection<XMLSceneViewBuilder> childViewBuilders) {
		// Ignored once a concrete content builder exists. Only the first child is used and any
		// others are dropped.
		if ((this.concreteBuilder == null) && (childViewBuilders.size() > 0)) {
			this.contentViewBuilder = childViewBuilders.iterator().next();
			this.setupContentViewBuilderAttributes();

			return this;
		}

		return this;
	}

	@Override
	public IXMLSceneConcreteViewBuilder<View> addAttributes(Collection<IXMLSceneAttribute> attributes) {
		if (attributes == null) {
			return this;
		}

		// Starts a new pending list, so content attributes from an earlier call that were not yet
		// handed over are discarded.
		contentViewBuilderAttributes = new ArrayList<IXMLSceneAttribute>();
		ArrayList<IXMLSceneAttribute> myAttributes = new ArrayList<IXMLSceneAttribute>(attributes.size());
		for (IXMLSceneAttribute attr : attributes) {
			if (AbsPWidgetBuilder.isContentAttribute(attr)) {
				contentViewBuilderAttributes.add(attr);
			}
			else {
				myAttributes.add(attr);
			}
		}

		// Hands the content attributes over now if the content node is already known; otherwise
		// addChildViewBuilders does it later.
		this.setupContentViewBuilderAttributes();
		return super.addAttributes(myAttributes);
	}

	@Override
	protected void applyAttribute(IXMLSceneAttribute attribute, BuildingResult<View> buildingResult) {
		if ((null == buildingResult) || (null == buildingResult.builder)) {
			return;
		}
		
		// The base applyAttribute skips results without a view, so the attribute is applied
		// directly first with a null view and then again through the base class when the view
		// exists.
		BuildingResult tmpBuildingResult = new BuildingResult(buildingResult.builder, null, buildingResult.children);
		attribute.apply(tmpBuildingResult);
		
		super.applyAttribute(attribute, buildingResult);
	}

	private void setupContentViewBuilderAttributes() {
		if ((this.contentViewBuilder != null) && (this.contentViewBuilderAttributes != null)) {
			for (IXMLSceneAttribute attribute : contentViewBuilderAttributes) {
				this.contentViewBuilder.addAttribute(attribute);
			}
			contentViewBuilderAttributes = null;
		}
	}

	// size and position attributes are forwarded to the content view
	private static boolean isContentAttribute(IXMLSceneAttribute attribute) {
		return (attribute instanceof PSizeAttribute) || (attribute instanceof PViewPositionAttribute) || (attribute instanceof PFrameAttribute);
	}

	@Override
	public View.OnClickListener getOnTapListenerByName(String actionName) {
		return this.onTapListeners.get(actionName);
	}

	@Override
	public View.OnClickListener addOnTapListener(String actionName, View.OnClickListener onTapListener) {
		return this.onTapListeners.put(actionName, onTapListener);
	}

	@Override
	public View.OnClickListener removeOnTapListener(String actionName) {
		return this.onTapListeners.remove(actionName);
	}

	@Override
	protected List<BuildingResult> insertChildViews(View view, Collection<XMLSceneViewBuilder> builders) {
		// Returns a one-item list holding the cached content result, which may be null, and
		// ignores builders. The content view is this widget's own view, so it is not inserted
		// anywhere.
		return new ArrayList<BuildingResult>(1) {
			{
				this.add(result);
			}
		};
	}
	
	@Override
	public void setParentBuilder(IXMLSceneConcreteViewBuilder pParentBuilder) {
		super.setParentBuilder(pParentBuilder);
		if (null != pParentBuilder) {
			// The parent's size objects are shared, not copied, and replace the WRAP_CONTENT
			// defaults. A null parent leaves the size unchanged.
			this.setWidth(pParentBuilder.getWidth());
			this.setHeight(pParentBuilder.getHeight());
		}
	}
	
	public BuildingResult getBuildingResultResult() {
		return result;
	}

	/**
	 * Only the result is cleared, so the next build rebuilds the content view with the same cached
	 * concrete builder.
	 */
	protected void resetPreviousBuildingResult() {
		this.result = null;
	}
}
