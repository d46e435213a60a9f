package co.midalor.xmlscene.attr;

/**
 * An attribute with a rank; the higher ranked are applied first.
 */
public interface IXMLScenePrioritizedAttribute extends IXMLSceneAttribute {

	AttributePriority getPriority();
}
