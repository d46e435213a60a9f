/*
 * Parses an autoresizing mask value into a flag bitmap and, when applied to a built view, connects
 * the view to its parent's layout changes. setupValue turns a space-separated list of enum names
 * or short aliases into maskBitmap. apply may first make the view match its parent's size. Then,
 * if a parent view exists, it creates one OnAutoresizeLayoutListener and shares it between a
 * layout-change listener and a one-shot pre-draw listener on the parent. setupValue must run
 * before apply, because the listener copies the bitmap when it is created.
 */
package co.midalor.xmlscene.attr.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import co.midalor.xmlscene.attr.AttributePriority;
import co.midalor.xmlscene.attr.IXMLScenePrioritizedAttribute;
import co.midalor.xmlscene.attr.autoresize_mask.AutoresizingMask;
import co.midalor.xmlscene.attr.autoresize_mask.OnAutoresizeLayoutListener;
import co.midalor.xmlscene.attr.dimention.PSizeDimension;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.impl.PCustomLayout;

public class PAutoresizingMaskAttribute implements IXMLScenePrioritizedAttribute {

    /**
     * A single space, so runs of spaces produce empty tokens, which fall through to None.
     */
    public static final String AUTORESIZING_MASK_SEPARATOR = " ";
    /**
     * Stays None until setupValue receives a non-empty value.
     */
    private int maskBitmap = AutoresizingMask.None.maskFlag;

    @Override
    public AttributePriority getPriority() {
        return AttributePriority.Low;
    }

    @Override
    public void setupValue(String autoresizeMaskOptions) {
        // Null or empty input keeps the previous bitmap instead of resetting it.
        if (TextUtils.isEmpty(autoresizeMaskOptions)) {
            return;
        }

        String[] split = autoresizeMaskOptions.split(AUTORESIZING_MASK_SEPARATOR);
        // Reset so that a second call replaces the mask instead of merging with the earlier one.
        maskBitmap = AutoresizingMask.None.maskFlag;
        for (String mask : split) {
            AutoresizingMask tmpMask;
            try {
                // Exact, case-sensitive enum names are tried first; the aliases below are matched
                // ignoring case.
                tmpMask = AutoresizingMask.valueOf(mask);
            } catch (IllegalArgumentException ilae) {
                if ("height".equalsIgnoreCase(mask)) {
                    tmpMask = AutoresizingMask.FlexibleHeight;
                } else if ("width".equalsIgnoreCase(mask)) {
                    tmpMask = AutoresizingMask.FlexibleWidth;
                } else if ("margin-right".equalsIgnoreCase(mask)) {
                    tmpMask = AutoresizingMask.FlexibleLeftMargin;
                } else if ("margin-left".equalsIgnoreCase(mask)) {
                    tmpMask = AutoresizingMask.FlexibleRightMargin;
                } else if ("margin-top".equalsIgnoreCase(mask)) {
                    tmpMask = AutoresizingMask.FlexibleBottomMargin;
                } else if ("margin-bottom".equalsIgnoreCase(mask)) {
                    tmpMask = AutoresizingMask.FlexibleTopMargin;
                } else {
                    // Unrecognised tokens map to None rather than failing the whole value.
                    tmpMask = AutoresizingMask.None;
                }
            }

            // Example: "width margin-top" sets FlexibleWidth and FlexibleBottomMargin together.
            maskBitmap = tmpMask.setFlag(maskBitmap);
        }
    }

    @Override
    public void apply(BuildingResult buildingResult) {
        if( buildingResult == null
                || buildingResult.view == null
                || buildingResult.builder == null) {
            return;
        }

        // Both values come from the view's own builder. Without a parent view no listener is
        // attached, although the match-parent step can still run.
        View parentView = buildingResult.builder.getParentView();
        IXMLSceneConcreteViewBuilder parentBuilder = buildingResult.builder.getParentBuilder();

        // If there is no parent builder, or the parent's size depends on its own parent, the view
        // is set to match the parent in any dimension without a positive size.
        if (parentBuilder == null
                || reliesOnParent(parentBuilder.getWidth())
                || reliesOnParent(parentBuilder.getHeight())) {
            setupViewMatchParentSize(buildingResult);
        }          

        // The listener records the view's params after the match-parent step above, so it sees any
        // sizes that step set.
        if (parentView != null) {
            setupOnLayoutChangeListener(buildingResult);
        }

    }

    @SuppressLint("NewApi")
    private void setupOnLayoutChangeListener(BuildingResult buildingResult) {
        View parentView = buildingResult.builder.getParentView();
        
        // One instance is shared by both listeners below, so the pre-draw listener can see whether
        // the layout listener saw a change. The mask is passed as an int, so later changes to this
        // attribute do not reach it.
        OnAutoresizeLayoutListener onAutoresizeLayoutListener = new OnAutoresizeLayoutListener(buildingResult, maskBitmap);
        
        ViewTreeObserver observer = parentView.getViewTreeObserver();
        if( observer != null ) {
            // Registered on the parent's observer so that the next frame after setup can run the
            // layout again with the adjusted params.
            observer.addOnPreDrawListener(new RelayoutOnPreDrawListener(parentView, onAutoresizeLayoutListener));
        }

        // The callbacks carry the parent's bounds, which the shared listener takes as the new
        // parent size.
        parentView.addOnLayoutChangeListener(new AutoresizeOnLayoutChangeListener(onAutoresizeLayoutListener));
    }
    
    /**
     * Runs on the parent's next pre-draw and then removes itself. A positive listenerCount makes
     * it register a fresh copy with a count one lower.
     */
    private static final class RelayoutOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private View view;
        private final OnAutoresizeLayoutListener onAutoresizeLayoutListener;
        /**
         * Zero with the two-argument constructor, so only one pass happens.
         */
        private int listenerCount = 0;
        
        public RelayoutOnPreDrawListener(View view, OnAutoresizeLayoutListener onAutoresizeLayoutListener) {            
            this.view = view;
            this.onAutoresizeLayoutListener = onAutoresizeLayoutListener;
        }
        
        public RelayoutOnPreDrawListener(View view, int listenerCount, OnAutoresizeLayoutListener onAutoresizeLayoutListener) {            
            this.view = view;
            this.listenerCount = listenerCount;
            this.onAutoresizeLayoutListener = onAutoresizeLayoutListener;
        }
        
        @Override
        public boolean onPreDraw() {
            if( view == null )
                return true;
            
            // Acts only when the last layout callback saw moved bounds. requestLayout schedules a
            // new pass, and layout is called again with the parent's current bounds.
            if( onAutoresizeLayoutListener != null && onAutoresizeLayoutListener.isLayoutWasChanged())
            {
                view.requestLayout();
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if( viewTreeObserver != null ) {
                viewTreeObserver.removeOnPreDrawListener(this);
                // Removal comes before the optional re-add. The pre-decrement gives the new copy
                // one fewer pass, so a count of 2 gives three passes in all.
                if( listenerCount > 0 ) {
                    viewTreeObserver.addOnPreDrawListener(new RelayoutOnPreDrawListener(view, --listenerCount, onAutoresizeLayoutListener));
                }
            }
            // Cleared so that any further call on this removed instance returns at once.
            view = null;
            
            // Returning true lets the current frame draw.
            return true;
        }
    }

    @SuppressLint("NewApi")
    private static class AutoresizeOnLayoutChangeListener implements View.OnLayoutChangeListener {
        private final OnAutoresizeLayoutListener layoutChangeListener;

        public AutoresizeOnLayoutChangeListener(OnAutoresizeLayoutListener layoutChangeListener) {
            this.layoutChangeListener = layoutChangeListener;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (layoutChangeListener != null) {
                layoutChangeListener.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        }
    }

    private static boolean reliesOnParent(PSizeDimension dimension) {
        // A dimension counts as parent-relative when its value is negative, when it is a
        // percentage, or when it is flagged as based on the parent's size.
        return dimension.value < 0 || dimension.isPercent || dimension.basedOnParentSize;
    }

    private static void setupViewMatchParentSize(BuildingResult buildingResult) {
        ViewGroup.LayoutParams params = buildingResult.view.getLayoutParams();
        // A view without params gets match-parent in both directions. Existing params change only
        // in dimensions that are 0 or negative, so width 120 with a negative height becomes width
        // 120 and MATCH_PARENT height.
        if (params == null) {
            params = new PCustomLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            if (params.width <= 0) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (params.height <= 0) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        buildingResult.view.setLayoutParams(params);
    }

    /**
     * Nothing to do at this stage; all the work happens in apply(BuildingResult).
     */
    @Override
    public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {

    }

    @Override
    public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder, IXMLSceneConcreteViewBuilder viewBuilder) {

    }

}
