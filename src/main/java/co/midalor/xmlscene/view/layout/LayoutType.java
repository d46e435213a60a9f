/*
 * Maps a layout name, ignoring case, to the strategy that positions a container's children. Each
 * constant builds a new strategy from the attribute text. findTypeByName scans the constants in
 * declaration order and returns null for an unknown or null name, so callers must handle that.
 */
package co.midalor.xmlscene.view.layout;

public enum  LayoutType {
    Linear("linear") {
        @Override
        public IViewLayoutStrategy getLayoutStrategy(String attributesString) {
            return new LinearViewLayoutStrategy(attributesString);
        }
    },
    Center("center") {
        @Override
        public IViewLayoutStrategy getLayoutStrategy(String attributesString) {
            // Only a zero-length string picks plain centering. A string of spaces picks the linear
            // variant, whose constructor trims it to nothing, so it stays vertical with no margin.
            return attributesString.isEmpty() ? new CenterViewLayoutStrategy() : new CenterLinearViewLayoutStrategy(attributesString);
        }
    },
    Grid("grid") {
        @Override
        public IViewLayoutStrategy getLayoutStrategy(String attributesString) {
            return new GridViewLayoutStrategy(attributesString);
        }
    },
    Relative("relative") {
        @Override
        public IViewLayoutStrategy getLayoutStrategy(String attributesString) {
            return new RelativeLayoutStrategy(attributesString);
        }
    };

    public final String typeName;

    LayoutType(String typeName) {
        this.typeName = typeName;
    }

    public abstract IViewLayoutStrategy getLayoutStrategy(String attributesString);

    public static LayoutType findTypeByName(String typeName) {
        final LayoutType[] types = LayoutType.values();
        for (final LayoutType type : types) {
            if (type.typeName.equalsIgnoreCase(typeName)) {
                return type;
            }
        }

        return null;
    }
}
