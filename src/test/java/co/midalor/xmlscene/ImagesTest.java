/*
 * Builds small scenes with Scenes.build and checks the images that attributes leave on the views.
 * It covers drawables that follow the selected state, spinner frames timed from animationDuration,
 * a nine-patch border with its stored insets, and the order in which image sources are asked.
 * Widths are read through getCurrent().getIntrinsicWidth, so each check sees the image for the
 * view's present state.
 */
package co.midalor.xmlscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.Button;
import android.widget.ImageView;

import co.midalor.xmlscene.attr.impl.PEdgeInsetsAttribute;
import co.midalor.xmlscene.ui.view.PProgressBar;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.XMLSceneViewFactory;
import co.midalor.xmlscene.view.impl.PImageViewBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Images (job 6), read through the caller's assets context or else the app's assets (job 14).
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

	/**
	 * Runs before each test, so every build reads sizes at the same scale.
	 */
	@Before
	public void setUp() {
		Scenes.useDefaultScale();
	}

	@Test
	public void imageAndSelectedImageFollowTheViewsState() throws Exception {
		// Registers FramedImage under the tag "framed" on the factory instance, so the scene below
		// can use that tag.
		XMLSceneViewFactory.getInstance().addBuilder("framed", FramedImage.class);
		BuildingResult result = Scenes.build("<view><framed id=\"f\" image=\"images/square.png\"/>"
				+ "<imageview id=\"i\" image=\"images/square.png\" image_selected=\"images/square_selected.png\"/>"
				+ "<button id=\"b\" text=\"Go\" image_selected=\"images/square_selected.png\" image=\"images/square.png\"/></view>");

		ImageView image = Scenes.find(result, "i");
		// The plain square is 20 wide and the selected one 10, so the width shows which image is
		// current.
		assertEquals(20, image.getDrawable().getCurrent().getIntrinsicWidth());
		image.setSelected(true);
		assertEquals(10, image.getDrawable().getCurrent().getIntrinsicWidth());

		Button button = Scenes.find(result, "b");
		// Index 0 of getCompoundDrawables is the left drawable, where the button's image sits
		// beside its title.
		Drawable left = button.getCompoundDrawables()[0];
		assertEquals(20, left.getCurrent().getIntrinsicWidth());
		button.setSelected(true);
		assertEquals(10, left.getCurrent().getIntrinsicWidth());

		// FramedImage starts with a ColorDrawable, which has no intrinsic width; reading 20 shows
		// that the image attribute replaced it.
		assertEquals(20, Scenes.<ImageView>find(result, "f").getDrawable().getCurrent().getIntrinsicWidth());
	}

	@Test
	public void spinnerFramesShareTheAnimationDuration() throws Exception {
		BuildingResult result = Scenes.build("<view>"
				+ "<spinner-view id=\"timed\" image=\"images/spin.png\" animationDuration=\"900\"/>"
				+ "<spinner-view id=\"default\" image=\"images/spin.png\"/></view>");

		AnimationDrawable timed = (AnimationDrawable) Scenes.<PProgressBar>find(result, "timed").getIndeterminateDrawable();
		// 900 ms over three frames gives 300 for each frame.
		assertEquals(3, timed.getNumberOfFrames());
		assertEquals(300, timed.getDuration(0));
		AnimationDrawable byDefault = (AnimationDrawable) Scenes.<PProgressBar>find(result, "default").getIndeterminateDrawable();
		// Without animationDuration, the default duration is split over the frames in the same
		// way, giving 666 for the last frame.
		assertEquals(666, byDefault.getDuration(2));
	}

	@Test
	public void borderImageStretchesInsideTheEdgeInsets() throws Exception {
		BuildingResult result = Scenes.build("<view><border-view id=\"border\" size=\"{100,100}\" "
				+ "borderImage=\"images/border.png\" edgeInsets=\"{1,2,3,4}\"/></view>");

		assertTrue(Scenes.find(result, "border").getBackground() instanceof NinePatchDrawable);
		BuildingResult border = (BuildingResult) result.children.get(0);
		// edgeInsets are read as top, left, bottom, right, so {1,2,3,4} becomes Rect(left 2, top
		// 1, right 4, bottom 3).
		assertEquals(new Rect(2, 1, 4, 3), ((PEdgeInsetsAttribute.IEdgeInsetsProvider) border.builder).getEdgeInsets());
	}

	@Test
	public void callersImagesComeFirstThenTheAppsAssets() throws Exception {
		Bitmap custom = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		IAssetsContext images = new IAssetsContext() {
			@Override
			public Bitmap getImage(Context context, String path) {
				// Answers only for "custom". Null for any other path lets the lookup fall through
				// to the app's assets, as the "asset" view shows.
				return "custom".equals(path) ? custom : null;
			}

			@Override
			public String getString(Context context, String key) {
				return null;
			}
		};

		BuildingResult result = Scenes.build("<view><imageview id=\"custom\" image=\"custom\"/>"
				+ "<imageview id=\"asset\" image=\"images/square.png\"/><imageview id=\"missing\" image=\"images/none.png\"/></view>",
				images, null);

		// 5 is the width of the caller's bitmap, so the caller's image won over the assets.
		assertEquals(5, Scenes.<ImageView>find(result, "custom").getDrawable().getCurrent().getIntrinsicWidth());
		assertEquals(20, Scenes.<ImageView>find(result, "asset").getDrawable().getCurrent().getIntrinsicWidth());
		// A path that no source can read still leaves a drawable on the view, but that drawable
		// has no current image.
		assertNull(Scenes.<ImageView>find(result, "missing").getDrawable().getCurrent());
	}

	/**
	 * An image view that starts with a drawable of its own.
	 */
	public static class FramedImage extends PImageViewBuilder {
		@Override
		protected ImageView createNewView(Context context) {
			ImageView view = super.createNewView(context);
			view.setImageDrawable(new ColorDrawable(Color.GREEN));
			return view;
		}
	}
}
