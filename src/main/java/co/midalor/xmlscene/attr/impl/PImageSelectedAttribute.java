package co.midalor.xmlscene.attr.impl;

/**
 * Same as the image attribute, but registers the image under the selected state.
 */
public class PImageSelectedAttribute extends PImageAttribute {

	private int[] state = new int[] { android.R.attr.state_selected };

	@Override
	protected int[] getState() {
		return state;
	}

}
