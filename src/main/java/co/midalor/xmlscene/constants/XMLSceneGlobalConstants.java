/*
 * Shared constants for scene building: default cell and navigation sizes, id strings, argument
 * tags, and two view tag keys taken from ResourceIdGenerator when the class is initialised.
 */
package co.midalor.xmlscene.constants;

import android.view.ViewGroup;

import co.midalor.xmlscene.util.ResourceIdGenerator;

public class XMLSceneGlobalConstants 
{
    
    public static final int TABLE_VIEW_CELL_DEFAULT_HEIGHT = 44;
    
    public static final float TABLE_VIEW_CELL_DEFAULT_MARGIN = 10;
    
    public static final String TABLE_VIEW_CELL_LABEL_ID = "table_view_cell_label_id";
    
    /**
     * SIZE_FIRMAT is a compile-time constant, so it can be used here although it is declared
     * further down. With MATCH_PARENT being -1, this yields "{-1,44}".
     */
    public static final String TABLE_VIEW_CELL_DEFAULT_SIZE = String.format(
            XMLSceneGlobalConstants.SIZE_FIRMAT, 
            ViewGroup.LayoutParams.MATCH_PARENT, 
            TABLE_VIEW_CELL_DEFAULT_HEIGHT);
    
    /**
     * Formats to "{-1,-2}", because WRAP_CONTENT is -2.
     */
    public static final String NAVIGATION_ITEM_PEGASUS_SIZE = String.format(
            XMLSceneGlobalConstants.SIZE_FIRMAT, 
            ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT);
    
    public static final int NAVIGATION_ITEM_HEIGHT = 44;
    
    public static final int BAR_BUTTON_ITEM_MARGIN = 5;
    
    public static final String PEGASUS_SCROLL_VIEW_CONTENT_ID = "scroll_view_content";
    
    public static final String LAYOUT_SOURCE_FILE_ARGUMENTS_TAG = "layout_source_file_arguments_tag";
    
    public static final String ASSETS_CONTEXT_ARGUMENTS_TAG = "assets_context_arguments_tag";
    
    public static final String ON_TAP_LISTENER_PROVIDER_ARGUMENTS_TAG = "on_tap_listener_provider_arguments_tag";
    
    public static final int VIEW_BUILDER_CREATING_LOADER_ID = 1;
    
    /**
     * Computed once at class initialisation, like LIST_ITEM_VIEW_HOLDER_TAG_KEY below; the two are
     * requested in declaration order.
     */
    public static final int XML_SCENE_VIEW_ID_TAG_KEY = ResourceIdGenerator.getNextAvailableId(null);
    
    public static final String NAVIGATION_ITEM_TITLE_LABEL_ID = "navigation_item_title_label";
    
    public static final float PEGASUS_DEFAULT_FONT_SIZE = 14f;
    
    public static final String SIZE_FIRMAT = "{%s,%s}";
    
    public static final float PEGASUS_SPINNER_VIEW_DEFAULT_ANIMATION_DURATION = 2000;
    
    public static final int LIST_ITEM_VIEW_HOLDER_TAG_KEY = ResourceIdGenerator.getNextAvailableId(null);
}
