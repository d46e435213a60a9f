/*
 * Maps scene tag names to concrete builder classes and creates a new builder instance per request.
 * One shared instance is created lazily and filled with the built-in names. addBuilder can add or
 * replace names later. XMLSceneViewBuilder calls getBuilder with its view name, and a null result
 * means the name has no view.
 */
package co.midalor.xmlscene.view;

import android.util.Log;

import co.midalor.xmlscene.constants.XMLSceneViewNames;
import co.midalor.xmlscene.view.impl.AFrameLayoutBuilder;
import co.midalor.xmlscene.view.impl.AHorizontalViewBuilder;
import co.midalor.xmlscene.view.impl.AScrollViewBuilder;
import co.midalor.xmlscene.view.impl.AViewBuilder;
import co.midalor.xmlscene.view.impl.PBarButtonItemBuilder;
import co.midalor.xmlscene.view.impl.PBorderViewBuilder;
import co.midalor.xmlscene.view.impl.PButtonBuilder;
import co.midalor.xmlscene.view.impl.PGridViewBuilder;
import co.midalor.xmlscene.view.impl.PHtmlLabelBuilder;
import co.midalor.xmlscene.view.impl.PImageViewBuilder;
import co.midalor.xmlscene.view.impl.PLabelViewBuilder;
import co.midalor.xmlscene.view.impl.PLinearLayoutBuilder;
import co.midalor.xmlscene.view.impl.PNavigationItemTitle;
import co.midalor.xmlscene.view.impl.PNavigationItemViewBuilder;
import co.midalor.xmlscene.view.impl.PRelativeLayoutBuilder;
import co.midalor.xmlscene.view.impl.PSceneViewBuilder;
import co.midalor.xmlscene.view.impl.PScrollViewBuilder;
import co.midalor.xmlscene.view.impl.PSpinnerViewBuilder;
import co.midalor.xmlscene.view.impl.PTableViewBuilder;
import co.midalor.xmlscene.view.impl.PTableViewCellBuilder;
import co.midalor.xmlscene.view.impl.PTableViewHeaderBuilder;
import co.midalor.xmlscene.view.impl.PTextFieldBuilder;

import java.util.HashMap;

public class XMLSceneViewFactory {
	private static final String TAG = XMLSceneViewFactory.class.getSimpleName();

	/**
	 * Lazily created by getInstance; all callers share it.
	 */
	private static XMLSceneViewFactory instance = null;

	/**
	 * Lock used only while creating the singleton.
	 */
	private static final Object syncObject = new Object();
	/**
	 * Keys are exact, case-sensitive tag names. One builder class can sit under several names:
	 * "view" and "RelativeLayout" both map to PRelativeLayoutBuilder.
	 */
	private final HashMap<String, Class<? extends IXMLSceneConcreteViewBuilder>> buildersMap;

	private XMLSceneViewFactory() {
		buildersMap = new HashMap<String, Class<? extends IXMLSceneConcreteViewBuilder>>();

		// put builders class to map
		buildersMap.put(XMLSceneViewNames.ANDROID_VIEW, AViewBuilder.class);
		buildersMap.put(XMLSceneViewNames.ANDROID_SCROLL_VIEW, AScrollViewBuilder.class);
		buildersMap.put(XMLSceneViewNames.ANDROID_HORIZONTAL_SCROLL_VIEW, AHorizontalViewBuilder.class);
		buildersMap.put(XMLSceneViewNames.ANDROID_FRAME_LAYOUT, AFrameLayoutBuilder.class);
		buildersMap.put("scene", PSceneViewBuilder.class);
		buildersMap.put("navigationitem", PNavigationItemViewBuilder.class);
		buildersMap.put("navigationitemtitle", PNavigationItemTitle.class);
		buildersMap.put("barbuttonitem", PBarButtonItemBuilder.class);
		buildersMap.put("view", PRelativeLayoutBuilder.class);
		buildersMap.put("scrollview", PScrollViewBuilder.class);
		buildersMap.put("linearLayout", PLinearLayoutBuilder.class);
		buildersMap.put("grid", PGridViewBuilder.class);
		buildersMap.put("label", PLabelViewBuilder.class);
		buildersMap.put("imageview", PImageViewBuilder.class);
		buildersMap.put("RelativeLayout", PRelativeLayoutBuilder.class);
		buildersMap.put("textfield", PTextFieldBuilder.class);
		buildersMap.put("button", PButtonBuilder.class);
		buildersMap.put("tableview", PTableViewBuilder.class);
		buildersMap.put("tableviewcell", PTableViewCellBuilder.class);
		buildersMap.put("spinner-view", PSpinnerViewBuilder.class);
		buildersMap.put("border-view", PBorderViewBuilder.class);
		buildersMap.put("htmllabel", PHtmlLabelBuilder.class);
		buildersMap.put("tableviewheader", PTableViewHeaderBuilder.class);
	}

	/**
	 * Checks once without the lock and again inside it, so threads that race on the first call
	 * construct only one factory.
	 */
	public static XMLSceneViewFactory getInstance() {
		if (XMLSceneViewFactory.instance == null) {
			synchronized (XMLSceneViewFactory.syncObject) {
				if (XMLSceneViewFactory.instance == null) {
					XMLSceneViewFactory.instance = new XMLSceneViewFactory();
				}
			}
		}

		return XMLSceneViewFactory.instance;
	}

	/**
	 * Creates the builder through reflection with its no-argument constructor, so each registered
	 * class needs an accessible one. A name that is not registered, or a class that fails to
	 * instantiate, gives null; the failure is logged.
	 */
	public IXMLSceneConcreteViewBuilder getBuilder(String name) {
		Class<? extends IXMLSceneConcreteViewBuilder> builderClass = buildersMap.get(name);
		if (null == builderClass) {
			return null;
		}

		try {
			return builderClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			Log.e(TAG, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Only checks registration; it does not try to instantiate the class.
	 */
	public boolean hasBuilderForViewName(String viewName) {
		return buildersMap.containsKey(viewName);
	}

	/**
	 * register builder class to factory map
	 * <p/>
	 * in case same tag name exist, use latest builder
	 *
	 * @param tagName
	 * @param builderClass
	 */
	public void addBuilder(String tagName, Class<? extends IXMLSceneConcreteViewBuilder> builderClass) {
		// Later registrations replace earlier ones, including the built-in names, and affect every
		// later getBuilder call.
		synchronized (buildersMap) {
			buildersMap.put(tagName, builderClass);
		}
	}
}
