package co.midalor.xmlscene.constants;

/**
 * Tags of the builders that make plain Android views.
 */
public interface XMLSceneViewNames
{
    public static final String ANDROID_VIEW = "android-view";
    public static final String ANDROID_SCROLL_VIEW = "android-scroll-view";
    public static final String ANDROID_HORIZONTAL_SCROLL_VIEW = "android-horizontal-scroll-view";
    public static final String ANDROID_FRAME_LAYOUT = "android-frame-layout";
}
