package mfe.com.mfeutils.device;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class StreamUtils {

    /**
     * Copies available bytes in the supplied input stream to the specified file.
     * This closes both streams when complete.
     * @param in    the input stream
     * @param file  the file
     */
    public void copyToFile(InputStream in, File file) {

        // If the FileOutputStream constructor throws, out stays null and only in is closed, so the
        // constructor's error is the one rethrown as RuntimeException.
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);

            byte[] bytes = new byte[1024];
            int read = 0;

            // The loop ends on a read of 0 as well as -1, so a stream that returns 0 stops the
            // copy early.
            while ((read = in.read(bytes)) > 0) {
                out.write(bytes, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                // If in.close() throws, out.close() is skipped.
                in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Reads all available characters from the supplied input stream, decoded whole as UTF-8. The
     * stream is not closed.
     * @param stream    the input stream
     * @return the characters read from the stream
     */
    public static String readString(final InputStream stream) throws IOException {
        return new String(readBytes(stream), "UTF-8");
    }

    /**
     * Reads all available bytes from the supplied input stream. The stream is not closed.
     * @param stream    the input stream
     * @return the bytes read from the stream
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) != -1)
                output.write(buffer, 0, n);
        return output.toByteArray();
    }

    /**
     * Return a byte array containing all bytes which are currently available for reading on the
     * supplied stream, waiting in a blocking read for at least one when none is; empty at its end.
     * @param stream    the stream
     * @return the byte array
     */
    public static byte[] readAvailable(final InputStream stream) throws Exception {

        int available = Math.max(stream.available(), 1);
        byte[] buffer = new byte[available];
        // A single read may return fewer bytes than available; only those are returned.
        int read = stream.read(buffer);

        return Arrays.copyOf(buffer, Math.max(read, 0));
    }

    /**
     * Return an inputstream on the supplied byte array.
     * @param bytes the byte array
     * @return the inputstream
     */
    public static InputStream toInputStream(final byte[] bytes) throws Exception {
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Converts a signed short to a little-endian byte array.
     * @param value the short to convert
     * @return the byte array
     */
    public static byte[] shortToBytes(final short value) {

        int temp = value;
        byte[] bytes = new byte[2];

        for (int i = 0; i < bytes.length; ++i) {
            // Little-endian order, low byte first. For example 0x1234 gives {0x34, 0x12}, and -1
            // gives {0xFF, 0xFF}.
            bytes[i] = new Integer(temp & 0xff).byteValue();
            temp = temp >> 8;
        }

        return bytes;
    }

    /**
     * Converts a little-endian byte array to a signed short.
     * @param bytes the bytes
     * @return the short
     */
    public static short bytesToShort(final byte[] bytes) {

        // Each byte is masked to 0-255 before combining, so sign extension does not leak into the
        // high bits.
        return (short) ((0xff & bytes[0]) |
        (0xff & bytes[1]) << 8);
    }

    /**
     * Converts an int to a little-endian byte array.
     * @param value the int
     * @return the byte array
     */
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) (value & 0xFF);
        src[1] = (byte) ((value & 0xFF00) >> 8);
        src[2] = (byte) ((value & 0xFF0000) >> 16);
        // The shift is arithmetic, but the cast to byte keeps only the low 8 bits, so the result
        // is correct for negative values.
        src[3] = (byte) ((value & 0xFF000000) >> 24);
        return src;
    }

    /**
     * Converts a little-endian byte array to an int.
     * @param bytes the byte array
     * @return the int
     */
    public static int bytesToInt(byte[] bytes) {
        // Expects at least 4 bytes; fewer throws ArrayIndexOutOfBoundsException. For example
        // {0x78,0x56,0x34,0x12} gives 0x12345678.
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xFF00);
        addr |= ((bytes[2] << 16) & 0xFF0000);
        addr |= ((bytes[3] << 24) & 0xFF000000);
        return addr;
    }

    /**
     * Converts a long to a little-endian byte array.
     * @param value the long
     * @return the byte array
     */
    public static byte[] longToBytes(final long value) {

        long temp = value;
        byte[] bytes = new byte[8];

        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = new Long(temp & 0xff).byteValue();
            temp = temp >> 8;
        }

        return bytes;
    }

    /**
     * Converts a little-endian byte array to a long.
     * @param bytes the bytes
     * @return the long
     */
    public static long bytesToLong(final byte[] bytes) {

        // Needs at least 8 bytes, with the least significant byte first.
        return (((long)bytes[0] & 0xff)) |
               (((long)bytes[1] & 0xff) << 8) |
               (((long)bytes[2] & 0xff) << 16) |
               (((long)bytes[3] & 0xff) << 24) |
               (((long)bytes[4] & 0xff) << 32) |
               (((long)bytes[5] & 0xff) << 40) |
               (((long)bytes[6] & 0xff) << 48) |
               (((long)bytes[7] & 0xff) << 56);
    }

}
