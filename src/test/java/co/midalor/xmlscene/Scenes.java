/*
 * Shared test helpers that parse markup from a string and build it the way a caller would, against
 * the Robolectric application context. build parses, creates a concrete builder, sets the tap
 * provider and then builds, in that order. useDefaultScale writes the static scale settings that
 * every test relies on.
 */
package co.midalor.xmlscene;

import android.content.Context;
import android.view.View;

import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Parses and builds markup as a caller does; FIXED scale at 320 units, so on Robolectric's
 * default 320 px screen a scene unit is a pixel.
 */
public final class Scenes {

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * These are static fields in XMLSceneUtils, so the values persist across tests until they are
	 * written again.
	 */
	public static void useDefaultScale() {
		XMLSceneUtils.scaleMode = XMLSceneUtils.ScaleMode.FIXED;
		XMLSceneUtils.fixedScaleHeight = 320;
	}

	/**
	 * Builds with no assets context and no tap provider; attributes that need either are then left
	 * to the library's defaults.
	 */
	public static BuildingResult build(String xml) throws Exception {
		return build(xml, null, null);
	}

	/**
	 * The provider is set on the concrete builder before build, so the views it creates can look
	 * up their onTap names.
	 */
	public static BuildingResult build(String xml, IAssetsContext assetsContext, IOnTapListenerProvider taps) throws Exception {
		IXMLSceneConcreteViewBuilder builder = XMLSceneParser
				.parse(stream(xml), assetsContext)
				.createConcreteViewBuilder(context(), null, null);
		builder.setOnTapListenerProvider(taps);
		return builder.build(context());
	}

	/**
	 * The markup is encoded as UTF-8 so non-ASCII text in test strings survives parsing.
	 */
	public static InputStream stream(String xml) {
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Unchecked cast: T is picked at the call site, and a wrong type fails there with
	 * ClassCastException, not here.
	 */
	public static <T extends View> T find(BuildingResult result, String id) {
		return (T) XMLSceneUtils.findXMLViewById(result.view, id);
	}
}
