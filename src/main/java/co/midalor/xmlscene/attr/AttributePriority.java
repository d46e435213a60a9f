package co.midalor.xmlscene.attr;

/**
 * Ranked by declaration order, Low first. An attribute without a priority ranks as Normal.
 */
public enum AttributePriority {
	Low, Normal, High, Highest
}
