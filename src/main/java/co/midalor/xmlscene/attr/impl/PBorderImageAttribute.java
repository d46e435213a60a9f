/*
 * Turns a bitmap into a stretchable nine-patch background for a view. setupValue stores the image
 * path, and apply(Context, builder) loads the bitmap through the builder's assets context.
 * apply(BuildingResult) then builds a nine-patch chunk from the edge insets that the view's
 * builder provides and sets the result as the view's background. Nothing happens unless the image
 * was loaded first.
 */
package co.midalor.xmlscene.attr.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import co.midalor.xmlscene.IAssetsContext;
import co.midalor.xmlscene.attr.AttrUtil;
import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PBorderImageAttribute implements IXMLSceneAttribute {
    /**
     * Written into each of the nine region color slots of the chunk.
     */
    private static final int NO_COLOR = 0x01;

    private String imagePath;
    private Bitmap borderImage;

    @Override
    public void setupValue(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void apply(BuildingResult buildingResult) {
        if (buildingResult == null || buildingResult.view == null)

        {
            return;
        }

        // Still null when apply(Context, builder) has not run or the assets context returned no
        // image.
        if (borderImage == null) {
            return;
        }

        Rect edgeInsets = null;
        if (buildingResult.builder instanceof PEdgeInsetsAttribute.IEdgeInsetsProvider) {
            edgeInsets = ((PEdgeInsetsAttribute.IEdgeInsetsProvider) buildingResult.builder).getEdgeInsets();
        }

        // Without insets from the builder, every edge inset is 0.
        if (edgeInsets == null) {
            edgeInsets = new Rect();
        }

        applyBorderImage(buildingResult.view, borderImage, edgeInsets);

    }

    @Override
    public void apply(Context context, XMLSceneViewBuilder pegasusViewBuilder) {
        IAssetsContext assetsContext = pegasusViewBuilder.getAssetsContext();
        if (assetsContext != null) {
            borderImage = assetsContext.getImage(context, imagePath);
        }
    }

    @Override
    public void onPreBuildView(Context context, IXMLSceneConcreteViewBuilder parentViewBuilder, IXMLSceneConcreteViewBuilder viewBuilder) {

    }

    private static void applyBorderImage(@NonNull View borderView, @NonNull Bitmap borderImage, @NonNull Rect edgeInsets) {
        // The inset edges become stretch boundaries, each moved one pixel inward. Example: a 30x30
        // bitmap with insets of 5 gives left and top 6 and right and bottom 24, so only the band
        // from 6 to 24 stretches on each axis.
        int top = edgeInsets.top + 1;
        int left = edgeInsets.left + 1;
        int bottom = borderImage.getHeight() - edgeInsets.bottom - 1;
        int right = borderImage.getWidth() - edgeInsets.right - 1;

        ByteBuffer buffer = getByteBuffer(top, left, bottom, right);

        // The chunk bytes come from the buffer's backing array. The padding is an empty Rect, so
        // the drawable adds no padding.
        NinePatchDrawable d = new NinePatchDrawable(borderView.getContext().getResources(), borderImage, buffer.array(), new Rect(), null);

        AttrUtil.setViewBackground(borderView, d);
    }

    /**
     * Buffer size: 4 header bytes, 7 zero ints, 4 div ints and 9 color ints (one per region), which
     * is 4 + 28 + 16 + 36 = 84 bytes.
     */
    private static ByteBuffer getByteBuffer(int top, int left, int bottom, int right) {
        /* Convert to byte buffer
         *    see Android SDK NinePatch source for more details
         */
        ByteBuffer buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        buffer.put((byte) 0x01);      // was translated
        buffer.put((byte) 0x02);      // divX size
        buffer.put((byte) 0x02);      // divY size
        buffer.put((byte) 0x09);      // color size

        // zeroed offsets and padding
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);

        // X divs (left, right) come first, then Y divs (top, bottom), matching the divX and divY
        // sizes of 2 in the header.
        buffer.putInt(left);
        buffer.putInt(right);
        buffer.putInt(top);
        buffer.putInt(bottom);

        for (int i = 0; i < 9; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer;
    }
}
