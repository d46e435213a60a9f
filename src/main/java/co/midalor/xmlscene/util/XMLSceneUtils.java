/*
 * Stores a scene id on a view as a tag under one fixed key and finds it again. It also holds
 * static settings for scaling and text views that are shared process-wide. setIdToView writes the
 * key that findXMLViewById and getId(View) read. getId(builder) instead reads the id from a
 * builder's PIdAttribute.
 */
package co.midalor.xmlscene.util;

import android.view.View;
import android.view.ViewGroup;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.impl.PIdAttribute;
import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;

import java.util.Collection;

public final class XMLSceneUtils {

	public static enum TextViewMode {
		DEFAULT, NOPADDING
	}

	public static enum ScaleMode {
		DIPS, FIXED
	}

	public static ScaleMode scaleMode = ScaleMode.FIXED;
	public static TextViewMode textViewMode = TextViewMode.DEFAULT;
	public static int fixedScaleHeight = 0;
	public static float textScaleHeight = 0.64f;

	/**
	 * Searches depth-first, checking each view before its children, and returns the first view
	 * whose tag equals id by equals(). A null view or id, or no match, gives null.
	 */
	public static View findXMLViewById(final View view, final Object id) {
		if (null == view) {
			return null;
		}

		if (null == id) {
			return null;
		}

		final Object objectId = view.getTag(XMLSceneGlobalConstants.XML_SCENE_VIEW_ID_TAG_KEY);

		if ((null != objectId) && objectId.equals(id)) {
			return view;
		}

		if (view instanceof ViewGroup) {
			final ViewGroup viewGroup = (ViewGroup) view;

			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				final View result = XMLSceneUtils.findXMLViewById(viewGroup.getChildAt(i), id);

				if (null != result) {
					return result;
				}
			}
		}

		return null;
	}

	public static void setIdToView(final View view, final Object id) {
		if (null == view) {
			return;
		}

		view.setTag(XMLSceneGlobalConstants.XML_SCENE_VIEW_ID_TAG_KEY, id);
	}

	/**
	 * Returns the value of the first PIdAttribute in the builder's attribute order, or null when
	 * there is none.
	 */
	public static String getId(IXMLSceneConcreteViewBuilder builder) {
		for (IXMLSceneAttribute attribute : (Collection<IXMLSceneAttribute>) builder.getAttributes()) {
			if (attribute instanceof PIdAttribute) {
				return ((PIdAttribute) attribute).getValue();
			}
		}
		return null;
	}

	public static String getId(View view) {
		if (null == view) {
			return null;
		}

		Object out = view.getTag(XMLSceneGlobalConstants.XML_SCENE_VIEW_ID_TAG_KEY);
		// Non-String ids, such as an Integer set through setIdToView, come back as null here.
		return out instanceof String ? (String) out : null;
	}
}
