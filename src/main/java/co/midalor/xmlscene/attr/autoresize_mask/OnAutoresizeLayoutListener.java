/*
 * Keeps a view's size or margins in step with changes in its parent's size. The constructor
 * records the view's layout-param size, its margins and the parent builder's size. onLayoutChange
 * then measures how far the reported bounds have moved from that recorded parent size. According
 * to the flags in maskBitmap, it either grows the width and height by that change or shifts the
 * margins, and then writes the params back. Each callback also records whether the bounds really
 * moved, and a pre-draw listener reads this through isLayoutWasChanged. Flags added or removed
 * between callbacks apply from the next one.
 */
package co.midalor.xmlscene.attr.autoresize_mask;

import android.view.View;
import android.view.ViewGroup;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;

public class OnAutoresizeLayoutListener implements View.OnLayoutChangeListener {

    /**
     * Supplies the view whose params are changed and the parent builder that is read once in the
     * constructor.
     */
    private final BuildingResult buildingResult;

    /**
     * Recorded in the constructor and stays 0 when the view has no layout params.
     */
    private int initialWidth;
    private int initialHeight;
    /**
     * Taken from the parent builder's getDipValue and cast to int. When it is not positive, it
     * falls back to the view's own size.
     */
    private int initialParentWidth;
    private int initialParentHeight;

    /**
     * Boxed so that null means not yet captured. They are filled in the constructor for margin
     * params, or otherwise on the first changed layout that has margin params.
     */
    private Integer initialLeft;
    private Integer initialTop;
    private Integer initialRight;
    private Integer initialBottom;

    /**
     * Each side's share of its axis's margin sum, computed once by initMarginParts on first use.
     */
    private boolean marginPartsInitialized = false;
    private float initialTopMarginPart;
    private float initialBottomMarginPart;
    private float initialLeftMarginPart;
    private float initialRightMarginPart;
    /**
     * Bit set of AutoresizingMask flags, combined with OR through maskFlag.
     */
    private int maskBitmap;
    
    /**
     * Result of the latest unchanged-bounds check. It starts true, so isLayoutWasChanged is false
     * before any callback.
     */
    protected boolean layoutWasNotChanged = true;

    public OnAutoresizeLayoutListener(BuildingResult buildingResult, int maskBitmap) {
        this.maskBitmap = maskBitmap;
        this.buildingResult = buildingResult;

        ViewGroup.LayoutParams params = buildingResult.view.getLayoutParams();
        if (params != null) {
            initialHeight = params.height;
            initialWidth = params.width;
        }

        IXMLSceneConcreteViewBuilder parentBuilder = buildingResult.builder.getParentBuilder();
        if (parentBuilder != null) {
            initialParentWidth = (int) parentBuilder.getWidth()
                    .getDipValue(buildingResult.view.getContext());
            initialParentHeight = (int) parentBuilder.getHeight()
                    .getDipValue(buildingResult.view.getContext());
        }

        // A zero or negative parent size falls back to the view's own size, so later changes are
        // measured from the view's size.
        if (initialParentWidth <= 0) {
            initialParentWidth = initialWidth;
        }
        if (initialParentHeight <= 0) {
            initialParentHeight = initialHeight;
        }

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            initialLeft = marginLayoutParams.leftMargin;
            initialTop = marginLayoutParams.topMargin;
            initialRight = marginLayoutParams.rightMargin;
            initialBottom = marginLayoutParams.bottomMargin;

            // A zero right margin is replaced by the space left to the parent's right edge.
            // Example: parent 300, width 100, left 20 and right 0 give calculatedRight 180, so
            // initialRight becomes 180. A result that is not positive keeps 0.
            int calculatedRight = initialParentWidth - initialWidth - initialLeft;
            if (initialRight == 0 && calculatedRight > 0) {
                initialRight = calculatedRight;
            }

            // The same derivation applied vertically, from the top margin and the height.
            int calculatedBottom = initialParentHeight - initialHeight - initialTop;
            if (initialBottom == 0 && calculatedBottom > 0) {
                initialBottom = calculatedBottom;
            }
        }
    }

    public void applyMask(AutoresizingMask mask) {
        if (mask == null) return;
        // Adds the flag, which takes effect on the next layout change.
        maskBitmap |= mask.maskFlag;
    }

    public void removeMask(AutoresizingMask mask) {
        if (mask == null) return;
        // The flag is cleared through removeFlag only when isOn reports it set, so removing an
        // absent flag leaves the bitmap as it was.
        if (mask.isOn(maskBitmap)) {
            maskBitmap = mask.removeFlag(maskBitmap);
        }
    }
    
    public boolean isLayoutWasChanged() {
        return !layoutWasNotChanged;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        
        // Unchanged bounds end the call early, and the result is also stored for
        // isLayoutWasChanged.
        if (layoutWasNotChanged(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)) {
            return;
        }
        
        ViewGroup.LayoutParams params = buildingResult.view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        }

        // Margins still null here were not captured in the constructor, so the current margins
        // become the baseline.
        if (marginLayoutParams != null) {
            if (initialBottom == null) {
                initialBottom = marginLayoutParams.bottomMargin;
            }
            if (initialLeft == null) {
                initialLeft = marginLayoutParams.leftMargin;
            }
            if (initialRight == null) {
                initialRight = marginLayoutParams.rightMargin;
            }
            if (initialTop == null) {
                initialTop = marginLayoutParams.topMargin;
            }
        }

        // These are the bounds of the view this listener is called for. In
        // PAutoresizingMaskAttribute that view is the parent, so the values are taken as the new
        // parent size.
        int newParentWidth = right - left;
        int newParentHeight = bottom - top;
        int widthChange = newParentWidth - initialParentWidth;
        int heightChange = newParentHeight - initialParentHeight;

        // Width rules, where the first match wins. FlexibleWidth stretches the width by the whole
        // change. When both margins are flexible, they split the change by their initial shares. A
        // single flexible margin absorbs all of the change, keeping the opposite margin and the
        // width fixed. Example: a parent going from 300 to 400 with width 100 gives width 200.
        if (AutoresizingMask.FlexibleWidth.isOn(maskBitmap)) {
            params.width = widthChange + initialWidth;
        } else if (AutoresizingMask.FlexibleLeftMargin.isOn(maskBitmap) && AutoresizingMask.FlexibleRightMargin.isOn(maskBitmap)) {
            if (marginLayoutParams != null) {
                if (!marginPartsInitialized) {
                    initMarginParts();
                }

                // Example: margins of 20 and 180 give shares of 0.1 and 0.9, so a change of 100
                // yields left 30 and right 270. The int cast truncates toward zero, so the two
                // shifts can fall a pixel short of the change.
                marginLayoutParams.leftMargin = initialLeft + (int) (widthChange * initialLeftMarginPart);
                marginLayoutParams.rightMargin = initialRight + (int) (widthChange * initialRightMarginPart);
            } else {
                // Without margin params, the width takes the whole change instead.
                params.width = initialWidth + widthChange;
            }
        } else if (AutoresizingMask.FlexibleLeftMargin.isOn(maskBitmap)) {
            if (marginLayoutParams != null) {
                // Keeps the right margin and the width fixed. With parent 400, right 180 and width
                // 100, the left margin becomes 120.
                marginLayoutParams.leftMargin = newParentWidth - initialRight - initialWidth;
            }

        } else if (AutoresizingMask.FlexibleRightMargin.isOn(maskBitmap)) {
            if (marginLayoutParams != null) {
                marginLayoutParams.rightMargin = newParentWidth - initialLeft - initialWidth;
            }
        }

        // Height follows the same rules as width, with top and bottom in place of left and right.
        if (AutoresizingMask.FlexibleHeight.isOn(maskBitmap)) {
            params.height = heightChange + initialHeight;
        } else if (AutoresizingMask.FlexibleTopMargin.isOn(maskBitmap) && AutoresizingMask.FlexibleBottomMargin.isOn(maskBitmap)) {
            if (marginLayoutParams != null) {
                if (!marginPartsInitialized) {
                    initMarginParts();
                }

                marginLayoutParams.topMargin = initialTop + (int) (heightChange * initialTopMarginPart);
                marginLayoutParams.bottomMargin = initialBottom + (int) (heightChange * initialBottomMarginPart);
            } else {
                params.height = initialHeight + heightChange;
            }
        } else if (AutoresizingMask.FlexibleTopMargin.isOn(maskBitmap)) {
            if (marginLayoutParams != null) {
                marginLayoutParams.topMargin = newParentHeight - initialBottom - initialHeight;
            }

        } else if (AutoresizingMask.FlexibleBottomMargin.isOn(maskBitmap)) {
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = newParentHeight - initialTop - initialHeight;
            }
        }

        // Negative results, for example when the parent shrinks well below its recorded size, are
        // clamped to 0.
        if (params.width < 0) {
            params.width = 0;
        }
        if (params.height < 0) {
            params.height = 0;
        }

        if (marginLayoutParams != null) {
            if (marginLayoutParams.leftMargin < 0) {
                marginLayoutParams.leftMargin = 0;
            }
            if (marginLayoutParams.rightMargin < 0) {
                marginLayoutParams.rightMargin = 0;
            }

            if (marginLayoutParams.topMargin < 0) {
                marginLayoutParams.topMargin = 0;
            }
            if (marginLayoutParams.bottomMargin < 0) {
                marginLayoutParams.bottomMargin = 0;
            }
        }

        // Setting the params again is what requests a new layout; changing their fields alone does
        // not.
        buildingResult.view.setLayoutParams(params);
    }

    private boolean layoutWasNotChanged(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The assignment inside the return stores the result in the field as a side effect.
        return layoutWasNotChanged = (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom);
    }

    private void initMarginParts() {
        // Each share is one side's part of its axis's margin sum, so paired shares add up to 1.
        // Both axes are computed on the first call, whichever axis needed them. If a sum is 0, the
        // shares are NaN and the int cast in onLayoutChange turns each shift into 0.
        int widthMarginSum = initialLeft + initialRight;
        int heightMarginSum = initialTop + initialBottom;
        initialTopMarginPart = (float) initialTop / heightMarginSum;
        initialBottomMarginPart = (float) initialBottom / heightMarginSum;
        initialLeftMarginPart = (float) initialLeft / widthMarginSum;
        initialRightMarginPart = (float) initialRight / widthMarginSum;
        marginPartsInitialized = true;
    }
}
