package co.midalor.xmlscene.view.impl;

import co.midalor.xmlscene.view.layout.GridViewLayoutStrategy;

/**
 * A container whose children GridViewLayoutStrategy places in rows and columns; a layout
 * attribute such as "grid 3 8" sets the columns and the gap.
 */
public class PGridViewBuilder extends PRelativeLayoutBuilder {

	public PGridViewBuilder() {
		setLayoutStrategy(new GridViewLayoutStrategy(null));
	}
}
