/*
 * Stacks children along one axis through the inherited linear strategy, then centers each child
 * across that axis. In a vertical stack the centering is horizontal, and in a horizontal stack it
 * is vertical. Children come from the build results when a list is given, or else from the root's
 * current children. Each child's params are changed in place, as a relative rule for PCustomLayout
 * params or as gravity for LinearLayout params, then set back and invalidated.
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

public class CenterLinearViewLayoutStrategy extends LinearViewLayoutStrategy {
    public CenterLinearViewLayoutStrategy(String attributesString) {
        super(attributesString);
    }

    @Override
    public void apply(View rootView, List<BuildingResult> childrenBuildResults) {
        // Runs first so that, for a PCustomLayout root, any params the parent creates are already
        // attached when processChild reads them back. With a null list the parent only sets the
        // orientation of a LinearLayout root.
        super.apply(rootView, childrenBuildResults);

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
        if (childParams instanceof PCustomLayout.LayoutParams) {
            setupChildParams((PCustomLayout.LayoutParams) childParams);
        } else if (childParams instanceof LinearLayout.LayoutParams) {
            setupChildParams((LinearLayout.LayoutParams) childParams);
        }
        // The params are set back even when neither type matched, which requests a layout pass
        // with them unchanged.
        childView.setLayoutParams(childParams);

        childView.invalidate();
    }

    private void setupChildParams(PCustomLayout.LayoutParams params) {
        params.addRule(isVertical ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.CENTER_VERTICAL);
    }

    private void setupChildParams(LinearLayout.LayoutParams params) {
        params.gravity = isVertical ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL;
    }
}
