/*
 * Supplies the default attributes of a text label and creates the plain TextView they are meant
 * for. The constructor registers font, text color, alignment and number of lines, each seeded with
 * a default value. Subclasses can replace three of these defaults by overriding the protected
 * getDefault methods. Those methods run during this constructor, so they execute before any
 * subclass field is initialised. createNewView only makes and configures the bare view.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.widget.TextView;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.impl.PFontAttribute;
import co.midalor.xmlscene.attr.impl.PNumberOfLinesAttribute;
import co.midalor.xmlscene.attr.impl.PTextAligmentAttribute;
import co.midalor.xmlscene.attr.impl.PTextColorAttribute;
import co.midalor.xmlscene.util.XMLSceneUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementation of AbsPConcreteViewBuilder.<br>
 * Add Font, Text color, Text align and number lines attributes.
 */
public class PLabelViewBuilder extends AbsPConcreteViewBuilder<TextView> {

    /**
     * Order of creation matches the order in which the attributes are added, and all four are
     * registered in one addAttributes call.
     */
    public PLabelViewBuilder() {

        Collection<IXMLSceneAttribute> attributes = new ArrayList<IXMLSceneAttribute>(3);

        attributes.add(createFontAttribute());
        attributes.add(createTextColorAttribute());
        attributes.add(createTextAlignmentAttribute());
        attributes.add(createNumberOfLinesAttribute());
        addAttributes(attributes);
    }

    private IXMLSceneAttribute createTextAlignmentAttribute() {
        IXMLSceneAttribute out = new PTextAligmentAttribute();
        out.setupValue(getDefaultAlignmentStrName());

        return out;
    }

    /**
     * This hook is called from the constructor, so an override must not read its own class's
     * fields, which are still unset at that point.
     */
    protected String getDefaultAlignmentStrName() {
        return PTextAligmentAttribute.Alignment.Left.alignmentStrName;
    }

    private IXMLSceneAttribute createNumberOfLinesAttribute() {
        IXMLSceneAttribute out = new PNumberOfLinesAttribute();
        out.setupValue(getDefaultNumberOfLinesValue());

        return out;
    }

    /**
     * Returned as a string because setupValue takes the textual form of an attribute value, and
     * "1" means a single line by default.
     */
    protected String getDefaultNumberOfLinesValue() {
        return "1";
    }

    private IXMLSceneAttribute createTextColorAttribute() {
        IXMLSceneAttribute out = new PTextColorAttribute();
        out.setupValue(getDefaultTextColor());

        return out;
    }

    /**
     * The color is given by name in the textual form setupValue accepts, and subclasses override
     * this to change the default.
     */
    protected String getDefaultTextColor() {
        return "white";
    }

    /*
     * setup default font attribute.
     */
    private IXMLSceneAttribute createFontAttribute() {
        IXMLSceneAttribute out = new PFontAttribute();
        // The font default is fixed to "system 14.0", and unlike the other three defaults it has
        // no overridable hook.
        out.setupValue("system 14.0");

        return out;
    }

    /*
     * setup view parameters.
     */
    @Override
    protected TextView createNewView(Context context) {
        TextView out = new TextView(context);

        // setElevation takes pixels, so 7 lifts the label above siblings with lower elevation,
        // which affects drawing order and shadow.
        out.setElevation(7);

        // The padding mode is read once, at creation, and applies only to views built afterwards.
        if (XMLSceneUtils.textViewMode == XMLSceneUtils.TextViewMode.NOPADDING) {
            out.setIncludeFontPadding(false);
        }

        return out;
    }
}
