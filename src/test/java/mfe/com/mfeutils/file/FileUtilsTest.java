package mfe.com.mfeutils.file;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readLinesSkipsOnlyAGivenCommentPrefix() {
        String path = new File(folder.getRoot(), "words.txt").getPath();
        FileUtils.writeFile(" # note\ncat||a||b||c||d\n", path, false);
        assertEquals(Arrays.asList("# note", "cat||a||b||c||d"), FileUtils.readLines(path, "", null));
        assertEquals(Arrays.asList("# note", "cat||a||b||c||d"), FileUtils.readLines(path, null, null));
        assertEquals(Arrays.asList("cat||a||b||c||d"), FileUtils.readLines(path, "#", null));
    }
}
