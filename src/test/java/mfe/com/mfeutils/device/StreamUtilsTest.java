/*
 * Runs StreamUtils' reading helpers on in-memory streams. readString must return the exact text
 * even when a multi-byte UTF-8 character straddles a read boundary. readAvailable must return the
 * buffered bytes, then an empty array once the stream is used up.
 */
package mfe.com.mfeutils.device;

import org.junit.Test;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class StreamUtilsTest {
    @Test
    public void readStringDecodesACharacterAcrossTheChunksWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        // 4095 one-byte letters put the three-byte '猫' at zero-based bytes 4095 to 4097, across
        // the 4096-byte mark.
        for (int i = 0; i < 4095; i++) text.append('a');
        text.append("猫狗");
        assertEquals(text.toString(),
                StreamUtils.readString(new ByteArrayInputStream(text.toString().getBytes("UTF-8"))));
    }

    /**
     * The timeout makes a readAvailable that blocks at end of stream fail the test instead of
     * hanging it.
     */
    @Test(timeout = 10000)
    public void readAvailableReturnsWhatIsThereThenNothingAtTheEnd() throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, StreamUtils.readAvailable(in));
        assertEquals(0, StreamUtils.readAvailable(in).length);
    }
}
