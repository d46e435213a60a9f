/*
 * A relative-layout builder that keeps the edge insets as its own state through
 * IEdgeInsetsProvider.
 */
package co.midalor.xmlscene.view.impl;

import android.graphics.Rect;

import co.midalor.xmlscene.attr.impl.PEdgeInsetsAttribute;

/**
 * A container whose borderImage stretches only inside its edgeInsets.
 */
public class PBorderViewBuilder extends PRelativeLayoutBuilder implements PEdgeInsetsAttribute.IEdgeInsetsProvider {

	/**
	 * Stays null until setEdgeInsets is called; edgeInsets="{1,2,3,4}" stores Rect(2,1,4,3).
	 */
	private Rect edgeInsets;

	@Override
	public Rect getEdgeInsets() {
		return edgeInsets;
	}

	@Override
	public void setEdgeInsets(final Rect edgeInsets) {
		this.edgeInsets = edgeInsets;
	}
}
