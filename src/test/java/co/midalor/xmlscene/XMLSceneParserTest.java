/*
 * Checks what the parser builds from markup. Each known tag maps to its view type, an unknown tag
 * builds nothing (not even its children), and unknown attributes are skipped. An xmlFile attribute
 * pulls in another scene from assets on every build, without adding it twice. A custom tag
 * registered through addBuilder works too. GreetingWidget is shared with TapTest, which also reads
 * its static counter.
 */
package co.midalor.xmlscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import co.midalor.xmlscene.ui.view.PProgressBar;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.ITextViewContainer;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewFactory;
import co.midalor.xmlscene.view.impl.AbsPWidgetBuilder;
import co.midalor.xmlscene.view.impl.PCustomLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Markup to views (job 1), include (job 11) and custom tags (job 13).
 */
@RunWith(RobolectricTestRunner.class)
public class XMLSceneParserTest {

	@Before
	public void setUp() {
		Scenes.useDefaultScale();
	}

	@Test
	public void everyTagBuildsItsViewAndAnUnknownTagNothing() throws Exception {
		// 22 tags sit under the root, but no-such-tag and its label produce no view, so 21
		// children are expected.
		BuildingResult result = Scenes.build("<view>"
				+ "<android-view/><android-scroll-view/><android-horizontal-scroll-view/><android-frame-layout/>"
				+ "<RelativeLayout/><scrollview/><linearLayout/><grid/><label/><htmllabel/><imageview/><textfield/>"
				+ "<button/><tableview/><tableviewcell/><tableviewheader/><spinner-view/><border-view/>"
				+ "<no-such-tag><label/></no-such-tag>"
				+ "<navigationitem/><navigationitemtitle/><barbuttonitem><button/></barbuttonitem></view>");

		// The checks use isInstance, so a subclass also passes. The barbuttonitem entry expects
		// its inner Button to sit directly under the root.
		Class<?>[] expected = { View.class, ScrollView.class, HorizontalScrollView.class, FrameLayout.class,
				PCustomLayout.class, ScrollView.class, LinearLayout.class, PCustomLayout.class, TextView.class,
				TextView.class, ImageView.class, EditText.class, Button.class, ListView.class, ITextViewContainer.class,
				ITextViewContainer.class, PProgressBar.class, PCustomLayout.class, PCustomLayout.class,
				ITextViewContainer.class, Button.class };
		ViewGroup root = (ViewGroup) result.view;
		assertEquals(expected.length, root.getChildCount());
		// The result's children list must have one entry per view actually added.
		assertEquals(expected.length, result.children.size());
		for (int i = 0; i < expected.length; i++) {
			assertTrue(i + ": " + root.getChildAt(i), expected[i].isInstance(root.getChildAt(i)));
		}
	}

	@Test
	public void unknownAttributesAreSkippedAndTheRestApplies() throws Exception {
		BuildingResult result = Scenes.build("<view><label id=\"l\" placeholder=\"p\" bogus=\"1\" text=\"Hi\"/></view>");

		assertEquals("Hi", Scenes.<TextView>find(result, "l").getText().toString());
	}

	@Test
	public void xmlFileIncludesASceneFileFromAssetsOnce() throws Exception {
		XMLSceneViewBuilder parsed = XMLSceneParser.parse(Scenes.stream("<view><view id=\"slot\" xmlFile=\"cells/row.xml\"/></view>"), null);

		// Building the same parsed tree twice checks that the include is not added again on the
		// second build; the included view still has one child.
		for (int build = 0; build < 2; build++) {
			BuildingResult result = parsed.build(Scenes.context(), null, null);
			ViewGroup included = (ViewGroup) ((ViewGroup) result.view).getChildAt(0);
			assertEquals(1, included.getChildCount());
			assertEquals("Included row", Scenes.<TextView>find(result, "row_label").getText().toString());
			// The 200 width comes from the included scene, not from the slot element, which gives
			// no size.
			assertEquals(200, included.getLayoutParams().width);
		}
	}

	@Test
	public void aMissingXmlFileLeavesTheElementAsWritten() throws Exception {
		// When the asset cannot be opened, the element is built from its own attributes.
		BuildingResult result = Scenes.build("<view><label id=\"l\" xmlFile=\"cells/none.xml\" text=\"Still here\"/></view>");

		assertEquals("Still here", Scenes.<TextView>find(result, "l").getText().toString());
	}

	@Test
	public void addBuilderRegistersACustomTag() throws Exception {
		XMLSceneViewFactory.getInstance().addBuilder("greeting", GreetingWidget.class);

		BuildingResult result = Scenes.build("<view><greeting><button id=\"b\" text=\"Hello\"/></greeting></view>");

		// The greeting tag adds no view of its own: its button is the root's first child.
		assertSame(Scenes.find(result, "b"), ((ViewGroup) result.view).getChildAt(0));
		assertNotNull(Scenes.<Button>find(result, "b"));
	}

	/**
	 * A custom widget that holds its own "hello" listener.
	 */
	public static class GreetingWidget extends AbsPWidgetBuilder {
		static int greetings;

		public GreetingWidget() {
			// Registered in the constructor, so each instance built for a greeting tag holds the
			// "hello" listener.
			addOnTapListener("hello", v -> greetings++);
		}
	}
}
