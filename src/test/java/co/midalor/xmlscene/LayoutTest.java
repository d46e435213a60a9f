/*
 * Builds containers with layout, padding, viewControllerInsets and gravity attributes, then checks
 * the margins, rules and padding left on the children. Each expected pixel number equals a sum of
 * the dp values written, so the checks rely on one dp per pixel under the scale set before each
 * test. The helper methods read the children's layout params by id.
 */
package co.midalor.xmlscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.midalor.xmlscene.view.BuildingResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Layout strategies (job 4), and padding, viewControllerInsets and gravity (job 7).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

	/**
	 * Sizes are 40x20, 30x20, 40x25 and 40x20. Child c is the tallest, so its 25 decides the
	 * height of the second grid row.
	 */
	private static final String FOUR_CHILDREN = "<view id=\"a\" size=\"{40,20}\"/><view id=\"b\" size=\"{30,20}\"/>"
			+ "<view id=\"c\" size=\"{40,25}\"/><view id=\"d\" size=\"{40,20}\"/>";

	@Before
	public void setUp() {
		Scenes.useDefaultScale();
	}

	@Test
	public void linearStacksChildrenWithTheGap() throws Exception {
		BuildingResult view = Scenes.build("<view layout=\"linear vertical 8\">" + FOUR_CHILDREN + "</view>");
		assertEquals(8, margins(view, "a").topMargin);
		// Inside a view the margins accumulate: b's top is 8 + a's 20 + 8 = 36.
		assertEquals(36, margins(view, "b").topMargin);

		BuildingResult linear = Scenes.build("<linearLayout layout=\"linear horizontal 4\">" + FOUR_CHILDREN + "</linearLayout>");
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) linear.view).getOrientation());
		assertEquals(4, margins(linear, "a").leftMargin);
		// In a horizontal LinearLayout the gap is each child's own margin, so the last child also
		// keeps 4 on its right.
		assertEquals(4, margins(linear, "d").rightMargin);

		BuildingResult unsized = Scenes.build("<linearLayout size=\"{200,150}\" layout=\"linear vertical 6\">"
				+ "<label id=\"a\" text=\"a\"/><label id=\"b\" size=\"{50,20}\" text=\"b\"/></linearLayout>");
		// In a LinearLayout the margin is just the gap, 6, whether or not the child has a size.
		assertEquals(6, margins(unsized, "a").topMargin);
		assertEquals(6, margins(unsized, "b").topMargin);

		BuildingResult wrapped = Scenes.build("<view layout=\"linear vertical 8\"><label id=\"a\" text=\"a\"/><label id=\"b\" text=\"b\"/></view>");
		View first = Scenes.find(wrapped, "a");
		first.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Unsized labels are measured, so b's top is 8 + a's measured height + 8.
		assertEquals(first.getMeasuredHeight() + 16, margins(wrapped, "b").topMargin);
	}

	@Test
	public void centerCentresEachChild() throws Exception {
		BuildingResult both = Scenes.build("<view layout=\"center\">" + FOUR_CHILDREN + "</view>");
		// "center" with no axis gives every child CENTER_IN_PARENT.
		assertEquals(RelativeLayout.TRUE, rules(both, "c")[RelativeLayout.CENTER_IN_PARENT]);

		BuildingResult across = Scenes.build("<view layout=\"center horizontal 4\">" + FOUR_CHILDREN + "</view>");
		// "center horizontal 4" centres children vertically and spaces them along x, so a's left
		// margin is the gap of 4.
		assertEquals(RelativeLayout.TRUE, rules(across, "c")[RelativeLayout.CENTER_VERTICAL]);
		assertEquals(4, margins(across, "a").leftMargin);
	}

	@Test
	public void gridPlacesChildrenInRowsAndColumns() throws Exception {
		BuildingResult result = Scenes.build("<grid layout=\"grid 2 8\">" + FOUR_CHILDREN + "</grid>");

		// Both columns are 40 wide (a/c and b/d), and the rows are 20 and 25 high. So b's left is
		// 8 + 40 + 8 = 56 and c's top is 8 + 20 + 8 = 36.
		assertPlaced(result, "a", 8, 8);
		assertPlaced(result, "b", 56, 8);
		assertPlaced(result, "c", 8, 36);
		assertPlaced(result, "d", 56, 36);

		BuildingResult oneColumn = Scenes.build("<grid>" + FOUR_CHILDREN + "</grid>");
		// With no layout words the grid keeps one column and no gap, so d's top is 20 + 20 + 25 =
		// 65.
		assertPlaced(oneColumn, "d", 0, 65);
	}

	@Test
	public void relativeTiesEachChildToThePreviousOne() throws Exception {
		BuildingResult result = Scenes.build("<view layout=\"relative vertical 8\"><label id=\"a\" text=\"One\"/><label id=\"b\" text=\"Two\"/></view>");

		View first = Scenes.find(result, "a");
		// The first label had no id; RelativeLayoutStrategy gives it one so that b's BELOW rule
		// can point at it.
		assertNotEquals(View.NO_ID, first.getId());
		assertEquals(first.getId(), rules(result, "b")[RelativeLayout.BELOW]);
		assertEquals(8, margins(result, "b").topMargin);

		// Measured and laid out at exactly 320x400 so the rules turn into real positions.
		result.view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		result.view.layout(0, 0, 320, 400);
		assertEquals(first.getBottom() + 8, Scenes.<View>find(result, "b").getTop());
	}

	@Test
	public void scrollviewHandsItsLayoutToItsContent() throws Exception {
		BuildingResult result = Scenes.build("<scrollview size=\"{200,100}\" layout=\"linear vertical 5\">" + FOUR_CHILDREN + "</scrollview>");

		assertEquals(5, margins(result, "a").topMargin);
		// The scroll view's children get the same sums as in a view: 5 + 20 + 5 = 30.
		assertEquals(30, margins(result, "b").topMargin);
	}

	@Test
	public void paddingInsetsAndGravityReachTheLayout() throws Exception {
		BuildingResult result = Scenes.build("<view>"
				+ "<linearLayout id=\"padded\" padding=\"{1,2,3,4}\" gravity=\"center_horizontal|bottom\"/>"
				+ "<linearLayout id=\"inset\" viewControllerInsets=\"{20,10}\"/>"
				+ "<linearLayout id=\"unreadable\" padding=\"{1,2}\"/></view>");

		View padded = Scenes.find(result, "padded");
		// padding is read as top, left, bottom, right, so {1,2,3,4} puts 2 on the left and 4 on
		// the right.
		assertEquals(1, padded.getPaddingTop());
		assertEquals(2, padded.getPaddingLeft());
		assertEquals(3, padded.getPaddingBottom());
		assertEquals(4, padded.getPaddingRight());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((LinearLayout) padded).getGravity());

		View inset = Scenes.find(result, "inset");
		// viewControllerInsets {20,10} is split over two sides: 10 on the left and on the right,
		// and 5 on top.
		assertEquals(10, inset.getPaddingLeft());
		assertEquals(10, inset.getPaddingRight());
		assertEquals(5, inset.getPaddingTop());

		// A padding with only two values is not read, so the padding stays 0.
		assertEquals(0, Scenes.<View>find(result, "unreadable").getPaddingTop());
	}

	/**
	 * The grid places children through margins, so the left and top margins are the child's
	 * position.
	 */
	private static void assertPlaced(BuildingResult result, String id, int left, int top) {
		assertEquals(id + " left", left, margins(result, id).leftMargin);
		assertEquals(id + " top", top, margins(result, id).topMargin);
	}

	/**
	 * MarginLayoutParams is a parent of both the LinearLayout and the PCustomLayout params, so one
	 * cast serves every container here.
	 */
	private static ViewGroup.MarginLayoutParams margins(BuildingResult result, String id) {
		return (ViewGroup.MarginLayoutParams) Scenes.<View>find(result, id).getLayoutParams();
	}

	/**
	 * getRules holds, at each rule's index, either the anchor view's id or TRUE.
	 */
	private static int[] rules(BuildingResult result, String id) {
		return ((RelativeLayout.LayoutParams) Scenes.<View>find(result, id).getLayoutParams()).getRules();
	}
}
