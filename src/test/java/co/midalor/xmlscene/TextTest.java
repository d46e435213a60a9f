/*
 * Checks how text attributes reach a TextView. Text keys are resolved through the caller's assets
 * context on nested nodes, with the literal text kept when the context returns null. Font, colour,
 * alignment and line count have defaults, and values that cannot be read fall back to them. Also
 * covered: DIPS text sizing, shadow attributes in either order, and HTML labels.
 */
package co.midalor.xmlscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.TextView;

import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Text attributes (job 5).
 */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

	@Before
	public void setUp() {
		Scenes.useDefaultScale();
	}

	@Test
	public void textComesThroughTheCallersAssetsContextOnEveryNode() throws Exception {
		IAssetsContext strings = new IAssetsContext() {
			@Override
			public Bitmap getImage(Context context, String path) {
				return null;
			}

			@Override
			public String getString(Context context, String key) {
				// Returning null for other keys is expected to make the label show the attribute
				// value as written.
				return "greeting".equals(key) ? "Hello" : null;
			}
		};

		BuildingResult result = Scenes.build("<view><view><label id=\"a\" text=\"greeting\"/><label id=\"b\" text=\"as written\"/></view></view>",
				strings, null);

		assertEquals("Hello", text(result, "a"));
		assertEquals("as written", text(result, "b"));
	}

	@Test
	public void labelDefaultsAndTheirOverrides() throws Exception {
		BuildingResult result = Scenes.build("<view><label id=\"plain\"/>"
				+ "<label id=\"styled\" font=\"monospace 20\" textColor=\"#FF0000\" textAlignment=\"right\" numberOfLines=\"0\"/>"
				+ "<label id=\"unreadable\" font=\"system big\" textColor=\"no-colour\" textAlignment=\"justified\" numberOfLines=\"many\"/></view>");

		TextView plain = Scenes.find(result, "plain");
		// Default label: size 14 scaled by 0.64 under this scale setup, white text, left alignment
		// and a single line.
		assertEquals(14 * 0.64f, plain.getTextSize(), 0.01f);
		assertEquals(Color.WHITE, plain.getCurrentTextColor());
		assertEquals(Gravity.LEFT, plain.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(1, plain.getMaxLines());

		TextView styled = Scenes.find(result, "styled");
		// "monospace 20" sets the family and size; numberOfLines 0 means no limit, so maxLines is
		// Integer.MAX_VALUE.
		assertEquals(20 * 0.64f, styled.getTextSize(), 0.01f);
		assertEquals(Typeface.create("monospace", Typeface.NORMAL), styled.getTypeface());
		assertEquals(Color.RED, styled.getCurrentTextColor());
		assertEquals(Gravity.RIGHT, styled.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(Integer.MAX_VALUE, styled.getMaxLines());

		TextView unreadable = Scenes.find(result, "unreadable");
		// Every unreadable value falls back to the default, the same as the plain label.
		assertEquals(14 * 0.64f, unreadable.getTextSize(), 0.01f);
		assertEquals(Color.WHITE, unreadable.getCurrentTextColor());
		assertEquals(Gravity.LEFT, unreadable.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(1, unreadable.getMaxLines());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dipsModeSizesTextByDensity() throws Exception {
		XMLSceneUtils.scaleMode = XMLSceneUtils.ScaleMode.DIPS;

		BuildingResult result = Scenes.build("<view><label id=\"l\" font=\"system 20\"/></view>");

		// At hdpi the density is 1.5, so size 20 → 30 px, with no 0.64 factor in DIPS mode.
		assertEquals(30f, Scenes.<TextView>find(result, "l").getTextSize(), 0.01f);
	}

	@Test
	public void shadowTakesColourAndOffsetInEitherOrder() throws Exception {
		BuildingResult result = Scenes.build("<view>"
				+ "<label id=\"colourFirst\" shadowColor=\"green\" shadowOffset=\"{2,3}\"/>"
				+ "<label id=\"offsetFirst\" shadowOffset=\"{2,3}\" shadowColor=\"green\"/>"
				+ "<label id=\"unreadable\" shadowColor=\"green\" shadowOffset=\"3,5\"/></view>");

		// Both attribute orders must give the same colour and a 2,3 offset, so the shadow does not
		// depend on which attribute is applied last.
		for (String id : new String[] { "colourFirst", "offsetFirst" }) {
			TextView label = Scenes.find(result, id);
			assertEquals(id, Color.GREEN, label.getShadowColor());
			assertEquals(id, 2f, label.getShadowDx(), 0.01f);
			assertEquals(id, 3f, label.getShadowDy(), 0.01f);
		}
		TextView unreadable = Scenes.find(result, "unreadable");
		assertEquals(Color.GREEN, unreadable.getShadowColor());
		// The offset without braces is not read, so dx stays 0 while the colour still applies.
		assertEquals(0f, unreadable.getShadowDx(), 0.01f);
	}

	@Test
	public void htmllabelShowsItsHtml() throws Exception {
		// The XML escapes are decoded by the parser into <b>Bold</b> text, which is then rendered
		// as HTML.
		BuildingResult result = Scenes.build("<view><htmllabel id=\"h\" text=\"&lt;b&gt;Bold&lt;/b&gt; text\"/></view>");

		CharSequence shown = Scenes.<TextView>find(result, "h").getText();
		assertEquals("Bold text", shown.toString());
		StyleSpan[] spans = ((Spanned) shown).getSpans(0, shown.length(), StyleSpan.class);
		// One bold StyleSpan covering "Bold" is expected; the tags themselves do not appear in the
		// shown text.
		assertEquals(1, spans.length);
		assertTrue(spans[0].getStyle() == Typeface.BOLD);
	}

	private static String text(BuildingResult result, String id) {
		return Scenes.<TextView>find(result, id).getText().toString();
	}
}
