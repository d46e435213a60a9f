/*
 * Sets a view's size in two phases. setupValue parses a pair into width and height dimensions, or
 * marks axes as full screen. onPreBuildView resolves these against the parent builder's size, or
 * against the screen for full axes, and stores the result on the view builder.
 * apply(BuildingResult) then reads that size back from the builder, converts it to pixels, and
 * writes it into the view's layout params, creating them if needed.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.dimention.PDimension;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;
import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.impl.PCustomLayout;

/**
 * Change getWidth() and getHeight() of IXMLSceneConcreteViewBuilder.
 */
public class PSizeAttribute implements IXMLSceneAttribute {

	/**
	 * Both axes stay WRAP_CONTENT when setupValue gets a value it cannot parse as a pair.
	 */
	PSizeDimension width = new PSizeDimension(PDimension.DimensionType.WIDTH,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	PSizeDimension height = new PSizeDimension(
			PDimension.DimensionType.HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT);

	private boolean fullX=false;
	private boolean fullY=false;

	@Override
	public void setupValue(String value) {
		// A full-screen value marks both axes full and leaves the parsed dimensions as they were.
		if(AttrUtil.isFullScreenValue(value)){
			fullX=true;
			fullY=true;
		} else {
			Pair<String, String> stringPair = AttrUtil.parseStringPairInBraces(value);
			if (stringPair != null) {
				// Each axis can be "full" on its own. The dimension parsed for that axis is
				// replaced in onPreBuildView.
				if(stringPair.first.equalsIgnoreCase("full")){
					fullX=true;
				}
				if(stringPair.second.equalsIgnoreCase("full")){
					fullY=true;
				}
				width = new PSizeDimension(
						AttrUtil.parseDimension(PDimension.DimensionType.WIDTH,
								stringPair.first)
				);
				height = new PSizeDimension(
						AttrUtil.parseDimension(
								PDimension.DimensionType.HEIGHT, stringPair.second)
				);
			}
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult != null && buildingResult.builder != null
				&& buildingResult.view != null) {
			IXMLSceneConcreteViewBuilder builder = buildingResult.builder;
			// The casts truncate, so 99.7 becomes 99.
			int width = (int) builder.getWidth().getDipValue(buildingResult.view.getContext());
			int height = (int) builder.getHeight().getDipValue(buildingResult.view.getContext());
			ViewGroup.LayoutParams lp = buildingResult.view.getLayoutParams();
			if (lp == null) {
				// New params match a LinearLayout parent. Any other parent gets PCustomLayout
				// params.
				if (builder.getParentView() instanceof LinearLayout) {
					lp = new LinearLayout.LayoutParams(width, height);
				} else {
					lp = new PCustomLayout.LayoutParams(width, height);
				}
				buildingResult.view.setLayoutParams(lp);
			} else {
				lp.width = width;
				lp.height = height;
			}

		}
	}

	@Override
	public void apply(
			Context context,
			XMLSceneViewBuilder pegasusViewBuilder) {
	}

	@Override
	public void onPreBuildView(
			Context context,
			IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {

		// These parsed dimensions are used as they are when there is no parent, or when the
		// parent's size is not positive.
		PSizeDimension newWidth = width;
		PSizeDimension newHeight = height;


		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		float density = 0;
		// Pixels per scene unit: the density in DIPS; otherwise the shorter screen side divided by
		// XMLSceneUtils.fixedScaleHeight, so sizing follows the short edge in either orientation.
		if (XMLSceneUtils.scaleMode == XMLSceneUtils.ScaleMode.DIPS) {
			density = metrics.density;
		} else if (metrics.heightPixels > metrics.widthPixels) {
			density = (float)metrics.widthPixels / XMLSceneUtils.fixedScaleHeight;
		} else {
			density = (float)metrics.heightPixels / XMLSceneUtils.fixedScaleHeight;
		}

		if(fullX){
			newWidth= new PSizeDimension(PDimension.DimensionType.WIDTH,
					(int) Math.ceil(metrics.widthPixels / density) + 1);
			// Written back to the field, so the attribute keeps this screen-based width from now
			// on.
			width = newWidth;
		} else {
			if (parentViewBuilder != null) {
				float parentWidth = parentViewBuilder.getWidth().value;
				// A relative width can only be resolved against a known, positive parent width.
				if (parentWidth > 0) {
					newWidth = new PSizeDimension(
							PDimension.DimensionType.WIDTH,
							width.getValue(parentWidth));
				}
			}
		}

		if(fullY){
			newHeight= new PSizeDimension(PDimension.DimensionType.HEIGHT,
					(int) Math.ceil(metrics.heightPixels / density) + 1);
			height = newHeight;
		} else {
			if (parentViewBuilder != null) {
				float parentHeight = parentViewBuilder.getHeight().value;
				if (parentHeight > 0) {
					newHeight = new PSizeDimension(
							PDimension.DimensionType.HEIGHT,
							height.getValue(parentHeight));
				}
			}
		}

		// A null view builder is ignored, so the computed size is dropped.
		setupNewSizeForView(viewBuilder, newWidth, newHeight);
	}

	private static void setupNewSizeForView(
			IXMLSceneConcreteViewBuilder viewBuilder, PSizeDimension newWidth,
			PSizeDimension newHeight) {

		if (viewBuilder != null) {
			viewBuilder.setWidth(newWidth);
			viewBuilder.setHeight(newHeight);
		}
	}

}
