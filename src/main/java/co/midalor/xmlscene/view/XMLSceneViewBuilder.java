/*
 * Describes one node of a scene: a view name, a set of attributes and child node builders.
 * createConcreteViewBuilder first applies the attributes to this node in sorted order. It then
 * asks XMLSceneViewFactory for a fresh concrete builder registered under the name, links it to its
 * parent builder and parent view, and hands over the children and attributes. build runs that
 * concrete builder, so a whole tree is built by calling build on the root.
 */
package co.midalor.xmlscene.view;

import android.content.Context;
import android.view.View;

import co.midalor.xmlscene.IAssetsContext;
import co.midalor.xmlscene.attr.AttributeComparator;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.impl.PXmlFileAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class XMLSceneViewBuilder {
	private final DefaultAssetsContext assetsContext;
	private final Comparator<IXMLSceneAttribute> attributeComparator;
	private String viewName;
	private final Collection<IXMLSceneAttribute> attributes;
	private final Collection<XMLSceneViewBuilder> childViewBuilders;

	public XMLSceneViewBuilder() {
		this.assetsContext = new DefaultAssetsContext();
		// Reversed comparator, so attributes that AttributeComparator ranks highest come first
		// when sorted.
		this.attributeComparator = Collections.reverseOrder(new AttributeComparator());
		// Insertion-ordered set, so an attribute equal to one already added is dropped.
		this.attributes = Collections.synchronizedSet(new LinkedHashSet<IXMLSceneAttribute>());
		this.childViewBuilders = Collections.synchronizedList(new ArrayList<XMLSceneViewBuilder>());
	}

	public XMLSceneViewBuilder setViewName(final String viewName) {
		this.viewName = viewName;
		return this;
	}
	
	public XMLSceneViewBuilder addChildViewBuilder(final XMLSceneViewBuilder childViewBuilder) {
		if (childViewBuilder == null) {
			return this;
		}
		
		// A child builder already present (by equals) is not added twice; a null child is ignored
		// above.
		if (!this.childViewBuilders.contains(childViewBuilder)) {
			this.childViewBuilders.add(childViewBuilder);
		}
		
		return this;
	}

	public XMLSceneViewBuilder addAttribute(final IXMLSceneAttribute attr) {
		if (attr == null) {
			return this;
		}

		this.attributes.add(attr);

		return this;
	}

	/**
	 * Gives null when there is no view name or no builder is registered for it.
	 */
	public BuildingResult build(final Context context, IXMLSceneConcreteViewBuilder parentBuilder, View parentView) {
		final IXMLSceneConcreteViewBuilder<?> builder = this.createConcreteViewBuilder(context, parentBuilder, parentView);

		if (builder != null) {
			return builder.build(context);
		}

		return null;
	}

	public IXMLSceneConcreteViewBuilder createConcreteViewBuilder(final Context context, IXMLSceneConcreteViewBuilder parentBuilder, View parentView) {
		if (this.viewName == null) {
			return null;
		}

		final ArrayList<IXMLSceneAttribute> sortedAttributes = this.getSortedAttributes();
		// When the highest-ranked attribute is a PXmlFileAttribute, only that one is applied to
		// this node here. Otherwise every attribute is applied in sorted order. Each gets this
		// builder, so anything it sets on the node is seen by the factory lookup below.
		if (sortedAttributes.size() > 0 && sortedAttributes.get(0) instanceof PXmlFileAttribute) {
			sortedAttributes.get(0).apply(context,  this);
		}
		else {
			for (final IXMLSceneAttribute attr : sortedAttributes) {
				attr.apply(context,  this);
			}
		}

		// The factory returns a new instance on each call, so every call yields a separate
		// concrete builder.
		final IXMLSceneConcreteViewBuilder<?> builder = XMLSceneViewFactory.getInstance().getBuilder(this.viewName);
		if (builder != null) {
			builder.setParentBuilder(parentBuilder);
			builder.setParentView(parentView);
			if (null != parentBuilder) {
				// The tap listener provider is inherited only when a parent builder is given; a
				// root keeps none.
				builder.setOnTapListenerProvider(parentBuilder.getOnTapListenerProvider());
			}

			// add a group of childbuilders to current builder
			builder.addChildViewBuilders(this.childViewBuilders);
			
			// add a group of attributes to current builder
			builder.addAttributes(this.attributes);
		}

		return builder;
	}

	private ArrayList<IXMLSceneAttribute> getSortedAttributes() {
		// Sorts a copy, so the set itself keeps insertion order for getAttributes and for the
		// concrete builder.
		final ArrayList<IXMLSceneAttribute> result = new ArrayList<IXMLSceneAttribute>(this.attributes);
		Collections.sort(result, this.attributeComparator);
		return result;
	}

	/**
	 * The given context is stored inside the wrapping DefaultAssetsContext; getAssetsContext
	 * returns that wrapper, not the object passed here.
	 */
	public void setAssetsContext(final IAssetsContext assetsContext) {
		this.assetsContext.setExternalAssetsContext(assetsContext);
	}

	public IAssetsContext getAssetsContext() {
		return this.assetsContext;
	}

	public String getViewName() {
		return this.viewName;
	}

	/**
	 * Returns a copy, so changing the list does not change this builder.
	 */
	public List<IXMLSceneAttribute> getAttributes() {
		return new ArrayList<IXMLSceneAttribute>(this.attributes);
	}

	public List<XMLSceneViewBuilder> getChildViewBuilders() {
		return new ArrayList<XMLSceneViewBuilder>(this.childViewBuilders);
	}

	public int getChildViewBuildersCount() {
		return this.childViewBuilders.size();
	}
}
