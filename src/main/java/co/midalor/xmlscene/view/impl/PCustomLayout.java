package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The RelativeLayout that containers build; children are placed by margins and rules.
 */
public class PCustomLayout extends RelativeLayout {

    public PCustomLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * The view's own params when they are of this type, else new ones of their size
         * (wrap_content when the view has none).
         */
        public static LayoutParams of(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof LayoutParams) {
                return (LayoutParams) params;
            }
            return params == null ? new LayoutParams(WRAP_CONTENT, WRAP_CONTENT) : new LayoutParams(params);
        }
    }
}
