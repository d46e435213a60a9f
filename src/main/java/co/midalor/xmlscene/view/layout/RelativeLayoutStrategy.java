package co.midalor.xmlscene.view.layout;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import co.midalor.xmlscene.util.ResourceIdGenerator;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.impl.PCustomLayout;

import java.util.List;

/**
 * Reads the same words as LinearViewLayoutStrategy, "vertical|horizontal [gap]", but ties each
 * child after the first below, or to the right of, the one before it, so children stack by their
 * measured size.
 */
public class RelativeLayoutStrategy extends LinearViewLayoutStrategy {

    public RelativeLayoutStrategy(String attributesString) {
        super(attributesString);
    }

    @Override
    public void apply(View rootView, List<BuildingResult> childrenBuildResults) {
        if (!(rootView instanceof PCustomLayout) || childrenBuildResults == null) {
            return;
        }
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childMargins, rootView.getContext().getResources().getDisplayMetrics());

        View prevChild = null;
        for (BuildingResult buildingResult : childrenBuildResults) {
            if (buildingResult == null || buildingResult.builder == null || buildingResult.view == null) continue;

            PCustomLayout.LayoutParams params = PCustomLayout.LayoutParams.of(buildingResult.view);
            if (prevChild != null) {
                // A rule needs an id to point at.
                if (prevChild.getId() == View.NO_ID) {
                    prevChild.setId(ResourceIdGenerator.getNextAvailableId(rootView.getContext()));
                }
                params.addRule(isVertical ? RelativeLayout.BELOW : RelativeLayout.RIGHT_OF, prevChild.getId());
            }
            if (isVertical) {
                params.topMargin = gap;
            } else {
                params.leftMargin = gap;
            }
            buildingResult.view.setLayoutParams(params);
            prevChild = buildingResult.view;
        }
    }
}
