package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Builds an editable text field that the label attributes reach.
 */
public class PTextFieldBuilder extends PLabelViewBuilder {

	@Override
	protected String getDefaultTextColor() {
		return "black";
	}

	@Override
	protected TextView createNewView(final Context context) {
		return new EditText(context);
	}
}
