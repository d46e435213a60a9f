package co.midalor.xmlscene.attr.impl;

import co.midalor.xmlscene.attr.AttributePriority;
import co.midalor.xmlscene.attr.IXMLScenePrioritizedAttribute;

/**
 * Same as the image attribute, but registers the image under the selected state. Ranked above
 * the image attribute: a state list takes the first state that matches, so the selected state
 * must be added before the image's wildcard.
 */
public class PImageSelectedAttribute extends PImageAttribute implements IXMLScenePrioritizedAttribute {

	private int[] state = new int[] { android.R.attr.state_selected };

	@Override
	public AttributePriority getPriority() {
		return AttributePriority.High;
	}

	@Override
	protected int[] getState() {
		return state;
	}

}
