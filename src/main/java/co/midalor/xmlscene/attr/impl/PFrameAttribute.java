/*
 * Splits a frame value into a size and a position and forwards every build phase to both, size
 * first. A full-screen value sets only the size. Any other value is read as a braced pair, where
 * the first part is the position and the second part is the size.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.util.Pair;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

public class PFrameAttribute implements IXMLSceneAttribute {
    private PSizeAttribute size;
    private PViewPositionAttribute point;

    @Override
    public void setupValue(String frame) {
        if (AttrUtil.isFullScreenValue(frame)) {
            size = new PSizeAttribute();
            size.setupValue(frame);
        } else {
            // If the value does not parse, both parts stay null and every later phase does
            // nothing.
            Pair<String, String> pair = AttrUtil.parseStringPairInBraces(frame);
            if (pair != null) {
                size = new PSizeAttribute();
                size.setupValue(pair.second);

                point = new PViewPositionAttribute();
                point.setupValue(pair.first);
            }
        }
    }

    @Override
    public void apply(BuildingResult buildingResult) {
        // Either part may be missing, so each one is checked before forwarding.
        if (size != null) {
            size.apply(buildingResult);
        }

        if (point != null) {
            point.apply(buildingResult);
        }
    }

    @Override
    public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
        if (size != null) {
            size.apply(context, pegasusViewBuilder);
        }

        if (point != null) {
            point.apply(context, pegasusViewBuilder);
        }
    }

    @Override
    public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder, IXMLSceneConcreteViewBuilder viewBuilder) {
        if (size != null) {
            size.onPreBuildView(context, parentViewBuilder, viewBuilder);
        }

        if (point != null) {
            point.onPreBuildView(context, parentViewBuilder, viewBuilder);
        }
    }
}
