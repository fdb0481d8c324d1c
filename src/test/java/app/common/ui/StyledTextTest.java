/*
 * Checks that StyledText styles only the first match of a phrase, matches case exactly, and
 * ignores phrases that are absent.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;

import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyledTextTest {

    @Test
    public void stylesTheFirstOccurrenceOnlyAndSkipsAbsentPhrases() {
        StyledText text = new StyledText("Tap Clear data, then Clear data again");
        text.highlight("Clear data");
        text.markAsLink("clear data");
        text.highlight("Storage");

        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        // "Tap " is four characters, so the first "Clear data" spans 4 to 14. The second
        // occurrence gets no span.
        assertEquals(4, text.getSpanStart(colours[0]));
        assertEquals(14, text.getSpanEnd(colours[0]));
        // The lower-case "clear data" matches nothing, so no underline is added.
        assertEquals(0, text.getSpans(0, text.length(), UnderlineSpan.class).length);
    }
}
