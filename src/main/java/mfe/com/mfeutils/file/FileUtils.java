/*
 * File-system helpers built on java.io, plus an Android URL check. They cover existence tests,
 * creating parent directories, reading lines or bytes, writing text or bytes, copying single files
 * or whole directory trees, recursive delete and downloading a URL to a file. Most methods report
 * failure by printing the stack trace and returning false or null; copyFile instead throws.
 * Writers call ensureDir first so the parent directories exist. copyDir and downloadFile reuse
 * copyFile, and downloadFile removes its temp file with deleteRecursively.
 */
package mfe.com.mfeutils.file;

import android.util.Log;
import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final String TAG = "FileUtils";

    public static boolean exists(String filePath){
       return (new File(filePath)).exists();
    }

    /*
     * Make sure that the directory (parent 目录)  in filePath exists
     */

    static public void ensureDir(String filePath){
        // A trailing "/" marks the path itself as the directory. For example, "a/b/c.txt" creates
        // "a/b", and "a/b/" also creates "a/b". The path must contain a directory part, since a
        // bare name has no parent File here.
        File file = new File(filePath);
        File dir = null;
        if(filePath.endsWith("/")){
            dir = file;
        }else{
            dir = file.getParentFile();
        }
        // mkdirs' result is not reported; a directory that could not be made shows up only later,
        // when the file is opened.
        dir.mkdirs();
    }

    /**
     * Makes the parent directories and an empty file at filePath, replacing what was there.
     */
    static public boolean prepareFile(String filePath){
        // Writing "" with append set to false truncates an existing file to zero bytes. The
        // boolean result comes straight from writeFile.
        return writeFile("", filePath, false);
    }

    /**
     * Read the lines of a file as a list of strings
     *
     * @param filePath
     * @param commentPrefix when not null or empty, it will skip the comment lines
     * @return array of strings
     */
    static public List<String> readLines(String filePath, String commentPrefix, String charset){
        // Returns null when the file cannot be opened, the charset is unsupported or a read fails;
        // otherwise it returns every line, trimmed. A null charset means the platform default.
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(filePath);
        } catch (FileNotFoundException e4) {
            e4.printStackTrace();
            return null;
        }
        InputStreamReader inputStreamReader ;
        if(charset == null){
            inputStreamReader = new InputStreamReader(inputStream);
        }else {
            try {
                inputStreamReader = new InputStreamReader(inputStream, charset);
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
                try {
                    // The reader was never built, so only the raw stream is open and needs closing
                    // here.
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
                return null;
            }
        }

        BufferedReader reader =new BufferedReader(inputStreamReader);
        List<String> lines = new ArrayList<>();
        String tempString;
        try {
            while ((tempString = reader.readLine()) != null) {
                // Trimming happens before the prefix test, so an indented comment such as "  # x"
                // with prefix "#" is also skipped. Blank lines are kept as empty strings.
                tempString = tempString.trim();
                if(commentPrefix != null && !commentPrefix.isEmpty() && tempString.startsWith(commentPrefix)){ // skip the comments (it's inelegant)
                    continue;
                }
                lines.add(tempString);
            }
            // Closing the BufferedReader also closes the reader and file stream it wraps.
            reader.close();
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                inputStream.close();
                inputStreamReader.close();
                reader.close();
            }catch (IOException e1){
                e1.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Passing a null encoding makes writeFileEncoded use the platform default charset.
     */
    static public boolean writeFile(String data,  String filePath, boolean append){
        return writeFileEncoded(data, filePath, null, append);
    }

    static public boolean writeFileEncoded(String data, String filePath, String encoding, boolean append){

        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        boolean fileCreated = false;
        // Creates the parent directories before the stream opens, since FileOutputStream does not
        // create them.
        ensureDir(filePath);

        try {
            // With append false, an existing file is truncated before writing.
            fos = new FileOutputStream(filePath, append);
            if(encoding == null){
                writer = new OutputStreamWriter(fos);
            }else {
                writer = new OutputStreamWriter(fos, encoding);
            }
            writer.write(data);
            // The writer is closed before fos so that its buffered characters are encoded and
            // flushed into the still-open file stream. fileCreated becomes true only after both
            // closes succeed.
            writer.close();
            fos.close();
            fileCreated = true;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (writer != null) {
                    writer.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fileCreated;
    }

    /**
     * Overwrites newPath. The streams are closed in a finally block, also when an exception occurs.
     */
    static public void copyFile(String oldPath, String newPath) throws Exception {

        // If oldPath cannot be opened, the FileNotFoundException leaves this method before any
        // stream needs closing.
        FileInputStream fis = new FileInputStream(oldPath);

        BufferedInputStream inBuff = new BufferedInputStream(fis);

        BufferedOutputStream outBuff = null;
        try {
            // An existing file at newPath is overwritten. Its parent directory must already exist,
            // because no ensureDir call is made here.
            FileOutputStream fos = new FileOutputStream(newPath);
            outBuff=new BufferedOutputStream(fos);

            //缓冲数组
            byte[] buffers=new byte[1024 * 5];
            int flag=0;

            while((flag=inBuff.read(buffers))!=-1)
            {
                outBuff.write(buffers, 0, flag);
            }

            // Flushes the 5 KB-buffered tail before the finally block closes the streams.
            outBuff.flush(); //刷新此缓冲的输出流
        } finally {
            //关闭流
            inBuff.close();
            if (outBuff != null) outBuff.close();
        }

    }

    /**
     * Returns false at once for a path that cannot be written, which includes a path that does not
     * exist. Otherwise it deletes depth-first and returns true only if everything beneath the
     * path, and the path itself, was removed.
     */
    static public boolean deleteRecursively(String path) {

        File entry = new File(path);
        if (!entry.canWrite()) return false;
        boolean deleted = true;

        if (!entry.isFile()) {

            File[] children = entry.listFiles();
            for (File child : children) {
                // Stops at the first child that cannot be deleted, so the remaining entries stay
                // in place.
                if (!deleteRecursively(child.getAbsolutePath())) {
                    deleted = false;
                    break;
                }
            }

            // The directory itself is deleted only after all of its children are gone, since
            // File.delete fails on a directory that is not empty.
            if (deleted) {
                deleted = deleted && entry.delete();
            }

        } else {
            deleted = deleted && entry.delete();
        }

        return deleted;
    }

    /**
     * Copies the tree under srcDir into desDir and returns false at the first failure, leaving any
     * partial copy in place. desDir is made with mkdir, so its parent must already exist.
     */
    static public boolean copyDir(String srcDir, String desDir, boolean removeOriginal) {

        try {
            File desFile = new File(desDir);
            if(!desFile.exists()){
                if(!desFile.mkdir()){
                    return false;
                };
            }

            File original = new File(srcDir); //要复制的文件目录

            // Also rejects the case where desDir already exists as a regular file, or srcDir is
            // not a directory.
            if(!desFile.isDirectory() || !original.isDirectory()){
                return false;
            }

            File[] file = original.listFiles(); //得到文件目录中全部文件的目录

            for (int i = 0; i < file.length; i++) {
                if (file[i].isDirectory()) {
                    //如果是目录，则递归调用该方法

                    if(!copyDir(file[i].getPath(), desDir + "/" + file[i].getName(), removeOriginal)){
                        return false;
                    };

                    if(removeOriginal){ //删除原目录
                        try {
                            // File.delete reports failure by returning false, which is not checked
                            // here. The log line runs only if delete throws.
                            file[i].delete();
                        }catch (Exception e){
                            Log.v(TAG, "remove orginal directory failed: " + file[i].toString());
                        }

                    }
                } else {
                    //如果是文件，则直接复制
                    String sourceFile = file[i].toString();
                    // Each file keeps its name under desDir. Example: "src/x.png" becomes desDir +
                    // "/x.png".
                    String targetFile = desDir + "/" + file[i].getName();

                    try {
                        copyFile(sourceFile, targetFile);
                        if(removeOriginal){ //删除原文件
                            try {
                                file[i].delete();
                            }catch (Exception e){
                            }
                        }
                    }catch (Exception e){
                        return false;
                    }
                }
            }
            if(removeOriginal){ //删除原目录
                try {
                    // The source root is removed last, and this succeeds only if everything inside
                    // it was already deleted.
                    original.delete();
                }catch (Exception e){
                    Log.v(TAG, "remove orginal root directory failed: " + original.toString());
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //append == true ==> append to the file
    //append == false ==> write to the file
    public static boolean writeBytes(byte[] imgData, int offset, int length, String filePath, boolean append) {

        BufferedOutputStream stream = null;

        try {
            // The parent directories are created first, as in writeFileEncoded.
            ensureDir(filePath);
            stream = new BufferedOutputStream(new FileOutputStream(new File(filePath), append));
            stream.write(imgData, offset, length);

            // The finally block runs before this return. If close, which flushes the buffered
            // bytes, throws, the "return false" there replaces this true.
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Returns null when the file does not exist or a read fails; otherwise it returns the full
     * contents. The output buffer is presized to the file length to avoid regrowing.
     */
    public static byte[] readBytes(String filePath){
        File file = new File(filePath);
        byte[] buffer = null;
        if(file.exists()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                byte[] buf = new byte[1024];
                int size = 0;
                // Reads 1024-byte chunks until read returns -1 at end of file.
                while (-1 != (size = in.read(buf, 0, 1024))) {
                    bos.write(buf, 0, size);
                }
                buffer = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Only network URLs are attempted. Every failure, including an HTML or XML response when
     * rejectHtml is set, returns false rather than throwing.
     */
    public static boolean downloadFile(String strUrl, String outFilePath, boolean rejectHtml) {

        if(URLUtil.isNetworkUrl(strUrl)){
            try{
                URLConnection connection = new URL(strUrl).openConnection();
                // getInputStream throws for HTTP error responses, and the outer catch turns that
                // into false.
                connection.connect();

                InputStream stream = connection.getInputStream();

                if(null != stream) {

                    // guessContentTypeFromStream needs mark support, which the connection stream
                    // lacks, so it reads through a buffered stream. When the type is unknown, type
                    // is null and the check passes.
                    if(rejectHtml){ //when try to download an image
                        stream = new BufferedInputStream(stream);
                        String type = URLConnection.guessContentTypeFromStream(stream);
                        if(null != type && (type.startsWith("text/html") || type.startsWith("application/xml"))){
                            stream.close();
                            return false;
                        }
                    }

                    // copy this URL into the tmpFileName
                    File tmpCacheFile = File.createTempFile("tmp" + strUrl.substring(strUrl.lastIndexOf("/") + 1), null); //tmp加上url中最后一个/后面的字符串
                    FileOutputStream resultFileStream = new FileOutputStream(tmpCacheFile);

                    byte[] data = new byte[1024];
                    int count = 0;

                    // Writes to a temp file first and then copies to outFilePath, so a broken
                    // download never reaches the output path. The streams are closed in finally.
                    try {
                        while ((count = stream.read(data)) > 0) {
                            resultFileStream.write(data, 0, count);
                        }
                    } finally {
                        resultFileStream.close();
                        stream.close();
                    }
                    // copyFile overwrites outFilePath; outFilePath's directory must already exist.
                    FileUtils.copyFile(tmpCacheFile.getAbsolutePath(), outFilePath);
                    // The temp file is deleted after copying. The boolean result of the delete is
                    // not used.
                    FileUtils.deleteRecursively(tmpCacheFile.getAbsolutePath());
                    return true;
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }



}
