/*
 * Builds label TextViews that render their text as HTML. Each setText call with non-empty text
 * parses it with Html.fromHtml before display, and LinkMovementMethod makes links in it clickable.
 * Attribute defaults come from PLabelViewBuilder, and only view creation is replaced here.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import co.midalor.xmlscene.util.XMLSceneUtils;

public class PHtmlLabelBuilder extends PLabelViewBuilder {

    @Override
    protected TextView createNewView(Context context) {
        TextView textView = new TextView(context) {
            @Override
            public void setText(CharSequence text, BufferType type) {
                // Null or empty text skips parsing and is passed on unchanged, so clearing the
                // label still works.
                if (!TextUtils.isEmpty(text)) {

                    // From API 24 the flagged overload is required, and LEGACY mode gives the same
                    // block handling as the one-argument call used on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        text = Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        text = Html.fromHtml(text.toString());
                    }
                }
                // setMovementMethod sets the text again, and under Robolectric getInstance gives a
                // new method each time, so it is set only once.
                if (!(getMovementMethod() instanceof LinkMovementMethod)) {
                    setMovementMethod(LinkMovementMethod.getInstance());
                }
                super.setText(text, type);
            }
        };
        // Plain single-line text input with suggestions turned off.
        textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // The global mode is read once, when the view is created, so a later change of the mode
        // does not affect labels that already exist.
        if (XMLSceneUtils.textViewMode == XMLSceneUtils.TextViewMode.NOPADDING) {
            textView.setIncludeFontPadding(false);
        }
        return textView;
    }

}
