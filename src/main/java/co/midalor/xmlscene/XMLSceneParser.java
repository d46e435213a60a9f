/*
 * Turns a scene markup stream into a tree of XMLSceneViewBuilder nodes. parse walks the
 * pull-parser events once and keeps a stack of the elements still open. Each start tag becomes a
 * node through createNode, is added as the last child of the node on top of the stack, and is then
 * pushed; each end tag pops it. createNode looks up each attribute name in the ATTRIBUTES table,
 * makes a fresh attribute object by reflection, gives it the raw value and adds it to the node.
 * The table is filled once when the class loads and is only read after that.
 */
package co.midalor.xmlscene;

import android.util.Log;
import android.util.Xml;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.impl.PAnimationDurationAttribute;
import co.midalor.xmlscene.attr.impl.PAutoresizingMaskAttribute;
import co.midalor.xmlscene.attr.impl.PBorderImageAttribute;
import co.midalor.xmlscene.attr.impl.PEdgeInsetsAttribute;
import co.midalor.xmlscene.attr.impl.PFontAttribute;
import co.midalor.xmlscene.attr.impl.PFrameAttribute;
import co.midalor.xmlscene.attr.impl.PGravityAttribute;
import co.midalor.xmlscene.attr.impl.PIdAttribute;
import co.midalor.xmlscene.attr.impl.PImageAttribute;
import co.midalor.xmlscene.attr.impl.PImageSelectedAttribute;
import co.midalor.xmlscene.attr.impl.PLayoutAttribute;
import co.midalor.xmlscene.attr.impl.PListViewContentType;
import co.midalor.xmlscene.attr.impl.PNumberOfLinesAttribute;
import co.midalor.xmlscene.attr.impl.POnTapAttribute;
import co.midalor.xmlscene.attr.impl.PPaddingAttribute;
import co.midalor.xmlscene.attr.impl.PPositionAttribute;
import co.midalor.xmlscene.attr.impl.PSizeAttribute;
import co.midalor.xmlscene.attr.impl.PTextAligmentAttribute;
import co.midalor.xmlscene.attr.impl.PTextAttribute;
import co.midalor.xmlscene.attr.impl.PTextColorAttribute;
import co.midalor.xmlscene.attr.impl.PTextShadowColorAttribute;
import co.midalor.xmlscene.attr.impl.PTextShadowOffsetAttribute;
import co.midalor.xmlscene.attr.impl.PViewControllerInsetsAttribute;
import co.midalor.xmlscene.attr.impl.PViewPositionAttribute;
import co.midalor.xmlscene.attr.impl.PXmlFileAttribute;
import co.midalor.xmlscene.constants.XMLSceneAttributeNames;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads scene markup: each element becomes an XMLSceneViewBuilder named by its tag, with its known
 * attributes and its child elements in order.
 */
public final class XMLSceneParser {

	private static final String TAG = XMLSceneParser.class.getSimpleName();

	/**
	 * Maps a markup attribute name to the class that handles it. createNode makes a new instance
	 * through the class's no-argument constructor for each occurrence, so no two nodes share an
	 * attribute object. A name that is not a key here makes that attribute be skipped.
	 */
	private static final Map<String, Class<? extends IXMLSceneAttribute>> ATTRIBUTES = new HashMap<String, Class<? extends IXMLSceneAttribute>>();

	static {
		ATTRIBUTES.put(XMLSceneAttributeNames.FRAME, PFrameAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.SIZE, PSizeAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.ORIGIN, PViewPositionAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.POSITION, PPositionAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.LAYOUT, PLayoutAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.TEXT, PTextAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.ID, PIdAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.IMAGE, PImageAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.IMAGE_SELECTED, PImageSelectedAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.TEXT_ALIGNMENT, PTextAligmentAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.GRAVITY, PGravityAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.ON_TAP, POnTapAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.LIST_VIEW_CONTENT_TYPE, PListViewContentType.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.NUMBER_OF_LINES, PNumberOfLinesAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.XML_FILE, PXmlFileAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.FONT, PFontAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.TEXT_COLOR, PTextColorAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.TEXT_SHADOW_COLOR, PTextShadowColorAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.TEXT_SHADOW_OFFSET, PTextShadowOffsetAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.AUTORESIZING_MASK, PAutoresizingMaskAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.VIEW_CONTROLLER_INSETS, PViewControllerInsetsAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.PADDING, PPaddingAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.ANIMATION_DURATION, PAnimationDurationAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.BORDER_IMAGE, PBorderImageAttribute.class);
		ATTRIBUTES.put(XMLSceneAttributeNames.EDGE_INSETS, PEdgeInsetsAttribute.class);
	}

	private XMLSceneParser() {
	}

	/**
	 * Returns the root element's builder, or null for markup without one. The assets context, which
	 * may be null, is set on every node.
	 */
	public static XMLSceneViewBuilder parse(final InputStream xml, final IAssetsContext assetsContext)
			throws XmlPullParserException, IOException {
		// Passing null as the encoding to setInput lets the pull parser detect the encoding from
		// the stream itself.
		final XmlPullParser parser = Xml.newPullParser();
		parser.setInput(xml, null);

		XMLSceneViewBuilder root = null;
		final Deque<XMLSceneViewBuilder> openElements = new ArrayDeque<XMLSceneViewBuilder>();
		// The first event is START_DOCUMENT. It matches neither tag case, so the loop just moves
		// on; text, comments and other events are passed over in the same way.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				final XMLSceneViewBuilder node = createNode(parser, assetsContext);
				// An empty stack means no element is open, so this start tag is the document root.
				if (openElements.isEmpty()) {
					root = node;
				} else {
					// peek gives the innermost open element, which is the parent, so children are
					// appended in document order.
					openElements.peek().addChildViewBuilder(node);
				}
				openElements.push(node);
			} else if (event == XmlPullParser.END_TAG) {
				// Each end tag closes the element pushed last, so popping makes the parent the top
				// again. For "<a><b/><c/></a>" the stack goes a, a b, a, a c, a, empty, and a ends
				// with the children b then c.
				openElements.pop();
			}
		}
		// Still null when the stream held no element at all.
		return root;
	}

	private static XMLSceneViewBuilder createNode(final XmlPullParser parser, final IAssetsContext assetsContext) {
		final XMLSceneViewBuilder node = new XMLSceneViewBuilder();
		// The tag name becomes the node's view name.
		node.setViewName(parser.getName());
		node.setAssetsContext(assetsContext);

		// Attributes are added to the node in markup order.
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			final String name = parser.getAttributeName(i);
			final Class<? extends IXMLSceneAttribute> attributeClass = ATTRIBUTES.get(name);
			// An unknown name is logged and dropped, so one stray attribute does not stop the rest
			// of the element from being read.
			if (attributeClass == null) {
				Log.w(TAG, "Attribute [" + name + "] of <" + parser.getName() + "> is skipped");
				continue;
			}
			try {
				// If the class cannot be instantiated, the exception is logged and only this
				// attribute is lost. setupValue runs before addAttribute, so the node only holds
				// attributes that have their value. A runtime exception thrown by setupValue is
				// not caught here and leaves parse.
				final IXMLSceneAttribute attribute = attributeClass.newInstance();
				attribute.setupValue(parser.getAttributeValue(i));
				node.addAttribute(attribute);
			} catch (InstantiationException | IllegalAccessException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return node;
	}
}
