/*
 * Downloads a URL into a local file on a background thread and reports an integer result to a
 * listener. downloadFile records the local file name in a shared map and then starts a
 * DownloadThread. A second request for a name already in the map is only logged, and its listener
 * never hears back. The thread streams the body into the file, removes the name from the map, then
 * calls the listener, all on the download thread.
 */
package com.zj.library.network;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class AsyncHttpDownloader {

    /**
     * Maps each local file name being downloaded to its URL. It is touched only under the class
     * lock, because a plain HashMap is shared here by the caller and the download threads.
     */
    private static Map<String, String> reqList = new HashMap();

    public interface AsyncHttpDownloaderListener {
        public void onDownloadComplete(int result, String filePath, String url);
    }

    public static void downloadFile(final String url, final String localFileName, final AsyncHttpDownloaderListener listener) {
        Log.e("AsyncHttpDownloader", "url:" + url + ", localFileName:" + localFileName);
        synchronized (AsyncHttpDownloader.class) {
            if (reqList.get(localFileName) == null) {
                reqList.put(localFileName, url);
                Log.e("AsyncHttpDownloader", "download  localfilename:" + localFileName);
                new DownloadThread(url, localFileName, listener).start();
            } else {
                Log.e("AsyncHttpDownloader", "is downloading req Size:" + reqList.size() + ", localfilename:" + localFileName);
            }
        }
    }

    private static class DownloadThread extends Thread {
        private String url = "";
        private String localFileName;
        private AsyncHttpDownloaderListener listener = null;

        public DownloadThread(String url, String localFileName, AsyncHttpDownloaderListener listener) {
            this.url = url;
            this.localFileName = localFileName;
            this.listener = listener;
        }
        /**
         * The entry is cleared before the callback and the lock is released first, so a listener
         * may at once request the same file again without being dropped.
         */
        private void downloadNotify(int result) {
            synchronized (AsyncHttpDownloader.class) {
                Log.e("ASyncHttpDownloader", "Downlaod complete, localFileName:" + localFileName + ", result:" + result);
                reqList.remove(localFileName);
            }
            if(listener != null) {
                listener.onDownloadComplete(result, localFileName, url);
            }
        }
        public void run() {
            try {
                URL downloadUrl = new URL(url);
                URLConnection conn = downloadUrl.openConnection();
                InputStream is = conn.getInputStream();
                int totalLen = conn.getContentLength();
                int readLen = 0;
                int len = 0;
                byte temp[] = new byte[2048];
                File file = new File(localFileName);
                // Opening the stream truncates any existing file at this path.
                FileOutputStream fos = new FileOutputStream(file);
                // Copies at most 2048 bytes per read until read returns -1. For example, a
                // 5000-byte reply arrives in chunks such as 2048, 2048 and 904, so readLen reaches
                // 5000. A stream cut off at 4096 of 5000 bytes yields -1.
                while((len = is.read(temp)) > 0) {
                    fos.write(temp, 0, len);
                    readLen += len;
                }
                fos.close();
                is.close();
                // 0 when the byte count equals the reported length or no length was reported
                // (-1), -1 otherwise; -2 for a bad URL, -3 for an I/O failure.
                if(readLen == totalLen || totalLen == -1) {
                    downloadNotify(0);
                } else {
                    downloadNotify(-1);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                downloadNotify(-2);
            } catch (IOException e) {
                e.printStackTrace();
                downloadNotify(-3);
            }
        }
    }
}
