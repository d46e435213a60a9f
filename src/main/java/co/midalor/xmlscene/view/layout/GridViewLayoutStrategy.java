package co.midalor.xmlscene.view.layout;

import android.util.TypedValue;
import android.view.View;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.impl.PCustomLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Places children in rows and columns by their margins, from "columns [gap]" such as "3 8" (gap
 * in dp). Each column is as wide as its widest child and each row as high as its highest.
 */
public class GridViewLayoutStrategy implements IViewLayoutStrategy {

    private static final String ATTRIBUTES_SEPARATOR = " ";

    private int columns = 1;
    private int gap = 0;

    /**
     * Null, blank or unreadable words keep one column and no gap.
     */
    public GridViewLayoutStrategy(final String attributesString) {
        if (attributesString == null || attributesString.trim().isEmpty()) return;

        final String[] attributesArray = attributesString.trim().split(ATTRIBUTES_SEPARATOR);
        try {
            columns = Math.max(1, Integer.parseInt(attributesArray[0]));
            if (attributesArray.length > 1) {
                gap = Integer.parseInt(attributesArray[1]);
            }
        } catch (NumberFormatException e) {
            // keeps what was read so far
        }
    }

    @Override
    public void apply(View rootView, List<BuildingResult> childrenBuildResults) {
        if (!(rootView instanceof PCustomLayout) || childrenBuildResults == null) {
            return;
        }
        final int gapPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gap, rootView.getContext().getResources().getDisplayMetrics());

        final List<View> children = new ArrayList<View>();
        for (BuildingResult buildingResult : childrenBuildResults) {
            if (buildingResult == null || buildingResult.builder == null || buildingResult.view == null) continue;
            children.add(buildingResult.view);
        }

        final int[] columnWidths = new int[columns];
        final int[] rowHeights = new int[(children.size() + columns - 1) / columns];
        for (int i = 0; i < children.size(); i++) {
            final View child = children.get(i);
            final PCustomLayout.LayoutParams params = PCustomLayout.LayoutParams.of(child);
            if (params.width < 0 || params.height < 0) {
                child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            columnWidths[i % columns] = Math.max(columnWidths[i % columns], params.width < 0 ? child.getMeasuredWidth() : params.width);
            rowHeights[i / columns] = Math.max(rowHeights[i / columns], params.height < 0 ? child.getMeasuredHeight() : params.height);
        }

        for (int i = 0; i < children.size(); i++) {
            final View child = children.get(i);
            final PCustomLayout.LayoutParams params = PCustomLayout.LayoutParams.of(child);
            params.leftMargin = offset(columnWidths, i % columns, gapPixels);
            params.topMargin = offset(rowHeights, i / columns, gapPixels);
            child.setLayoutParams(params);
        }
    }

    /**
     * The sizes before index, with a gap before each and before index itself.
     */
    private static int offset(final int[] sizes, final int index, final int gap) {
        int out = gap;
        for (int i = 0; i < index; i++) {
            out += sizes[i] + gap;
        }
        return out;
    }
}
