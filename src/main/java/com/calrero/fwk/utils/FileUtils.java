/*
 * Reads and writes a whole text file as UTF-8, optionally passing the text through HexCodec so it
 * is stored hex-encoded. Both methods build the file path by plainly joining path and fileName, so
 * path must end with a separator, e.g. "/sdcard/cache/" plus "a.txt". Failures are printed and
 * reported as null or false instead of being thrown, except for the errors that writeFile
 * rethrows.
 */
package com.calrero.fwk.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

import unnamed.HexCodec;

public class FileUtils {
    /**
     * Returns null for empty arguments, a missing file, any Exception or an OutOfMemoryError; with
     * isEncrypt the file text is decoded by HexCodec.hexToString, the reverse of writeFile's
     * encoding.
     */
    public static String readFile(String path, String fileName, boolean isEncrypt) {
        FileInputStream in = null;
        InputStreamReader reader = null;
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File cacheFile = new File(path + fileName);
        if (!cacheFile.exists()) {
            return null;
        }
        try {
            in = new FileInputStream(cacheFile);
            StringWriter out = new StringWriter();
            reader = new InputStreamReader(in, "UTF-8");
            // Reads in chunks of up to 4096 chars until read returns -1 at the end of the stream.
            char[] buffer = new char[4096];
            while (true) {
                int read = reader.read(buffer);
                int len = read;
                if (-1 == read) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            return isEncrypt ? HexCodec.hexToString(out.toString()) : out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    /**
     * Empty content is refused with false, so this never creates an empty file or empties an
     * existing one. An existing file is overwritten, not appended to; true means the bytes were
     * written.
     */
    public static boolean writeFile(String path, String fileName, String content, boolean isEncrypt) {
        FileOutputStream out = null;
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            return false;
        }
        if (isEncrypt) {
            content = HexCodec.stringToHex(content);
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs isn't checked; a directory that still doesn't exist shows up
            // later as an exception and a false return.
            dir.mkdirs();
        }
        try {
            File cacheFile = new File(path + fileName);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            out = new FileOutputStream(cacheFile, false);
            out.write(content.getBytes("UTF-8"));
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
