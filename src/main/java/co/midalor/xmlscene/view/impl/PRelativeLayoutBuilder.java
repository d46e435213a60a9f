/*
 * Builds a PCustomLayout and inserts its children either directly or through a layout strategy.
 * With no strategy set, the base builder inserts all children in one pass. When a strategy is set,
 * children are built without insertion and the strategy processes the full result list. Each child
 * then gets its attributes applied and is added to the parent in list order.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.view.View;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IStrategizedLayout;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.layout.IViewLayoutStrategy;

import java.util.Collection;
import java.util.List;

/**
 * Implement RelatineLayout builder
 */
public class PRelativeLayoutBuilder extends AbsPConcreteViewBuilder<PCustomLayout> implements IStrategizedLayout {
    private IViewLayoutStrategy layoutStrategy;

    @Override
    protected PCustomLayout createNewView(Context context) {
        return new PCustomLayout(context);
    }

    @Override
    protected List<BuildingResult> insertChildViews(View parent, Collection<XMLSceneViewBuilder> childViews) {
        List<BuildingResult> out;

        if (layoutStrategy == null) {
            out = super.insertChildViews(parent, childViews, true);

        } else {
            // False leaves inserting to the loop below, so the strategy runs before any child is
            // attached.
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

    @Override
    public void setLayoutStrategy(IViewLayoutStrategy layoutStrategy) {
        this.layoutStrategy = layoutStrategy;
    }

}
