package co.midalor.xmlscene.view.layout;

import android.view.View;

import co.midalor.xmlscene.view.BuildingResult;

import java.util.List;

/**
 * Places the built children of a container before they are inserted into it.
 */
public interface IViewLayoutStrategy {

    void apply(View rootView, List<BuildingResult> childrenBuildResults);
}
