/*
 * Starts ExampleActivity under Robolectric, prints its laid-out view tree and checks the result.
 * The navigation bar is 44 high, the content starts at the bar's bottom and ends at its parent's
 * bottom, and the title and table are filled. Tapping the two bar buttons changes the greeting
 * text.
 */
package co.midalor.xmlscene.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.midalor.xmlscene.util.XMLSceneUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the example and prints the view tree it shows (job 10: a scene stacks its bar over content
 * that fills the rest).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	@Test
	public void showsBarOverContentAndAnswersTaps() {
		// setup() takes the activity through create, start and resume.
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// Runs pending main-looper work, including the layout pass, so the sizes and positions
		// read below are set.
		ShadowLooper.idleMainLooper();
		View root = activity.findViewById(android.R.id.content);
		print(root, "");

		View bar = XMLSceneUtils.findXMLViewById(root, "navigation_bar_container");
		View content = XMLSceneUtils.findXMLViewById(root, "scene_content");
		assertEquals(44, bar.getHeight());
		// The content starts at the bar's bottom and reaches its parent's bottom, so together they
		// fill the height.
		assertEquals(bar.getBottom(), content.getTop());
		assertEquals(((View) content.getParent()).getHeight(), content.getBottom());
		assertEquals("Example", ((TextView) XMLSceneUtils.findXMLViewById(root, "navigation_item_title_label")).getText().toString());
		assertEquals(2, ((ListView) XMLSceneUtils.findXMLViewById(root, "table")).getAdapter().getCount());

		XMLSceneUtils.findXMLViewById(root, "tap_button").performClick();
		assertEquals("Tapped", ((TextView) XMLSceneUtils.findXMLViewById(root, "greeting")).getText().toString());
		View next = XMLSceneUtils.findXMLViewById(root, "next_button");
		// The next button sits at the bar's right edge, within 10 px of its width.
		assertTrue(next.getRight() > bar.getWidth() - 10);
		next.performClick();
		assertEquals("Next", ((TextView) XMLSceneUtils.findXMLViewById(root, "greeting")).getText().toString());
	}

	/**
	 * Depth first, two more spaces of indent per level; each line shows class, XML id, text, size
	 * and position.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String id = XMLSceneUtils.getId(view) == null ? "" : " #" + XMLSceneUtils.getId(view);
		System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight()
				+ " at " + view.getLeft() + "," + view.getTop());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
