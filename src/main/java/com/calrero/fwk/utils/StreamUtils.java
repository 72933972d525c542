package com.calrero.fwk.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Reads the stream to its end and closes it. An empty charset name means UTF-8.
     */
    public static String readText(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // An unknown charset throws UnsupportedEncodingException, an IOException.
            return out.toString(TextUtils.isEmpty(charset) ? "UTF-8" : charset);
        } finally {
            // The stream is closed even when reading or decoding throws.
            in.close();
        }
    }
}
