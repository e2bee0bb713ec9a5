/*
 * Downloads an APK in a background service and then hands it to the system installer. Callers use
 * startDownloadService, which packs the URL, file name and expected size into the start intent.
 * onStartCommand either reuses a file already on disk whose size matches, or runs
 * DownFileAsyncTask, which streams the response body into app-specific external storage. Progress
 * and I/O failures go out as broadcasts, and the service stops itself after installing or failing.
 * While mDownloadUrl is set, later start commands begin no new download.
 */
package com.zj.library.updaterlib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.zj.library.utils.ZJCommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    /**
     * Extra keys shared by startDownloadService, which writes them, and onStartCommand, which
     * reads them back.
     */
    private static final String PARAM_DOWNLOAD_URL = "downloadurl";
    private static final String PARAM_APP_NAME = "appname";
    private static final String PARAM_APK_SIZE = "apksize";

    private Context mContext = this;
    /**
     * Set from the first start intent that carries a URL; once non-empty, the check in
     * onStartCommand skips every later download request.
     */
    private String mDownloadUrl;
    private String mApkName;
    private long mApkSize;
    private DownFileAsyncTask downFileAsyncTask;
    /**
     * Last percentage broadcast, so the same value produced by successive chunks is sent only
     * once.
     */
    private int lastPosition = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        // A sticky restart after the process was killed brings no intent and nothing to download.
        if(intent == null) {
            stopSelf();
            return ret;
        }

        String downloadUrl = intent.getStringExtra(PARAM_DOWNLOAD_URL);
        mApkName = intent.getStringExtra(PARAM_APP_NAME);
        // A missing size extra reads as 0; the value is compared with the size of the file already
        // on disk.
        mApkSize = intent.getLongExtra(PARAM_APK_SIZE, 0);
        if(!ZJCommonUtils.isNullOrEmpty(downloadUrl) && ZJCommonUtils.isNullOrEmpty(mDownloadUrl)) {
            mDownloadUrl = downloadUrl;
            String filename = getApkLocalFileName(this, mApkName);
            // Downloads when the file is missing or its size differs, e.g. an expected 5,000,000
            // bytes against a 3,200,000-byte leftover; an exact match skips the network and
            // installs directly.
            if(!ZJCommonUtils.fileIsExists(filename) || ZJCommonUtils.getFileSizeByName(filename) != mApkSize) {
                Log.e(TAG, "start download filename:" + filename);
                downFileAsyncTask = new DownFileAsyncTask();
                // The target path is the task's only parameter; the URL itself is read from
                // mDownloadUrl inside the task.
                downFileAsyncTask.execute(filename);
            } else {
                installApkFile(mContext, new File(filename));
                // Nothing runs in the background on this branch, so the service can stop at once.
                stopSelf();
            }
        }
        Log.e(TAG, "onStartCommand, url:" + downloadUrl + ", apkname:" + mApkName);
        return ret;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Entry point for callers; a second call while the service runs reaches the same instance's
     * onStartCommand.
     */
    public static void startDownloadService(Context context, String url, String apkname, long apksize) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(PARAM_DOWNLOAD_URL, url);
        intent.putExtra(PARAM_APP_NAME, apkname);
        intent.putExtra(PARAM_APK_SIZE, apksize);
        context.startService(intent);
    }

    /**
     * Download and install both resolve the path here, so the size check in onStartCommand finds
     * the file the task wrote.
     */
    public static String getApkLocalFileName(Context context, String apkname) {
        return new File(context.getExternalFilesDir(null), apkname).getAbsolutePath();
    }

    public static void installApkFile(Context context, File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置intent的data和Type属性
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Starts the installer only if some activity handles the intent, avoiding the exception
        // startActivity throws when none does.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(install, 0);
        if (activities.size() > 0) {
            context.startActivity(install);
        }
    }

    /**
     * Inner class so it can read mDownloadUrl and lastPosition and call the service's
     * sendBroadcast and stopSelf; doInBackground runs off the main thread, the other callbacks on
     * it.
     */
    class DownFileAsyncTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... params) {
            try {
                // 申明URL对象
                URL mUrl = new URL(mDownloadUrl);
                // 初始化byte[]
                byte[] buffer = new byte[2048];

                HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
                // Connect timeout of 10,000 ms.
                conn.setConnectTimeout(10000);
                conn.connect();

                BufferedInputStream inputStream = new BufferedInputStream(conn.getInputStream());
                File outputFile = new File(params[0]);
                // Creates missing parent directories first, since the external files directory may
                // not exist yet.
                if(!outputFile.exists()){
                    if(!outputFile.getParentFile().exists()){
                        outputFile.getParentFile().mkdirs();
                    }
                    outputFile.createNewFile();
                }
                // Opening without append truncates an earlier partial file, so each download
                // starts again from byte 0.
                FileOutputStream outputStream = new FileOutputStream(params[0]);
                //这个是文件长度
                long totalLength = conn.getContentLength();
                Log.e(TAG, "Total Length:" + totalLength);

                long alreadyRead = 0;
                int len = -1;
                while((len = inputStream.read(buffer)) != -1){
                    // 将读到的流写入文件
                    alreadyRead += len;
                    outputStream.write(buffer, 0, len);
                    // E.g. 1,048,576 of 4,194,304 bytes gives 25; the multiplication is done in
                    // long before the cast.
                    publishProgress((int) (100 * alreadyRead / totalLength));
                }
                outputStream.close();
                inputStream.close();
                conn.disconnect();
                return outputFile;
            } catch (IOException e) {
                // An I/O failure broadcasts type "err" with the exception text; returning null
                // makes onPostExecute skip the install.
                Intent intentErr = new Intent();
                intentErr.setAction("android.intent.action.MY_RECEIVER"); // 为Intent设置Action属性
                intentErr.putExtra("type", "err"); // 为Intent设置type属性
                intentErr.putExtra("err", e.toString()); // 为Intent设置err属性
                sendBroadcast(intentErr); // 发送广播
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            Log.e(TAG, "onPostExecute,");
            // Installs only on success; the service stops in both cases, ending this single
            // download.
            if(result != null)
                installApkFile(DownloadService.this.mContext, result);
            stopSelf();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int position = values[0];
            // 只在进度值变化时才广播
            if((position % 1 == 0 || position == 100) && position != lastPosition) {
                lastPosition = position;
                Intent intentDoing = new Intent();
                intentDoing.setAction("android.intent.action.Download_Progress"); // 为Intent设置Action属性
                intentDoing.putExtra("type", "doing"); // 为Intent设置type属性
                intentDoing.putExtra("progress", position); // 为Intent设置progress属性
                sendBroadcast(intentDoing); // 发送广播
            }
        }
    }
}
