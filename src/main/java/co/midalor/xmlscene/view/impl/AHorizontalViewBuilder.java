/*
 * Builds a HorizontalScrollView with fill-viewport enabled, so narrower content is stretched to
 * its width. All other build steps come from AbsPConcreteViewBuilder.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class AHorizontalViewBuilder extends AbsPConcreteViewBuilder<HorizontalScrollView> {

	@Override
    protected HorizontalScrollView createNewView(final Context context) {
        HorizontalScrollView scrollViewBase = new HorizontalScrollView(context);
        scrollViewBase.setFillViewport(true);
        return scrollViewBase;
	}
}
