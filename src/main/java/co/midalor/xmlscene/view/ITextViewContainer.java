package co.midalor.xmlscene.view;

import android.widget.TextView;

/**
 * A view that holds the TextView that text attributes reach.
 */
public interface ITextViewContainer {

	TextView getTextView();
}
