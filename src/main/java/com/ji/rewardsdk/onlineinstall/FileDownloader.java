/*
 * Downloads a URL asynchronously with OkHttp into a named file in a given directory, reporting
 * progress, completion or failure through DownloadListener. download only builds and enqueues the
 * request, so it returns at once; the response is streamed through a 2048-byte buffer into the
 * file, and a running byte count drives the percentage. Every listener call runs on OkHttp's
 * callback thread, not the caller's, so listeners that touch UI must hand work to the main thread.
 */
package com.ji.rewardsdk.onlineinstall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 使用okhttp下载文件
 */
public class FileDownloader {

    /**
     * Shared by every download started from this instance, so calls reuse one connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();


    /**
     * Returns immediately; the result arrives only through listener, which must not be null
     * because every outcome calls it.
     */
    public void download(String url, final String saveDir, final String fileName, final DownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        new OkHttpClient();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as DNS or connection errors arrive here without any
                // file being created.
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(saveDir);
                // The directory must exist before FileOutputStream opens the file, otherwise
                // opening it would throw and end up in onError.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try {
                    is = response.body().byteStream();
                    // The body stream is taken before this check so that the finally block still
                    // closes it when a non-2xx status is turned into an error.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // Taken from the Content-Length header and used only for the progress
                    // percentage.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes written so far, for example 1024 of 4096 bytes gives
                        // 0.25 * 100 = 25; it is reported after every buffer read, so the same
                        // value can repeat.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onProgress(progress);
                    }
                    // onDownloaded is called only after the whole body is written and flushed.
                    fos.flush();
                    // 下载完成
                    listener.onDownloaded(file);
                } catch (Exception e) {
                    // Covers HTTP status errors and read or write failures alike; whatever was
                    // already written stays in the file.
                    listener.onError(e);
                } finally {
                    // Streams are closed whether the download succeeded or failed, and close
                    // errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }

        });
    }

    /**
     * Callbacks for one download; exactly one of onDownloaded or onError ends it, after zero or
     * more onProgress calls.
     */
    public interface DownloadListener {
        void onProgress(int progress);

        void onDownloaded(File file);

        void onError(Exception e);
    }
}
