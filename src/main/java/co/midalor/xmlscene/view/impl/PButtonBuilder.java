package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import co.midalor.xmlscene.attr.impl.PTextAligmentAttribute;

/**
 * Builds a button: a label that can be tapped, its title centred, its images beside the title.
 */
public class PButtonBuilder extends PLabelViewBuilder {

	@Override
	protected String getDefaultAlignmentStrName() {
		return PTextAligmentAttribute.Alignment.Center.alignmentStrName;
	}

	@Override
	protected TextView createNewView(final Context context) {
		return new Button(context);
	}
}
