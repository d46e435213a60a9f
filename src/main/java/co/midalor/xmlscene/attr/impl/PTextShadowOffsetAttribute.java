/*
 * Sets a text shadow offset on a TextView, or on the TextView inside an ITextViewContainer.
 * setupValue parses a pair into x and y dimensions. apply converts them to pixels and sets the
 * shadow layer, using a color stored in the building result's properties under "shadowColor" if
 * there is one. It also records the offsets there under "shadowOffsetX" and "shadowOffsetY".
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.dimention.PDimension;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.ITextViewContainer;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

public class PTextShadowOffsetAttribute implements IXMLSceneAttribute {
    private PSizeDimension offsetX;
    private PSizeDimension offsetY;

    @Override
    public void setupValue(String value) {
        // An empty value leaves both offsets null, so apply later does nothing.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        Pair<String, String> stringPair = AttrUtil.parseStringPairInBraces(value);
        // A value that cannot be parsed as a pair also leaves the offsets unset.
        if (stringPair != null) {
            offsetX = new PSizeDimension(AttrUtil.parseDimension(PDimension.DimensionType.WIDTH, stringPair.first));
            offsetY = new PSizeDimension(AttrUtil.parseDimension(PDimension.DimensionType.HEIGHT, stringPair.second));
        }
    }

    @Override
    public void apply(BuildingResult buildingResult) {
        if (buildingResult != null) {
            TextView textView = null;
            if (buildingResult.view instanceof TextView) {
                textView = (TextView) buildingResult.view;
            } else if (buildingResult.view instanceof ITextViewContainer) {
                textView = ((ITextViewContainer) buildingResult.view)
                        .getTextView();
            }
            applyShadowOffset(textView, buildingResult);
        }
    }

    private void applyShadowOffset(TextView textView, BuildingResult<View> buildingResult) {
        // Unset offsets leave the shadow as it is.
        if (textView == null || offsetX == null || offsetY == null) {
            return;
        }

        // With no stored color, the color is 0, which as an ARGB value is fully transparent, so
        // the shadow cannot be seen. The color is read only if the color attribute was applied to
        // this result earlier.
        int shadowColor = 0;
        if (buildingResult.properties.containsKey("shadowColor")) {
            shadowColor = (Integer) buildingResult.properties.get("shadowColor");
        }

        float dx = offsetX.getDipValue(textView.getContext());
        buildingResult.properties.put("shadowOffsetX", dx);

        float dy = offsetY.getDipValue(textView.getContext());
        buildingResult.properties.put("shadowOffsetY", dy);

		// On Android, a radius of 0 removes the shadow layer, so a tiny positive radius keeps a
		// nearly sharp shadow.
		textView.setShadowLayer(0.01f, dx, dy, shadowColor);
    }

    @Override
    public void apply(Context context,
                      XMLSceneViewBuilder pegasusViewBuilder) {
    }

    @Override
    public void onPreBuildView(Context context,
                               IXMLSceneConcreteViewBuilder parentViewBuilder,
                               IXMLSceneConcreteViewBuilder viewBuilder) {
    }

}
