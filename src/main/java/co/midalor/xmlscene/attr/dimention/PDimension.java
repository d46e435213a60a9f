package co.midalor.xmlscene.attr.dimention;

/**
 * A width or height in scene units, or a percentage of the parent's size.
 */
public class PDimension {

	public enum DimensionType {
		WIDTH, HEIGHT
	}

	public final DimensionType dimensionType;
	public float value;
	public boolean isPercent;
	/**
	 * True when the size follows the parent's size, as a percentage does.
	 */
	public boolean basedOnParentSize;

	public PDimension(final DimensionType dimensionType, final float value) {
		this.dimensionType = dimensionType;
		this.value = value;
	}

	/**
	 * A percentage gives that share of parentSize, any other value itself.
	 */
	public float getValue(final float parentSize) {
		return isPercent ? parentSize * value / 100f : value;
	}
}
