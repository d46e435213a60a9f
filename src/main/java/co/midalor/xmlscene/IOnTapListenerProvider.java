package co.midalor.xmlscene;

import android.view.View;

/**
 * Gives the click listener for an onTap action name; the caller implements it.
 */
public interface IOnTapListenerProvider {

	View.OnClickListener getListenerByName(String actionName);
}
