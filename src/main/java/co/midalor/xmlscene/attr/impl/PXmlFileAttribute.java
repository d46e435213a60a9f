package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.util.Log;

import co.midalor.xmlscene.XMLSceneParser;
import co.midalor.xmlscene.attr.AttributePriority;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.IXMLScenePrioritizedAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.io.InputStream;

/**
 * Includes a scene file from the app's assets: the builder takes the file root's tag, attributes
 * and children. Ranked highest, so XMLSceneViewBuilder applies only this one, and this one applies
 * the others.
 */
public class PXmlFileAttribute implements IXMLScenePrioritizedAttribute {

	private static final String TAG = PXmlFileAttribute.class.getSimpleName();

	private String fileName;
	private boolean loaded = false;

	@Override
	public AttributePriority getPriority() {
		return AttributePriority.Highest;
	}

	@Override
	public void setupValue(String value) {
		fileName = value;
	}

	@Override
	public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
		// The file is read once; later builds of the same node reuse what it gave.
		if (!loaded) {
			loaded = true;
			try (InputStream stream = context.getAssets().open(fileName)) {
				XMLSceneViewBuilder fileRoot = XMLSceneParser.parse(stream, pegasusViewBuilder.getAssetsContext());
				pegasusViewBuilder.setViewName(fileRoot.getViewName());
				for (IXMLSceneAttribute attribute : fileRoot.getAttributes()) {
					pegasusViewBuilder.addAttribute(attribute);
				}
				for (XMLSceneViewBuilder child : fileRoot.getChildViewBuilders()) {
					pegasusViewBuilder.addChildViewBuilder(child);
				}
			} catch (Exception e) {
				Log.e(TAG, "Cannot include [" + fileName + "]", e);
			}
		}

		for (IXMLSceneAttribute attribute : pegasusViewBuilder.getAttributes()) {
			if (!(attribute instanceof PXmlFileAttribute)) {
				attribute.apply(context, pegasusViewBuilder);
			}
		}
	}

	@Override
	public void apply(BuildingResult buildingResult) {
	}

	@Override
	public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder,
			IXMLSceneConcreteViewBuilder viewBuilder) {
	}
}
