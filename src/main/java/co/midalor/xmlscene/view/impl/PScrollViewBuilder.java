package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.ScrollView;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.autoresize_mask.AutoresizingMask;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;
import co.midalor.xmlscene.attr.impl.PAutoresizingMaskAttribute;
import co.midalor.xmlscene.attr.impl.PIdAttribute;
import co.midalor.xmlscene.attr.impl.PLayoutAttribute;
import co.midalor.xmlscene.attr.impl.PSizeAttribute;
import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;
import co.midalor.xmlscene.constants.XMLSceneViewNames;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builder of ScrollView - container which support scrolling. Container can
 * contain only <strong>one<strong> view.
 * 
 */
public class PScrollViewBuilder extends AScrollViewBuilder {

	/**
	 * ScrollView can contain only one view. You must add one <strong>"view"<strong> as ScrollView and
	 * place all own views inside this <strong>"view"<strong>. Otherwise ScrollView <strong> will not scroll<strong>  
	 * Only one view must be  placed inside.
	 */
	private final XMLSceneViewBuilder contentViewBuilder = new XMLSceneViewBuilder();

	public PScrollViewBuilder() {

		setupContentViewBuilder();
		Collection<XMLSceneViewBuilder> scrollViewBuilderChildren = new ArrayList<XMLSceneViewBuilder>(
				1);

		XMLSceneViewBuilder scrollViewBuilder = createScrollViewBuilder();
		scrollViewBuilderChildren.add(scrollViewBuilder);
		super.addChildViewBuilders(scrollViewBuilderChildren);

	}

	/*
	 * Make the scroll view fill its viewport
	 */
	@Override
	protected ScrollView createNewView(Context context) {
		ScrollView out = super.createNewView(context);
		out.setFillViewport(true);
		return out;
	}

	/*
	 * Firstly we should create view and then define its content view wrapper.
	 */
	private XMLSceneViewBuilder createScrollViewBuilder() {

		XMLSceneViewBuilder scrollViewBuilder = new XMLSceneViewBuilder();

		scrollViewBuilder.setViewName(XMLSceneViewNames.ANDROID_SCROLL_VIEW);
		scrollViewBuilder.addChildViewBuilder(contentViewBuilder);
		
		//move attributes of our built-in content view to the main view
		scrollViewBuilder.addAttribute(createContentSizeAttribute());
		scrollViewBuilder.addAttribute(createAutoresizingMaskAttribute());
		return scrollViewBuilder;
	}

	/*
	 * Create Autoresize mark.
	 */
	private static IXMLSceneAttribute createAutoresizingMaskAttribute() {
		IXMLSceneAttribute out = new PAutoresizingMaskAttribute();

		StringBuilder value = new StringBuilder();

		value.append(AutoresizingMask.FlexibleWidth.name());
		value.append(PAutoresizingMaskAttribute.AUTORESIZING_MASK_SEPARATOR);
		value.append(AutoresizingMask.FlexibleHeight.name());

		out.setupValue(value.toString());
		return out;
	}

	/*
	 * Content view always should take the same size as parent (i.e.
	 * scroll view)
	 */
	private void setupContentViewBuilder() {
		contentViewBuilder.setViewName("view");
		contentViewBuilder.addAttribute(createContentSizeAttribute());
		contentViewBuilder.addAttribute(createContentIdAttribute());
		contentViewBuilder.addAttribute(createAutoresizingMaskAttribute());
	}

	private static PIdAttribute createContentIdAttribute() {
		PIdAttribute idAttribute = new PIdAttribute();
		idAttribute.setupValue(XMLSceneGlobalConstants.PEGASUS_SCROLL_VIEW_CONTENT_ID);
		return idAttribute;
	}

	private static IXMLSceneAttribute createContentSizeAttribute() {
		PSizeAttribute size = new PSizeAttribute();
		size.setupValue("{100%,100%}");
		return size;
	}

	/*
	 * Implementation of addChildViewBuilders method for ScrollView. It adds
	 * child views to the contentViewBuilder.
	 */
	@Override
	public IXMLSceneConcreteViewBuilder<ScrollView> addChildViewBuilders(
			Collection<XMLSceneViewBuilder> childViewBuilders) {
		for (XMLSceneViewBuilder builder : childViewBuilders) {
			contentViewBuilder.addChildViewBuilder(builder);
		}

		return this;
	}

	/*
	 * Implementation of setWidth method for ScrollView. It sets width
	 * for ScrollView.
	 */
	@Override
	public void setWidth(PSizeDimension w) {
		super.setWidth(w);
	}

	/*
	 * Implementation of adding attribute method for ScrollView. Content
	 * Specific attributes are added to the content view builder and other are
	 * added to itself as attribute.
	 */
	@Override
	public IXMLSceneConcreteViewBuilder<ScrollView> addAttributes(
			Collection<IXMLSceneAttribute> attributes) {

		Collection<IXMLSceneAttribute> nonContentAttributes = new ArrayList<IXMLSceneAttribute>();

		if (attributes != null && attributes.size() > 0) {
			for (IXMLSceneAttribute attr : attributes) {
				if (isContentSpecificAttribute(attr)) {
					contentViewBuilder.addAttribute(attr);
				} else {
					nonContentAttributes.add(attr);
				}
			}
		}

		return super.addAttributes(nonContentAttributes);
	}

	/*
	 * Content-specific attribute is attribute with type PLayoutAttribute.
	 */
	private boolean isContentSpecificAttribute(IXMLSceneAttribute attr) {
		return attr instanceof PLayoutAttribute;
	}
}
