package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.ITextViewContainer;

/**
 * Implements builder of RelativeLayout which contains TextView.<br>
 * Use getTextView function for all operations with TextView.<br>
 * 
 */
public abstract class PRelativeLayoutWithTextViewBuilder extends PRelativeLayoutBuilder {

    /*
     * Create view only with TextView inside
     */
    @Override
    protected PCustomLayout createNewView(Context context) {

        OnGetTextStrategy onGetTextStrategy = new OnGetTextStrategy(getTextViewId());

        PCustomLayout out = new TextViewContainerLayout(context, onGetTextStrategy);

        TextView textView = new TextView(context);
        XMLSceneUtils.setIdToView(textView, getTextViewId());

        PCustomLayout.LayoutParams layoutParams = new PCustomLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(layoutParams);
        setupDefaultTextViewSettings(textView);

        if (XMLSceneUtils.textViewMode == XMLSceneUtils.TextViewMode.NOPADDING) {
            textView.setIncludeFontPadding(false);
        }
        out.addView(textView);
        return out;
    }

    /*
     * Setup default color, font, lines etc. Don't fill text here.
     */
    protected abstract void setupDefaultTextViewSettings(TextView textView);

    /**
     * Return is used for finding textView in view hierarchy. If view by
     * specified TextViewId not found, then returns null. If view with
     * specified TextViewId is not TextView, then returns null.
     * 
     * @return Id of text view
     */
    protected abstract String getTextViewId();

    /**
     * Returns TextView according specified strategy
     * 
     */
    private static class OnGetTextStrategy {

        private final String textViewTag;

        public OnGetTextStrategy(String textViewTag) {
            this.textViewTag = textViewTag;
        }

        TextView getTextView(View root) {
            View v = XMLSceneUtils.findXMLViewById(root, textViewTag);
            if (v instanceof TextView) {
                v.setVisibility(View.VISIBLE);
                return ((TextView) v);
            }
            return null;
        }
    }

    /**
     * Custom layout which contain TextView.
     * 
     */
    private static class TextViewContainerLayout extends PCustomLayout implements ITextViewContainer {

        private final OnGetTextStrategy onGetTextStrategy;

        private TextView textView;

        public TextViewContainerLayout(Context context, OnGetTextStrategy onGetTextStrategy) {
            super(context);
            this.onGetTextStrategy = onGetTextStrategy;
        }

        @Override
        public TextView getTextView() {
            if (textView != null) {
                return textView;
            }

            textView = onGetTextStrategy.getTextView(this);

            return textView;
        }
    }

}
