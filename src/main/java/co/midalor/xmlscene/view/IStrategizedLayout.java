package co.midalor.xmlscene.view;

import co.midalor.xmlscene.view.layout.IViewLayoutStrategy;

/**
 * A container builder whose children a layout strategy places.
 */
public interface IStrategizedLayout {

	void setLayoutStrategy(IViewLayoutStrategy layoutStrategy);
}
