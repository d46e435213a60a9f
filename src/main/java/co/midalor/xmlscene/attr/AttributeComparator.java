/*
 * Sorts attributes by ascending priority, using the enum's declaration order. An attribute without
 * a rank counts as Normal, so a Highest-ranked attribute sorts after every plain one.
 */
package co.midalor.xmlscene.attr;

import java.util.Comparator;

/**
 * Orders attributes by priority, lowest first.
 */
public class AttributeComparator implements Comparator<IXMLSceneAttribute> {

	@Override
	public int compare(IXMLSceneAttribute first, IXMLSceneAttribute second) {
		return getPriority(first).compareTo(getPriority(second));
	}

	private static AttributePriority getPriority(IXMLSceneAttribute attribute) {
		if (attribute instanceof IXMLScenePrioritizedAttribute) {
			return ((IXMLScenePrioritizedAttribute) attribute).getPriority();
		}
		return AttributePriority.Normal;
	}
}
