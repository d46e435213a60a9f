/*
 * Example screen that sets FIXED scaling at 320 units, parses a scene from assets and builds it
 * with itself as the tap provider, then shows the result. It answers the "tap" and "next" actions
 * by changing the text of the view with id "greeting". Any failure while opening, parsing or
 * building is turned into an IllegalStateException.
 */
package co.midalor.xmlscene.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.midalor.xmlscene.IOnTapListenerProvider;
import co.midalor.xmlscene.XMLSceneParser;
import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.io.InputStream;

/**
 * The example: parses assets/example/scene.xml, hands in its tap listeners, builds and shows it.
 */
public class ExampleActivity extends Activity implements IOnTapListenerProvider {

	/**
	 * Kept so the listeners can find "greeting" at click time; it is assigned before
	 * setContentView, so the view is reachable before any tap.
	 */
	private View sceneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static settings shared with every other scene build in the process; they must be set
		// before build reads them.
		XMLSceneUtils.scaleMode = XMLSceneUtils.ScaleMode.FIXED;
		XMLSceneUtils.fixedScaleHeight = 320;

		try (InputStream xml = getAssets().open("example/scene.xml")) {
			XMLSceneViewBuilder scene = XMLSceneParser.parse(xml, null);
			IXMLSceneConcreteViewBuilder builder = scene.createConcreteViewBuilder(this, null, null);
			// Must come before build so the buttons' onTap names resolve through
			// getListenerByName.
			builder.setOnTapListenerProvider(this);
			BuildingResult result = builder.build(this);
			sceneView = result.view;
			setContentView(sceneView);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot build the example scene", e);
		}
	}

	@Override
	public View.OnClickListener getListenerByName(String actionName) {
		if ("tap".equals(actionName)) {
			return v -> ((TextView) XMLSceneUtils.findXMLViewById(sceneView, "greeting")).setText("Tapped");
		}
		if ("next".equals(actionName)) {
			return v -> ((TextView) XMLSceneUtils.findXMLViewById(sceneView, "greeting")).setText("Next");
		}
		// For any other action name, null leaves the view without a listener.
		return null;
	}
}
