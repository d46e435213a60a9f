/*
 * Reads a two-part position value into a left and a top dimension, and once a view is built turns
 * them into that view's left and top margins in pixels. setupValue must run before
 * apply(BuildingResult), because until it parses a pair both margins stay null and apply leaves
 * the view untouched. The other apply and onPreBuildView do nothing. The margins are resolved
 * against the parent builder's width and height when one exists. They are then scaled either by
 * screen density or by the shorter screen side over XMLSceneUtils.fixedScaleHeight, depending on
 * XMLSceneUtils.scaleMode.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ViewGroup;

import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.dimention.PDimension;
import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.impl.PCustomLayout;

public class PViewPositionAttribute implements IXMLSceneAttribute
{
        
    /**
     * Resolved against the parent width, while marginTop is resolved against the parent height;
     * both are null until a pair is parsed.
     */
    private PDimension marginLeft;
    private PDimension marginTop;
    
    @Override
    public void setupValue(final String value)
    {
        final Pair <String, String> parsedValue = AttrUtil.parseStringPairInBraces(value);
        // When the pair cannot be parsed, both fields keep whatever they held before, which is
        // null on a fresh instance.
        if (parsedValue != null)
        {
            marginLeft = AttrUtil.parseDimension(PDimension.DimensionType.WIDTH, parsedValue.first);
            marginTop = AttrUtil.parseDimension(PDimension.DimensionType.HEIGHT, parsedValue.second);
        }
    }
    
    @Override
    public void apply(final Context context, final XMLSceneViewBuilder viewBuilder)
    {
        //nothing to do
    }
    
    @Override
    public void apply(final BuildingResult buildingResult)
    {
        // An unread value leaves the view's params and margins as they are.
        if (buildingResult == null || buildingResult.view == null || marginLeft == null || marginTop == null)
        {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = buildingResult.view.getLayoutParams();
        ViewGroup.MarginLayoutParams customLayoutParams;
        // The view always ends up with a PCustomLayout.LayoutParams; the branches only choose
        // which constructor receives the old params, and a view without params gets wrap-content
        // on both sides.
        if(layoutParams instanceof ViewGroup.MarginLayoutParams){
            customLayoutParams = new PCustomLayout.LayoutParams((ViewGroup.MarginLayoutParams)layoutParams);
        } else if (layoutParams == null){
            customLayoutParams = new PCustomLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        else
        {
            customLayoutParams = new PCustomLayout.LayoutParams(layoutParams);
        }
        // The margins are written into this same object after it is attached to the view.
        buildingResult.view.setLayoutParams(customLayoutParams);
        // Without a builder or a parent builder, both dimensions are resolved against 0.
        float parentWidth = 0;
        float parentHeight = 0;
        if (buildingResult.builder != null)
        {
            final IXMLSceneConcreteViewBuilder parentBuilder = buildingResult.builder.getParentBuilder();
            if (parentBuilder != null)
            {
                parentWidth = parentBuilder.getWidth().value;
                parentHeight = parentBuilder.getHeight().value;
            }
        }
        final DisplayMetrics displayMetrics = buildingResult.view.getContext().getResources().getDisplayMetrics();
        // Density mode, for example 10 at density 1.5 gives 15.0, and 10.3 gives 15.45, which the
        // int cast truncates to 15.
        if(XMLSceneUtils.scaleMode  == XMLSceneUtils.ScaleMode.DIPS){
            customLayoutParams.leftMargin = (int) (marginLeft.getValue(parentWidth) * displayMetrics.density);
            customLayoutParams.topMargin = (int) (marginTop.getValue(parentHeight) * displayMetrics.density);
            
        } else {
            // Fixed mode scales by the shorter screen side. Portrait uses widthPixels, while
            // landscape or square uses heightPixels. Both margins share one factor, so if
            // fixedScaleHeight were 540 on a 1080-wide portrait screen, 10 would become 20.
            if (displayMetrics.heightPixels > displayMetrics.widthPixels){
                customLayoutParams.leftMargin = (int) (marginLeft.getValue(parentWidth) 
                        * ((float)displayMetrics.widthPixels / XMLSceneUtils.fixedScaleHeight));
                customLayoutParams.topMargin = (int) (marginTop.getValue(parentHeight) 
                        * ((float)displayMetrics.widthPixels / XMLSceneUtils.fixedScaleHeight));
            } else {
                customLayoutParams.leftMargin = (int) (marginLeft.getValue(parentWidth) 
                        * ((float)displayMetrics.heightPixels / XMLSceneUtils.fixedScaleHeight));
                customLayoutParams.topMargin = (int) (marginTop.getValue(parentHeight) 
                        * ((float)displayMetrics.heightPixels / XMLSceneUtils.fixedScaleHeight));
            }
        }
    }
    
    @Override
    public void onPreBuildView(final Context context, final IXMLSceneConcreteViewBuilder parentViewBuilder,
            final IXMLSceneConcreteViewBuilder viewBuilder)
    {
                
    }

}
