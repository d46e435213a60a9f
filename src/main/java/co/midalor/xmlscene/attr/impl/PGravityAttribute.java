/*
 * Parses a gravity string such as "top|center_horizontal" into Gravity flags and applies them to a
 * LinearLayout. setupValue stores the parsed flags, and apply sets them only when the built view
 * is a LinearLayout.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

public class PGravityAttribute implements IXMLSceneAttribute {

    private int gravity = Gravity.NO_GRAVITY;

    @Override
    public void setupValue(String gravityString) {
        // Null, empty or blank input keeps the previous value, which is NO_GRAVITY by default.
        if (TextUtils.isEmpty(gravityString)) {
            return;
        }

        gravityString = gravityString.trim();
        if (TextUtils.isEmpty(gravityString)) {
            return;
        }

        gravity = gravityFromString(gravityString);
    }

    @Override
    public void apply(BuildingResult buildingResult) {
        // Other view types are skipped without error.
        if ((buildingResult != null) && (buildingResult.view instanceof LinearLayout)) {
            ((LinearLayout) buildingResult.view).setGravity(gravity);
        }
    }

    @Override
    public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {

    }

    @Override
    public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder, IXMLSceneConcreteViewBuilder viewBuilder) {

    }

    public static int gravityFromString(String gravityString) {
        int gravity = Gravity.NO_GRAVITY;
        if (gravityString != null) {
            // The bar is escaped because split takes a regex, where a bare | matches the empty
            // string. Tokens are lowercased and trimmed, so "Top | Center_Horizontal" gives TOP |
            // CENTER_HORIZONTAL.
            String[] gravities = gravityString.toLowerCase()
                    .split("\\|");
            for (String gr : gravities) {
                // Unrecognised tokens add nothing, and repeated tokens do no harm because the
                // flags are combined with OR.
                switch (gr.trim()) {
                    case "top":
                        gravity |= Gravity.TOP;
                        break;
                    case "bottom":
                        gravity |= Gravity.BOTTOM;
                        break;
                    case "left":
                        gravity |= Gravity.LEFT;
                        break;
                    case "right":
                        gravity |= Gravity.RIGHT;
                        break;
                    case "center":
                        gravity |= Gravity.CENTER;
                        break;
                    case "center_vertical":
                        gravity |= Gravity.CENTER_VERTICAL;
                        break;
                    case "center_horizontal":
                        gravity |= Gravity.CENTER_HORIZONTAL;
                        break;
                }
            }
        }

        // A null string, or one with no known token, returns NO_GRAVITY.
        return gravity;
    }
}
