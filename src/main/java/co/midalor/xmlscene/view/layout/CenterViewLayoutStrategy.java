/*
 * Centers every child of a layout in both directions, changing only its layout params. Children
 * come from the build results when a list is given, skipping results without a view, or else from
 * the root ViewGroup. A root that is not a ViewGroup, given a null list, is left as it is.
 */
package co.midalor.xmlscene.view.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.impl.PCustomLayout;

import java.util.List;

public class CenterViewLayoutStrategy implements IViewLayoutStrategy {
    @Override
    public void apply(View rootView, List<BuildingResult> childrenBuildResults) {
        if (childrenBuildResults == null) {
            if (rootView instanceof ViewGroup) {
                ViewGroup rootViewGroup = (ViewGroup) rootView;

                for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
                    processChild(rootViewGroup.getChildAt(i));
                }
            }
        } else {
            for (BuildingResult buildingResult : childrenBuildResults) {
                if (buildingResult.view == null) continue;
                processChild(buildingResult.view);
            }
        }
    }

    private void processChild(View childView) {
        ViewGroup.LayoutParams childParams = childView.getLayoutParams();
        // PCustomLayout params are tested first and get the CENTER_IN_PARENT rule. LinearLayout
        // params get Gravity.CENTER instead, and params of any other type are set back unchanged.
        if (childParams instanceof PCustomLayout.LayoutParams) {
            setupChildParams((PCustomLayout.LayoutParams) childParams);
        } else if (childParams instanceof LinearLayout.LayoutParams) {
            setupChildParams((LinearLayout.LayoutParams) childParams);
        }
        childView.setLayoutParams(childParams);

        childView.invalidate();
    }

    private void setupChildParams(PCustomLayout.LayoutParams params) {
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    private void setupChildParams(LinearLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }
}
