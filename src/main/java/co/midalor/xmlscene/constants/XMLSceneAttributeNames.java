/*
 * Holds the attribute names used as string keys in scene XML, as constants of an interface, so
 * every field is implicitly public, static and final.
 */
package co.midalor.xmlscene.constants;

public interface XMLSceneAttributeNames 
{
    public static final String FRAME = "frame";
    public static final String SIZE = "size";
    public static final String LAYOUT = "layout";
    public static final String TEXT = "text";
    public static final String ID = "id";
    public static final String IMAGE = "image";
    public static final String IMAGE_SELECTED = "image_selected";
    public static final String TEXT_ALIGNMENT = "textAlignment";
    public static final String GRAVITY = "gravity";
    public static final String TEXT_DECORATION = "textDecoration";
    public static final String PLACEHOLDER = "placeholder";
    public static final String BORDER_STYLE = "borderStyle";
    public static final String SECURE_TEXT_ENTRY = "secureTextEntry";
    public static final String TITLE = "title";
    public static final String ON_TAP = "onTap";
    public static final String MARGIN = "margin";
    /**
     * Spelled exactly as written here, so a key whose case differs is a different string.
     */
    public static final String POSITION = "position";
    public static final String BACKGROUND_IMAGE = "backgroundImage";
    public static final String SEPARATOR_STYLE = "separatorStyle";
    public static final String VIEW_TYPE = "viewType";
    /**
     * The constant's name does not match its value: the XML key is "cells".
     */
    public static final String LIST_VIEW_CONTENT_TYPE = "cells";
    public static final String NUMBER_OF_LINES = "numberOfLines";
    public static final String INDICATOR_DIAMETER = "indicatorDiameter";
    public static final String ON_IMAGE = "onImage";
    public static final String INDICATOR_SPACE = "indicatorSpace";
    public static final String OFF_IMAGE= "offImage";
    public static final String SHOWS_HORIZONTAL_SCROLL_INDICATOR = "showsHorizontalScrollIndicator";
    public static final String SHOWS_VERTICAL_SCROLL_INDICATOR = "showsVerticalScrollIndicator";
    public static final String PAGING_ENABLED = "pagingEnabled";
    public static final String XML_FILE = "xmlFile";
    public static final String FONT = "font";
    public static final String TEXT_COLOR = "textColor";
    /**
     * Unlike the constant names, these two values carry no "text" prefix: the keys are
     * "shadowColor" and "shadowOffset".
     */
    public static final String TEXT_SHADOW_COLOR = "shadowColor";
    public static final String TEXT_SHADOW_OFFSET = "shadowOffset";
    /**
     * The values mix camelCase keys such as this one with snake_case keys such as
     * "image_selected", so each key must be copied exactly as written.
     */
    public static final String AUTORESIZING_MASK = "autoresizingMask";
    public static final String KEYBOARD_TYPE = "keyboardType";
    public static final String AUTOCAPITALIZATION_TYPE = "autocapitalizationType";
    public static final String TITLE_EDGE_INSETS = "titleEdgeInsets";
    public static final String VIEW_CONTROLLER_INSETS = "viewControllerInsets";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String PADDING = "padding";
    public static final String ORIGIN = "origin";
    public static final String ANIMATION_DURATION = "animationDuration";
    public static final String BORDER_IMAGE = "borderImage";
    public static final String EDGE_INSETS = "edgeInsets";
    public static final String LINE_BREAK_MODE = "lineBreakMode";
    public static final String IMPLEMENTER = "implementer";
    public static final String HIDDEN = "hidden";

}
