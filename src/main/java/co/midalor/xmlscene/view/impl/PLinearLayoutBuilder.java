/*
 * Builds a LinearLayout and inserts its children either directly or through a layout strategy.
 * With no strategy set, the base builder inserts the children in one pass. With a strategy, all
 * children are first built without being inserted, and the strategy then processes the whole
 * result list. After that, each child's attributes are applied and the child is added to the
 * parent in list order.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IStrategizedLayout;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.layout.IViewLayoutStrategy;
import co.midalor.xmlscene.view.layout.LinearViewLayoutStrategy;

import java.util.Collection;
import java.util.List;

public class PLinearLayoutBuilder extends AbsPConcreteViewBuilder<LinearLayout> implements IStrategizedLayout {

	private IViewLayoutStrategy layoutStrategy;

	@Override
	protected LinearLayout createNewView(Context context) {
		return new LinearLayout(context);
	}

	@Override
	protected List<BuildingResult> insertChildViews(View parent,
			Collection<XMLSceneViewBuilder> childViews) {
		List<BuildingResult> out;
		if (layoutStrategy == null) {
			out = super.insertChildViews(parent, childViews, true);
		} else {

			// False leaves inserting to the loop below, so the strategy sees every result before
			// any view is attached.
			out = super.insertChildViews(parent, childViews, false);
			layoutStrategy.apply(parent, out);

			for (BuildingResult result : out) {

				if (result != null && result.builder != null) {
					result.builder.applyAttributes(result);
				}

				insertView(parent, result.view);
			}
		}
		return out;
	}

	private IViewLayoutStrategy getDefaultLayoutStrategy() {
		return new LinearViewLayoutStrategy(null);
	}

	@Override
	public void setLayoutStrategy(IViewLayoutStrategy layoutStrategy) {
		this.layoutStrategy = layoutStrategy;
	}

}
