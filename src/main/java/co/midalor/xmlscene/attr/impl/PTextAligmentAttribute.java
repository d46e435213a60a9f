/*
 * Matches the value to one of three alignments when it is read. On the built view's TextView it
 * replaces only the horizontal part of the gravity.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

/**
 * Horizontal text alignment: left, center or right. An unknown value sets nothing.
 */
public class PTextAligmentAttribute implements IXMLSceneAttribute {

	/**
	 * Each alignment pairs its markup word with the horizontal Gravity flag it sets.
	 */
	public enum Alignment {
		Left("left", Gravity.LEFT), Center("center", Gravity.CENTER_HORIZONTAL), Right("right", Gravity.RIGHT);

		public final String alignmentStrName;
		final int gravity;

		Alignment(String alignmentStrName, int gravity) {
			this.alignmentStrName = alignmentStrName;
			this.gravity = gravity;
		}
	}

	private Alignment alignment;

	@Override
	public void setupValue(String value) {
		alignment = null;
		for (Alignment a : Alignment.values()) {
			// The match ignores case but does not trim, so " left" matches nothing. A null value
			// matches nothing too, which leaves alignment null.
			if (a.alignmentStrName.equalsIgnoreCase(value)) {
				alignment = a;
			}
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult == null || alignment == null) {
			return;
		}
		TextView textView = AttrUtil.getTextView(buildingResult.view);
		// Example: a gravity of CENTER_VERTICAL | LEFT with Right gives CENTER_VERTICAL | RIGHT,
		// because the old horizontal bits are masked away first.
		if (textView != null) {
			// The vertical part of the gravity is kept.
			textView.setGravity((textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | alignment.gravity);
		}
	}

	@Override
	public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
	}

	@Override
	public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
	}
}
