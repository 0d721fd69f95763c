package mfe.com.mfeutils.device;

import org.junit.Test;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;

public class StreamUtilsTest {
    @Test
    public void readStringDecodesACharacterAcrossTheChunksWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4095; i++) text.append('a');
        text.append("猫狗");
        assertEquals(text.toString(),
                StreamUtils.readString(new ByteArrayInputStream(text.toString().getBytes("UTF-8"))));
    }
}
