/*
 * Base for builders that turn a set of scene attributes and child node builders into one Android
 * view. build runs a fixed sequence: the onStartBuild hook, then onPreBuildView on each attribute
 * in sorted order, and then createNewView. Next it builds each child recursively and adds it to
 * the view. It then calls the onFinishedBuild hook, clears padding and background, wraps
 * everything in a BuildingResult and applies the attributes to it in the same sorted order.
 * Attribute sorting is cached and redone only after an attribute has been added.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import co.midalor.xmlscene.IOnTapListenerProvider;
import co.midalor.xmlscene.attr.AttributeComparator;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.dimention.PDimension;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class AbsPConcreteViewBuilder<V extends View> implements IXMLSceneConcreteViewBuilder<V> {
	private Collection<IXMLSceneAttribute> attributes;
	/**
	 * Set by the attribute set's add override and cleared by getSortedAttributes. Both single adds
	 * and addAll set it, and so do adds of an element already present, which only costs an extra
	 * sort.
	 */
	private boolean attributesListChanged = false;

	private Collection<XMLSceneViewBuilder> childViewBuilders;
	private PSizeDimension width;
	private PSizeDimension height;
	private IXMLSceneConcreteViewBuilder parentBuilder;
	private View parentView;
	private IOnTapListenerProvider onTapListenerProvider;
	private Comparator<IXMLSceneAttribute> attributeComparator;
	/**
	 * Cached sorted copy of attributes, reused while attributesListChanged is false.
	 */
	private ArrayList<IXMLSceneAttribute> sortedAttributes;

	protected AbsPConcreteViewBuilder() {
		// Width and height start as WRAP_CONTENT until an attribute or subclass sets them.
		this.width = new PSizeDimension(PDimension.DimensionType.WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.height = new PSizeDimension(PDimension.DimensionType.HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.attributeComparator = Collections.reverseOrder(new AttributeComparator());

		// marks the cached sorted list as stale whenever an attribute is added
		LinkedHashSet<IXMLSceneAttribute> attributeSet = new LinkedHashSet<IXMLSceneAttribute>() {
			@Override
			public boolean add(IXMLSceneAttribute object) {
				attributesListChanged = true;
				return super.add(object);
			}
		};
		this.attributes = Collections.synchronizedSet(attributeSet);

		this.childViewBuilders = Collections.synchronizedList(new ArrayList<XMLSceneViewBuilder>());
	}

	@Override
	public IXMLSceneConcreteViewBuilder<V> addAttributes(Collection<IXMLSceneAttribute> attributes) {
		this.attributes.addAll(attributes);
		return this;
	}

	protected void applyAttribute(IXMLSceneAttribute attribute, BuildingResult<V> buildingResult) {
		// Attributes are skipped when no view was created, so a null view gets no attribute
		// effects from this base version.
		if ((null == attribute) || (null == buildingResult) || (null == buildingResult.view)) {
			return;
		}
		
		attribute.apply(buildingResult);
	}

	@Override
	public IXMLSceneConcreteViewBuilder<V> addChildViewBuilders(Collection<XMLSceneViewBuilder> childViewBuilders) {
		this.childViewBuilders.addAll(childViewBuilders);

		return this;
	}

	@Override
	public final BuildingResult<V> build(final Context context) {
		this.onStartBuild(context);

		// notify attributes, in sorted order, before the view is created
		for (final IXMLSceneAttribute attr : getSortedAttributes()) {
			// Runs before the view exists, so attributes can act on this builder and its parent
			// before createNewView reads them.
			attr.onPreBuildView(context,  this.parentBuilder, this);
		}

		final V view = this.createNewView(context);
		
		// Children are built only after this view exists, because they take its Context and are
		// attached to it.
		final List<BuildingResult> childrenBuildingResults = insertChildViews(view, childViewBuilders);

		this.onFinishedBuild(view);

		if (view == null) {
			Log.e(this.getClass().getName(), "null view created for " + this.getClass().getName());
		}
		else {
			// Padding and background are reset before attributes are applied, so padding or
			// background from attributes is kept.
			view.setPadding(0, 0, 0, 0);
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		// The result is returned even when the view is null, with whatever child results were
		// gathered.
		BuildingResult<V> result = new BuildingResult<V>(this, view, childrenBuildingResults);

		// apply attribute property to view
		this.applyAttributes(result);

		return result;
	}

	protected void onStartBuild(final Context context) {
	}

	protected void onFinishedBuild(final V view) {
	}

	protected List<BuildingResult> insertChildViews(View view, Collection<XMLSceneViewBuilder> builders) {
		return insertChildViews(view, builders, true);
	}

	/**
	 * Reads the Context from the created view, so it relies on createNewView having returned one.
	 */
	protected List<BuildingResult> insertChildViews(View view, Collection<XMLSceneViewBuilder> builders, boolean needInsertChildViewsIntoParent) {
		final Context context = view.getContext();

		final ArrayList<BuildingResult> result = new ArrayList<BuildingResult>(builders.size());
		for (final XMLSceneViewBuilder viewBuilder : builders) {
			// Each node gets a new concrete builder with this as parent builder and view as parent
			// view. Nodes with no name or no registered builder are skipped and leave no entry in
			// the result.
			final IXMLSceneConcreteViewBuilder builder = viewBuilder.createConcreteViewBuilder(context, this, view);
			if (builder == null) {
				continue;
			}

			// recursively build children for childviews
			BuildingResult buildResult = builder.build(context);
			// Subclasses can pass false to build children without attaching them to view.
			if (needInsertChildViewsIntoParent) {
				insertView(view, buildResult.view);
			}
			result.add(buildResult);
		}
		return result;
	}

	protected void insertView(View parent, View child) {
		if (null == child) {
			return;
		}

		if (null == parent) {
			return;
		}

		// A non-ViewGroup parent does not receive the child, yet the child's result is still
		// listed.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).addView(child);
		}
	}

	@Override
	public void applyAttributes(BuildingResult<V> buildingResult) {
		if ((null == this.attributes) || (null == buildingResult)) {
			return;
		}

		for (final IXMLSceneAttribute attribute : getSortedAttributes()) {
			this.applyAttribute(attribute, buildingResult);
		}
	}


	/**
	 * Example: after adding A and B the flag is true, so the first call sorts and clears it. A
	 * second call returns the same list. Adding C sets the flag again and forces a new sort.
	 */
	private ArrayList<IXMLSceneAttribute> getSortedAttributes(){
		if (sortedAttributes != null && !attributesListChanged)
			return sortedAttributes;
		attributesListChanged = false;
		sortedAttributes = new ArrayList<IXMLSceneAttribute>(this.attributes);
		Collections.sort(sortedAttributes, attributeComparator);
		return sortedAttributes;
	}
	
	/**
	 * Subclasses create the view here; a null return is logged by build and skips the attribute
	 * step.
	 */
	protected abstract V createNewView(Context context);

	@Override
	public PSizeDimension getWidth() {
		return width;
	}

	@Override
	public void setWidth(PSizeDimension pWidth) {
		width = pWidth;
	}

	@Override
	public PSizeDimension getHeight() {
		return height;
	}

	@Override
	public void setHeight(PSizeDimension pHeight) {
		height = pHeight;
	}

	@Override
	public IXMLSceneConcreteViewBuilder getParentBuilder() {
		return parentBuilder;
	}

	@Override
	public void setParentBuilder(IXMLSceneConcreteViewBuilder parent) {
		this.parentBuilder = parent;
	}

	@Override
	public void setParentView(View parentView) {
		this.parentView = parentView;
	}
	
	@Override
	public View getParentView() {
		return parentView;
	}

	@Override
	public void setOnTapListenerProvider(IOnTapListenerProvider provider) {
		this.onTapListenerProvider = provider;
	}

	@Override
	public IOnTapListenerProvider getOnTapListenerProvider() {
		return onTapListenerProvider;
	}

	@Override
	public Collection<IXMLSceneAttribute> getAttributes() {
		return new ArrayList<IXMLSceneAttribute>(this.attributes);
	}

	@Override
	public Collection<XMLSceneViewBuilder> getChildViewBuilders() {
		return new ArrayList<XMLSceneViewBuilder>(this.childViewBuilders);
	}
}
