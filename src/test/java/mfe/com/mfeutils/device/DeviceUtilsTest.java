/*
 * These are plain JUnit checks with no Android runner. A ReviewRecord must survive printing and
 * parsing, and WordEntry parsing must tolerate a date it cannot read. DeviceUtils.sanitize must
 * clean a raw word into one tidy line.
 */
package mfe.com.mfeutils.device;

import org.junit.Test;

import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DeviceUtilsTest {
    @Test
    public void recordsRoundTripThroughTheirText() {
        ReviewRecord category = new ReviewRecord(false, "animals", "动物", 3, 6);
        ReviewRecord copy = ReviewRecord.parse(category.toString());
        assertEquals(copy, ReviewRecord.parse(copy.toString()));
        // The times are compared in whole seconds, so the copy's time only has to match the
        // original to the second after passing through text.
        assertEquals(category.getLastReviewed().getTime() / 1000, copy.getLastReviewed().getTime() / 1000);
        assertEquals(copy.toString(), ReviewRecord.parse(copy.toString()).toString());
        // a date the format does not know leaves the line readable
        assertNull(WordEntry.parse("cat||a||b||c||yesterday").getCreatedAt());
    }

    @Test
    public void sanitizeKeepsAWordLineIntact() {
        // Full-width letters become ASCII, and the ideographic space plus the plain space become
        // one space. The field separator '|' is removed and both ends are trimmed, so the input
        // gives "Ice cream".
        assertEquals("Ice cream", DeviceUtils.sanitize("  Ｉｃｅ\u3000 cre|am "));
    }
}
