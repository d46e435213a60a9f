/*
 * Turns a side name into placement for a view that has already been built. setupValue maps the
 * name to a Position, falling back to left. apply changes the view's existing layout params in
 * place, then asks for a new layout and a redraw.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.midalor.xmlscene.attr.AttributePriority;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.IXMLScenePrioritizedAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.impl.PCustomLayout;

/**
 * Aligns a view to one side of its parent. LinearLayout params get a gravity and PCustomLayout
 * params get an align-parent rule. Other params are left as they are, but a new layout is still
 * requested. Ranks Low, so it applies after the attributes that make the params.
 */
public class PPositionAttribute implements IXMLSceneAttribute,
		IXMLScenePrioritizedAttribute {

	@Override
	public AttributePriority getPriority() {
		return AttributePriority.Low;
	}

	enum Position {
		left, right, top, bottom
	}

	private Position position;

	@Override
	public void setupValue(String value) {
		// A null or empty value means left.
		if (TextUtils.isEmpty(value)) {
			position = Position.left;
		} else {
			try {
				// valueOf is case-sensitive, so "right" works, but "Right" throws and falls back
				// to left.
				position = Position.valueOf(value);
			} catch (IllegalArgumentException e) {
				position = Position.left;
			}
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
		if (buildingResult != null && buildingResult.view != null) {
			ViewGroup.LayoutParams lp = buildingResult.view.getLayoutParams();
			// A view with no layout params is skipped entirely, because this attribute never
			// creates them.
			if (lp != null) {
				if (lp instanceof LinearLayout.LayoutParams) {
					applyPosition((LinearLayout.LayoutParams) lp);
				} else if (lp instanceof PCustomLayout.LayoutParams) {
					applyPosition((PCustomLayout.LayoutParams) lp);
				}
				// The params were changed in place rather than passed to setLayoutParams, so
				// without this call the change would not take effect until some later layout pass.
				buildingResult.view.requestLayout();
				buildingResult.view.invalidate();
			}

		}
	}

	/**
	 * Uses RelativeLayout's align-parent constants as rules on the custom layout's params.
	 */
	private void applyPosition(PCustomLayout.LayoutParams lp) {
		int rule;
		switch (position) {
		case left:
			rule = RelativeLayout.ALIGN_PARENT_LEFT;
			break;
		case right:
			rule = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;
		case top:
			rule = RelativeLayout.ALIGN_PARENT_TOP;
			break;
		case bottom:
			rule = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		default:
			return;
		}

		lp.addRule(rule);
	}

	/**
	 * This sets the child's own gravity inside the LinearLayout and replaces any gravity set
	 * before.
	 */
	private void applyPosition(LinearLayout.LayoutParams lp) {
		switch (position) {
		case left:
			lp.gravity = Gravity.LEFT;
			break;
		case right:
			lp.gravity = Gravity.RIGHT;
			break;
		case top:
			lp.gravity = Gravity.TOP;
			break;
		case bottom:
			lp.gravity = Gravity.BOTTOM;
			break;
		default:
			break;
		}

	}

	@Override
	public void apply(
			Context context,
			XMLSceneViewBuilder pegasusViewBuilder) {
	}

	@Override
	public void onPreBuildView(
			Context context,
			IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
	}

}
