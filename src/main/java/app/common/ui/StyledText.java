/*
 * Builds a spannable string whose styling is added phrase by phrase. highlight and markAsLink each
 * choose a span and pass it to style, which finds the phrase and attaches the span.
 */
package app.common.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * Text whose phrases can be coloured or underlined, for a TextView. A phrase that does not occur
 * in the text is left alone; only its first occurrence is styled.
 */
public class StyledText extends SpannableString {
    /**
     * The app's accent colour (splash_color).
     */
    private static final int HIGHLIGHT_COLOR = 0xFFE91E63;

    public StyledText(String text) {
        super(text);
    }

    public void highlight(String phrase) {
        style(phrase, new ForegroundColorSpan(HIGHLIGHT_COLOR));
    }

    public void markAsLink(String phrase) {
        style(phrase, new UnderlineSpan());
    }

    private void style(String phrase, Object span) {
        // In "Read the Terms", "Terms" starts at 9, so the span covers 9 to 14. A null phrase
        // throws here.
        int start = toString().indexOf(phrase);
        if (start < 0) {
            return;
        }
        setSpan(span, start, start + phrase.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
