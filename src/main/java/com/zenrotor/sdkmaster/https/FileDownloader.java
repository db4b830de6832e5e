/*
 * Downloads a URL to a local path with OkHttp. downloadFileFromUrl enqueues a GET request; on a
 * successful response, writeResponseBodyToDisk streams the body into the file in 4096-byte chunks.
 * The outcome is only logged: the method returns at once and gives callers no success or failure
 * signal. Each FileDownloader owns its own OkHttpClient.
 */
package com.zenrotor.sdkmaster.https;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {
    private OkHttpClient client = new OkHttpClient();

    // 异步下载文件
    public void downloadFileFromUrl(String url, final String destinationPath) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Callbacks run on an OkHttp worker thread, not on the caller's, so the disk writing also
        // happens off the calling thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("FileDownloader", "Download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For a non-2xx code, the message is logged and the response closed without the
                // file being touched.
                if (response.isSuccessful()) {
                    boolean success = writeResponseBodyToDisk(response.body(), destinationPath);
                    Log.d("FileDownloader", "File download " + (success ? "succeeded" : "failed"));
                } else {
                    Log.e("FileDownloader", "File download failed: " + response.message());
                    response.close();
                }
            }
        });
    }

    // 将响应体写入本地文件
    private boolean writeResponseBodyToDisk(ResponseBody body, String destinationPath) {
        try {
            File file = new File(destinationPath);
            File parentDir = file.getParentFile();

            // 如果父目录不存在，创建它
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();  // 创建父目录
            }

            InputStream inputStream = null;
            FileOutputStream outputStream = null;

            try {
                // 继续写入文件内容...
                byte[] buffer = new byte[4096];

                // contentLength is -1 when the server sends no length, so the progress log then
                // reads "of -1".
                long fileSize = body.contentLength();

                inputStream = body.byteStream();
                // Opening the stream creates the file or truncates an existing one at that path.
                outputStream = new FileOutputStream(file);
                long fileSizeDownloaded = 0;

                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    fileSizeDownloaded += read;
                    Log.d("FileDownloader", "File download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                Log.e("FileDownloader", "Error writing to disk: " + e.getMessage());
                return false;
            } finally {
                // Runs on success and on error, so both streams are released either way; an
                // IOException from close falls to the outer catch.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Log.e("FileDownloader", "Error creating file: " + e.getMessage());
            return false;
        }
    }

}
