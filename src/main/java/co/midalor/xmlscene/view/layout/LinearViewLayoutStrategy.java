/*
 * Arranges a container's children in one row or column with a dp gap, set from an attribute string
 * read once in the constructor. apply converts the gap to pixels and takes one of two paths. For a
 * PCustomLayout root, each child is offset by margins that add up the sizes of the children before
 * it. For any other ViewGroup, each child's LinearLayout margins space the children. The centering
 * subclass reads isVertical after calling this apply.
 */
package co.midalor.xmlscene.view.layout;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.impl.PCustomLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinearViewLayoutStrategy implements IViewLayoutStrategy {
    /**
     * Stays true only when the attribute string is null or blank. Otherwise any first token other
     * than "vertical", ignoring case, makes the layout horizontal.
     */
    protected boolean isVertical = true;

    private static final String ATTRIBUTES_SEPARATOR = " ";

    protected int childMargins = 0;

    public LinearViewLayoutStrategy(final String attributesString) {
        if (attributesString == null) return;
        final String trimmed = attributesString.trim();
        if (TextUtils.isEmpty(trimmed)) return;

        // expected format: "vertical|horizontal [margin]"
        final String []attributesArray = trimmed.split(ATTRIBUTES_SEPARATOR);

        if (attributesArray.length > 0) {
            isVertical = "vertical".equalsIgnoreCase(attributesArray[0]);
        }

        if (attributesArray.length > 1) {
            // Takes the first signed run of digits anywhere in the token, so "12dp" gives 12 and
            // "m-4" gives -4. A run beyond int range makes parseInt throw NumberFormatException.
            final Pattern pattern = Pattern.compile("[-+]?[0-9]+");
            Matcher matcher = pattern.matcher(attributesArray[1]);
            if (matcher.find())
            {
                childMargins = Integer.parseInt(matcher.group());
            }
        }
    }

    @Override
    public void apply(View rootView, List<BuildingResult> childrenBuildResults) {
        // The cast truncates toward zero: 8 dp at density 2.0 gives 16 px, and 3 dp at density 1.5
        // gives 4 px.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childMargins, rootView.getContext().getResources().getDisplayMetrics());

        if (rootView instanceof ViewGroup) {

            if (rootView instanceof PCustomLayout) {
                processLayout((PCustomLayout)rootView, childrenBuildResults, gap);
            } else {
                processLayout((ViewGroup)rootView, childrenBuildResults, gap);
            }

            if (rootView instanceof LinearLayout) {
                ((LinearLayout)rootView).setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            }
        }
    }

    private void processLayout(PCustomLayout relativeLayout, List<BuildingResult> childrenBuildResults, int gap) {
        if (childrenBuildResults != null) {

            // count and prevChild advance only for children that are placed, so skipped results
            // leave no hole in the running offset.
            int count = 0;
            View prevChild = null;
            for (BuildingResult buildingResult : childrenBuildResults) {
                if (buildingResult == null || buildingResult.builder == null) continue;
                if (buildingResult.view == null) continue;

                setupChildParams(prevChild, buildingResult.view, count, isVertical, gap);
                prevChild = buildingResult.view;
                count++;
            }
        }
    }

    private void processLayout(ViewGroup viewGroup, List<BuildingResult> childrenBuildResults, int gap) {
        if (childrenBuildResults == null) return;

        int count = 0;
        // The first pass finds the last placed child's position among placed children only. With
        // three placed children lastIndex ends at 2, and with none it stays -1, so no child is
        // marked last.
        int lastIndex = -1;
        for (BuildingResult buildingResult : childrenBuildResults) {
            if (buildingResult != null && buildingResult.builder != null && buildingResult.view != null) lastIndex++;
        }
        for (BuildingResult buildingResult : childrenBuildResults) {
            if (buildingResult == null || buildingResult.builder == null) continue;
            if (buildingResult.view == null) continue;
            setupChild(buildingResult.view, gap, count, count == lastIndex);
            count++;
        }

        viewGroup.invalidate();
    }

    private void setupChild(View childView, int gap, int childPosition, boolean isLastChild) {
        ViewGroup.LayoutParams childParams = childView.getLayoutParams();
        // A child without a size has no params yet and gets wrap-content ones.
        if (childParams == null) {
            childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            childView.setLayoutParams(childParams);
        }
        // Params of any other type are left untouched, so such a child gets no gap.
        if (childParams instanceof LinearLayout.LayoutParams) {
            setupChildParams((LinearLayout.LayoutParams)childParams, gap, isLastChild);
            childView.postInvalidate();
            return;
        }
    }

    private void setupChildParams(LinearLayout.LayoutParams params, int gap, boolean isLastChild) {
        // Each child gets the gap as its leading margin, and only the last child also gets it as a
        // trailing margin. With a gap of 16, three stacked children sit 16 px apart with 16 px at
        // both ends, and existing margins on those sides are overwritten.
        if (isVertical) {
            params.topMargin = gap;
            if (isLastChild) {
                params.bottomMargin = gap;
            }
        } else {
            params.leftMargin = gap;
            if (isLastChild) {

                params.rightMargin = gap;
            }
        }
    }

    private static void setupChildParams(View prevChild, View childView, int childPosition, boolean verticalOrientation, int gap) {
        PCustomLayout.LayoutParams layoutParams = (PCustomLayout.LayoutParams) childView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new PCustomLayout.LayoutParams(PCustomLayout.LayoutParams.WRAP_CONTENT, PCustomLayout.LayoutParams.WRAP_CONTENT);
        }
        // Offsets stay 0 for the first placed child, so it sits one gap from the edge.
        int previousChildBottom = 0;
        int previousChildRight = 0;
        if (childPosition > 0 && prevChild != null) {
            PCustomLayout.LayoutParams previousChildParams = (PCustomLayout.LayoutParams) prevChild.getLayoutParams();
            // A negative size is WRAP_CONTENT or MATCH_PARENT, so the measured size is used.
            prevChild.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Adding the previous child's own margin makes the offsets cumulative. Vertical with a
            // gap of 10 and heights 50 and 30 gives top margins of 10, 70 and 110.
            previousChildBottom = (previousChildParams.height < 0 ? prevChild.getMeasuredHeight() : previousChildParams.height) + previousChildParams.topMargin;
            previousChildRight = (previousChildParams.width < 0 ? prevChild.getMeasuredWidth() : previousChildParams.width) + previousChildParams.leftMargin;
        }
        if (verticalOrientation) {
            layoutParams.topMargin = (previousChildBottom + gap);
        } else {
            layoutParams.leftMargin = (previousChildRight + gap);
        }

        childView.setLayoutParams(layoutParams);
    }
}
