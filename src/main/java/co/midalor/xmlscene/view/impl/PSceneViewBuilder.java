/*
 * Builds the root view of a scene: a vertical LinearLayout that fills its parent. Its two
 * children, created in the constructor, are a RelativeLayout container for navigation items and a
 * content "view" below it. The constructor registers both through the superclass, which bypasses
 * this class's override. The override then routes every child added later. Builders named
 * "navigationitem" go into the navigation container. All other builders get a flexible width and
 * height autoresizing mask and go into the content view.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.LinearLayout;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.autoresize_mask.AutoresizingMask;
import co.midalor.xmlscene.attr.impl.PAutoresizingMaskAttribute;
import co.midalor.xmlscene.attr.impl.PIdAttribute;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * XML and View container which represents scene
 * 
 */
public class PSceneViewBuilder extends PLinearLayoutBuilder {

	/**
	 * Public id strings given to the two fixed children, so other code can refer to them by the
	 * same ids.
	 */
	public static final String SCENE_CONTENT_PEGASUS_VIEW_ID = "scene_content";
	public static final String NAVIGATION_BAR_CONTAINER_PEGASUS_VIEW_ID = "navigation_bar_container";

	private XMLSceneViewBuilder navigationItemContainer;
	private XMLSceneViewBuilder sceneContent;

	public PSceneViewBuilder() {
		addSceneSizeAttribute();

		Collection<XMLSceneViewBuilder> childViews = new ArrayList<XMLSceneViewBuilder>(
				2);

		navigationItemContainer = createNavigationItemContainer();
		sceneContent = createSceneContent();

		childViews.add(navigationItemContainer);
		childViews.add(sceneContent);

		// Calling the superclass adds both as direct children, whereas this class's override would
		// route them into the containers instead.
		super.addChildViewBuilders(childViews);
	}

	@Override
	protected LinearLayout createNewView(Context context) {
		LinearLayout out = super.createNewView(context);
		// Vertical orientation stacks the children in the order they were added, so the navigation
		// container sits above the content.
		out.setOrientation(LinearLayout.VERTICAL);
		return out;
	}

	private static XMLSceneViewBuilder createSceneContent() {
		XMLSceneViewBuilder out = new XMLSceneViewBuilder();

		out.setViewName("view");
		out.addAttribute(createIdAttribute(SCENE_CONTENT_PEGASUS_VIEW_ID));
		out.addAttribute(AttrUtil.MATCH_PARENT_SIZE_ATTRIBUTE);
		return out;
	}

	private static IXMLSceneAttribute createIdAttribute(String id) {
		IXMLSceneAttribute out = new PIdAttribute();
		out.setupValue(id);
		return out;
	}

	private static XMLSceneViewBuilder createNavigationItemContainer() {
		XMLSceneViewBuilder out = new XMLSceneViewBuilder();
		out.setViewName("RelativeLayout");
		out.addAttribute(createIdAttribute(NAVIGATION_BAR_CONTAINER_PEGASUS_VIEW_ID));
		return out;
	}

	private void addSceneSizeAttribute() {
		Collection<IXMLSceneAttribute> attrs = new ArrayList<IXMLSceneAttribute>(
				1);
		attrs.add(AttrUtil.MATCH_PARENT_SIZE_ATTRIBUTE);
		addAttributes(attrs);
	}

	@Override
	public IXMLSceneConcreteViewBuilder<LinearLayout> addChildViewBuilders(
			Collection<XMLSceneViewBuilder> childViewBuilders) {
		// Null or empty input adds nothing and still returns this for chaining.
		if (childViewBuilders != null && childViewBuilders.size() > 0) {
			for (XMLSceneViewBuilder builder : childViewBuilders) {
				// The match is exact and case-sensitive, and the constant-first form also handles
				// a null view name, which then counts as content.
				if ("navigationitem".equals(builder
						.getViewName())) {

					navigationItemContainer.addChildViewBuilder(builder);
				} else {
					// The value joins the two mask names with the attribute's separator, so each
					// content child stretches in both directions with the content view.
					IXMLSceneAttribute attr = new PAutoresizingMaskAttribute();
					StringBuilder value = new StringBuilder();

					value.append(AutoresizingMask.FlexibleWidth.name());
					value.append(PAutoresizingMaskAttribute.AUTORESIZING_MASK_SEPARATOR);
					value.append(AutoresizingMask.FlexibleHeight.name());

					attr.setupValue(value.toString());
					builder.addAttribute(attr);

					sceneContent.addChildViewBuilder(builder);
				}
			}
		}

		return this;
	}
}
