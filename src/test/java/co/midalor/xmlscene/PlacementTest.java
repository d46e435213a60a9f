/*
 * Builds small scenes and checks the layout params, positions and lookups that come out: frame,
 * size, origin and position attributes, the FIXED and DIPS scale modes, autoresizing masks applied
 * when a parent is laid out at new bounds, and lookup by XML id. Each test builds through the
 * Scenes helper. setUp resets the static scale settings first, because the DIPS test changes them
 * for the whole process.
 */
package co.midalor.xmlscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.impl.PCustomLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Placement (job 2), autoresizing (job 3) and finding views (job 12).
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementTest {

	@Before
	public void setUp() {
		// Scale mode and height are static, so without this reset a test run after
		// dipsModeScalesByDensity would still scale by density.
		Scenes.useDefaultScale();
	}

	@Test
	public void frameSizeOriginAndPositionPlaceTheView() throws Exception {
		// Parent is 200 wide, so 50% gives 100; -2 and -1 give WRAP_CONTENT and MATCH_PARENT;
		// origin without braces ("10,20") is not read as a point.
		BuildingResult result = Scenes.build("<view size=\"{200,100}\">"
				+ "<view id=\"framed\" frame=\"{{10,20},{100,44}}\"/>"
				+ "<view id=\"share\" size=\"{50%,-2}\" origin=\"{5,6}\"/>"
				+ "<view id=\"right\" size=\"{-1,30}\" position=\"right\"/>"
				+ "<view id=\"unread\" size=\"{30,10}\" origin=\"10,20\"/></view>");

		PCustomLayout.LayoutParams framed = params(result, "framed");
		assertEquals(100, framed.width);
		assertEquals(44, framed.height);
		assertEquals(10, framed.leftMargin);
		assertEquals(20, framed.topMargin);

		// Width is 50% of the 200-wide parent, so 100; the height of -2 becomes WRAP_CONTENT.
		PCustomLayout.LayoutParams share = params(result, "share");
		assertEquals(100, share.width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, share.height);
		assertEquals(5, share.leftMargin);
		assertEquals(6, share.topMargin);

		// position="right" is expected as a RelativeLayout ALIGN_PARENT_RIGHT rule on the params,
		// while size -1 maps to MATCH_PARENT.
		PCustomLayout.LayoutParams right = params(result, "right");
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, right.width);
		assertEquals(RelativeLayout.TRUE, right.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);

		// The origin without braces is skipped, so the margins stay at 0 while the size still
		// applies.
		PCustomLayout.LayoutParams unread = params(result, "unread");
		assertEquals(30, unread.width);
		assertEquals(0, unread.leftMargin);
		assertEquals(0, unread.topMargin);
	}

	@Test
	public void positionAppliesAfterSizeAndOriginWhateverTheOrder() throws Exception {
		// "right" has position before size and "bottom" has it between size and origin, so the
		// result shows whether attribute order matters.
		BuildingResult result = Scenes.build("<view size=\"{300,200}\">"
				+ "<label id=\"right\" position=\"right\" size=\"{30,10}\"/>"
				+ "<label id=\"bottom\" size=\"{40,20}\" position=\"bottom\" origin=\"{10,0}\"/></view>");

		// An exact measure and layout at 300x200 are needed before getLeft and getTop mean
		// anything.
		result.view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		result.view.layout(0, 0, 300, 200);

		// Right alignment with width 30 in a 300-wide parent: 300 - 30 = 270.
		View right = Scenes.find(result, "right");
		assertEquals(270, right.getLeft());
		assertEquals(0, right.getTop());
		// Left comes from origin x = 10; bottom alignment with height 20 in a 200-high parent: 200
		// - 20 = 180.
		View bottom = Scenes.find(result, "bottom");
		assertEquals(10, bottom.getLeft());
		assertEquals(180, bottom.getTop());
	}

	@Test
	public void fullCoversTheScreen() throws Exception {
		BuildingResult result = Scenes.build("<view><view id=\"full\" size=\"full\"/></view>");

		PCustomLayout.LayoutParams full = params(result, "full");
		// Only lower bounds are checked: at least the 320-unit width and 470 in height.
		assertTrue(full.width >= 320);
		assertTrue(full.height >= 470);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void fixedModeScalesByTheShorterScreenSide() throws Exception {
		BuildingResult result = Scenes.build("<view><view id=\"v\" frame=\"{{10,20},{100,40}}\"/></view>");

		// 720 px / 320 units
		PCustomLayout.LayoutParams params = params(result, "v");
		// Each unit is 720 / 320 = 2.25 px: 100 → 225, 40 → 90, 20 → 45, and 10 → 22.5, which is
		// expected to truncate to 22.
		assertEquals(225, params.width);
		assertEquals(90, params.height);
		assertEquals(22, params.leftMargin);
		assertEquals(45, params.topMargin);
	}

	@Test
	@Config(qualifiers = "w400dp-h700dp-hdpi")
	public void dipsModeScalesByDensity() throws Exception {
		// DIPS scales by screen density; at hdpi that is 1.5, so 100 → 150, 10 → 15 and 20 → 30.
		XMLSceneUtils.scaleMode = XMLSceneUtils.ScaleMode.DIPS;

		BuildingResult result = Scenes.build("<view><view id=\"v\" frame=\"{{10,20},{100,-1}}\"/>"
				+ "<view id=\"full\" size=\"full\"/></view>");

		PCustomLayout.LayoutParams params = params(result, "v");
		assertEquals(150, params.width);
		// A height of -1 stays MATCH_PARENT rather than being scaled.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
		assertEquals(15, params.leftMargin);
		assertEquals(30, params.topMargin);

		// 600x1050 px screen
		PCustomLayout.LayoutParams full = params(result, "full");
		// The test expects one pixel more than the 600x1050 screen on each side.
		assertEquals(601, full.width);
		assertEquals(1051, full.height);
	}

	@Test
	public void autoresizingMaskFollowsTheParentsNewBounds() throws Exception {
		BuildingResult result = Scenes.build("<view size=\"{200,100}\">"
				+ "<view id=\"wide\" frame=\"{{10,10},{100,50}}\" autoresizingMask=\"FlexibleWidth FlexibleTopMargin\"/>"
				+ "<view id=\"fixed\" frame=\"{{10,10},{100,50}}\" autoresizingMask=\"FlexibleLeftMargin\"/></view>");

		// Layout grows the parent from 200x100 to 300x150, a change of +100 wide and +50 high,
		// which the masks spread over the children.
		result.view.layout(0, 0, 300, 150);

		// FlexibleWidth takes the whole +100 (100 → 200) and FlexibleTopMargin the whole +50 (10 →
		// 60), while the height stays at 50.
		PCustomLayout.LayoutParams wide = params(result, "wide");
		assertEquals(200, wide.width);
		assertEquals(50, wide.height);
		assertEquals(60, wide.topMargin);
		// Only the left margin is flexible, so it takes the +100 (10 → 110) and the width stays at
		// 100.
		PCustomLayout.LayoutParams fixed = params(result, "fixed");
		assertEquals(100, fixed.width);
		assertEquals(110, fixed.leftMargin);

		// A row inside a tableview gets its own autoresizing when the list itself is laid out at
		// new sizes.
		ListView list = Scenes.find(Scenes.build("<view><tableview id=\"t\" size=\"{300,200}\"><view size=\"{100,40}\" "
				+ "autoresizingMask=\"FlexibleLeftMargin FlexibleRightMargin FlexibleTopMargin FlexibleBottomMargin\"/></tableview></view>"), "t");
		// The row is created before the first layout, so it takes part in each of the three
		// resizes.
		View row = list.getAdapter().getView(0, null, list);
		// Sizes go 300x200 → 400x300 → 500x300, a total growth of +200 wide and +100 high.
		list.layout(0, 0, 300, 200);
		list.layout(0, 0, 400, 300);
		list.layout(0, 0, 500, 300);
		// Expected row size is 100 + 200 = 300 wide and 40 + 100 = 140 high, the list's total
		// growth added to the row's own size.
		assertEquals(300, row.getLayoutParams().width);
		assertEquals(140, row.getLayoutParams().height);
	}

	@Test
	public void aRootBuiltIntoACallersViewAutoresizesWithIt() throws Exception {
		// Building into a caller's container (the third build argument) should give the root
		// params the container can autoresize.
		FrameLayout container = new FrameLayout(Scenes.context());
		BuildingResult result = XMLSceneParser.parse(Scenes.stream(
				"<view frame=\"{{0,0},{100,50}}\" autoresizingMask=\"FlexibleWidth\"/>"), null)
				.build(Scenes.context(), null, container);
		// The build does not add the root to the container here; the test adds it itself before
		// laying out.
		container.addView(result.view);

		// The container is laid out at 300x200, so FlexibleWidth stretches the 100-wide root to
		// 300 and the height stays at 50.
		container.layout(0, 0, 300, 200);

		assertEquals(300, result.view.getLayoutParams().width);
		assertEquals(50, result.view.getLayoutParams().height);
	}

	@Test
	public void findsViewsByTheirXmlId() throws Exception {
		BuildingResult result = Scenes.build("<view id=\"root\"><view><label id=\"deep\"/></view></view>");

		// The lookup reaches a label two levels down, and getId reads back the same XML id.
		View deep = XMLSceneUtils.findXMLViewById(result.view, "deep");
		assertEquals("deep", XMLSceneUtils.getId(deep));
		// The lookup includes the view it starts from, and the builder carries the root's id too.
		assertSame(result.view, XMLSceneUtils.findXMLViewById(result.view, "root"));
		assertEquals("root", XMLSceneUtils.getId(result.builder));
		// An id that no view has gives null rather than an exception.
		assertNull(XMLSceneUtils.findXMLViewById(result.view, "none"));
	}

	/**
	 * Casts to PCustomLayout.LayoutParams, so it only works for views whose parent is a
	 * PCustomLayout.
	 */
	private static PCustomLayout.LayoutParams params(BuildingResult result, String id) {
		return (PCustomLayout.LayoutParams) XMLSceneUtils.findXMLViewById(result.view, id).getLayoutParams();
	}
}
