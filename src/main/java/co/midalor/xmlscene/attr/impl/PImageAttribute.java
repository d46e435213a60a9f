/*
 * Loads an image through the assets context and sets it on the built view. setupValue stores the
 * path, and apply(Context, XMLSceneViewBuilder) stores the assets context; apply(BuildingResult)
 * needs that context, so it must run first or nothing is set. An ImageView, or the left compound
 * drawable of a TextView, gets the bitmap added to a StateListDrawable under getState(), so
 * subclasses can add other states to the same list. A ProgressBar gets a looping animation built
 * from numbered frame files, or the single bitmap when no frames exist.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.midalor.xmlscene.IAssetsContext;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;
import co.midalor.xmlscene.ui.view.PProgressBar;
import co.midalor.xmlscene.util.Files;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.io.File;
import java.util.ArrayList;

public class PImageAttribute implements IXMLSceneAttribute {

	private static final String extensionSeparator = ".";
	private static final String ninePatchExtension = ".9";
	private static final String animationDrawableNumberSeparator = "_";
	private String imageUri;
	private IAssetsContext assetsContext;
	/**
	 * The wildcard matches every state. The field is read only through getState(), so a subclass
	 * changes the state by overriding that method.
	 */
	private int[] state = StateSet.WILD_CARD;

	@Override
	public void setupValue(String value) {
		imageUri = value;
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult != null && buildingResult.view != null) {
			// Without a stored assets context, or with an empty path, apply does nothing and the
			// view keeps its current drawable.
			if (assetsContext != null) {
				if (!TextUtils.isEmpty(imageUri)) {
					setImage(
							buildingResult.view,
							assetsContext.getImage(
									buildingResult.view.getContext(), imageUri));
				}
			}
		}
	}

	private void setImage(View v, Bitmap bitmap) {
		BitmapDrawable bitmapDrawable = null;
		// A null bitmap is not rejected. The view then gets a null drawable for this state, and a
		// ProgressBar still tries to load animation frames.
		if (null != bitmap) {
			bitmapDrawable = new BitmapDrawable(v.getContext().getResources(),
					bitmap);
		}
		// Only these three view types are handled. Any other view is left unchanged.
		if (v instanceof ImageView) {
			setupView((ImageView) v, bitmapDrawable);
		} else if (v instanceof TextView) {
			setupView((TextView) v, bitmapDrawable);
		} else if (v instanceof ProgressBar) {
			setupView((ProgressBar) v, bitmapDrawable);
		}
	}

	private void setupView(ProgressBar progressBar, BitmapDrawable bitmapDrawable) {
		File file = new File(imageUri);
		String fileName = file.getName();
		String filePath;
		// A path with no separator gives an empty folder, so frame paths get no folder prefix.
		int lastPathSeparatorIndex = imageUri.lastIndexOf(File.separator);
		filePath = lastPathSeparatorIndex < 0 ? "" : imageUri.substring(0,
				lastPathSeparatorIndex);
		String fileNameWithoutExtension = Files
				.getNameWithoutExtension(fileName);

		String fileExtension = "";

		// fileExtension is still empty here, so the test only checks that the base name is not
		// empty. The extension read from the name gets its dot back, so "png" becomes ".png".
		if (!fileNameWithoutExtension.equals(fileExtension)) {
			fileExtension = Files.getFileExtension(fileName);
			if (!TextUtils.isEmpty(fileExtension)) {
				fileExtension = extensionSeparator + fileExtension;
			}
		}

		// A base name ending in ".9" moves that suffix into the extension, so the frame number
		// goes before the nine-patch suffix rather than after it.
		if (fileNameWithoutExtension.endsWith(ninePatchExtension)) {
			fileExtension = ninePatchExtension + fileExtension;
			fileNameWithoutExtension = Files
					.getNameWithoutExtension(fileNameWithoutExtension);
		}

		ArrayList<Drawable> animationFrames = new ArrayList<Drawable>();

		if (assetsContext != null) {
			// load numbered frames (name_1, name_2, ...) until one is missing
			Bitmap nextFrameBitmap;
			// Frames are counted from 1, so if frame 1 is missing, no frames load even when later
			// numbers exist.
			int counter = 1;
			while ((nextFrameBitmap = assetsContext.getImage(
					progressBar.getContext(),
					createAnimationDrawableFilePath(filePath,
							fileNameWithoutExtension, fileExtension, counter))) != null) {
				animationFrames.add(new BitmapDrawable(nextFrameBitmap));
				counter++;
			}
		}

		// This is the length of one whole cycle, not of one frame.
		float duration = XMLSceneGlobalConstants.PEGASUS_SPINNER_VIEW_DEFAULT_ANIMATION_DURATION;

		if (progressBar instanceof PProgressBar) {
			duration = ((PProgressBar) progressBar).getAnimationDuration();
		}

		if (animationFrames.size() > 0) {
			AnimationDrawable animationDrawable = new AnimationDrawable();
			// The cycle is split evenly and truncated to an int. For example, 1000 over 3 frames
			// gives 333 per frame, so the cycle lasts 999.
			int durationPerImage = (int) (duration / animationFrames.size());
			for (Drawable animationFrame : animationFrames) {
				animationDrawable.addFrame(animationFrame, durationPerImage);
			}
			animationDrawable.setOneShot(false);
			progressBar.setIndeterminateDrawable(animationDrawable);
		} else {
			// With no frames, the single bitmap is used, and it may be null.
			progressBar.setIndeterminateDrawable(bitmapDrawable);
		}
	}

	/**
	 * Builds the path of frame N. For example, folder "img", name "spin", extension ".9.png" and
	 * counter 2 give "img/spin_2.9.png" on Android's "/" separator.
	 */
	private static String createAnimationDrawableFilePath(String filePath,
			String fileNameWithoutExtension, String fileExtension, int counter) {
		StringBuilder fileFullNameBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(filePath)) {
			fileFullNameBuilder.append(filePath).append(File.separator);
		}
		fileFullNameBuilder.append(fileNameWithoutExtension);
		fileFullNameBuilder.append(animationDrawableNumberSeparator);
		fileFullNameBuilder.append(Integer.toString(counter));
		if (!TextUtils.isEmpty(fileExtension)) {
			fileFullNameBuilder.append(fileExtension);
		}

		return fileFullNameBuilder.toString();
	}

	/**
	 * The view's current drawable becomes the wildcard fallback, or gains a new state if it is
	 * already a state list.
	 */
	private void setupView(ImageView imageView, Drawable bitmapDrawable) {
		imageView
				.setImageDrawable(getDrawableState(imageView.getDrawable(),
						bitmapDrawable));
	}

	private void setupView(TextView textView, Drawable bitmapDrawable) {
		Drawable[] drawables = textView.getCompoundDrawables();
		// Slot 0 is the left drawable. The top, right and bottom drawables are passed back
		// unchanged.
		drawables[0] = getDrawableState(drawables[0], bitmapDrawable);
		// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
		// image would have zero size.
		if (drawables[0] != null) {
			drawables[0].setBounds(0, 0, drawables[0].getIntrinsicWidth(),
					drawables[0].getIntrinsicHeight());
		}
		textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
				drawables[3]);
	}

	/**
	 * Reuses an existing StateListDrawable so several image attributes on one view add states to
	 * the same list. Otherwise the current drawable is wrapped as the wildcard entry, after the new
	 * image, since a state list takes the first state that matches.
	 */
	private Drawable getDrawableState(Drawable oldDrawable,
			Drawable bitmapDrawable) {
		StateListDrawable stateListDrawable = null;
		// An existing state list is changed in place. The new state is added after its earlier
		// entries, including any wildcard, so it is checked after them.
		if (oldDrawable instanceof StateListDrawable) {
			stateListDrawable = (StateListDrawable) oldDrawable;
		} else {
			stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(getState(), bitmapDrawable);
			stateListDrawable.addState(StateSet.WILD_CARD, oldDrawable);
			return stateListDrawable;
		}

		stateListDrawable.addState(getState(), bitmapDrawable);
		return stateListDrawable;
	}

	@Override
	public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
		assetsContext = pegasusViewBuilder.getAssetsContext();
	}

	@Override
	public void onPreBuildView(Context context,
			IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
	}

	protected int[] getState() {
		return state;
	}

}
