/*
 * Runs DownloadService under Robolectric the way the app starts it. startDownloadService queues a
 * start intent; runService builds the service from that intent, starts it, and idles the main
 * looper until the service stops itself. The success test checks the progress broadcasts, the
 * install intent with its content URI, the file on disk and the provider's answer for that URI. It
 * then checks that a second start for the same complete APK installs it without downloading again.
 * Other tests cover a restart with a null intent and a refused connection, which sends an error
 * broadcast and starts no activity.
 */
package com.zj.library.updaterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.ensureStarted();
        // A package installer that takes APKs, so the install intent has somewhere to go.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        // The activity is registered first because the filter below is attached to that registered
        // component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
    }

    /** Runs the service the way startDownloadService starts it, until it stops itself. */
    private void runService(String url, String apkName, long apkSize) throws Exception {
        DownloadService.startDownloadService(app, url, apkName, apkSize);
        // This takes the intent that startDownloadService passed to startService, so the service
        // is built with the same extras.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, started);
        // startCommand passes 0 as the flags and 1 as the start id.
        controller.create().startCommand(0, 1);
        // Polls up to 500 × 10 ms, about 5 seconds, for stopSelf, idling the main looper so that
        // posted work can run.
        for (int i = 0; i < 500 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /**
     * This scans every broadcast sent so far in the test, so a second runService sees the first
     * run's broadcasts as well.
     */
    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found.add(intent);
        }
        return found;
    }

    @Test
    public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // A size of 0 leads to a full download here, unlike the second run below, which passes the
        // real size.
        runService(System.getProperty("poetry.server.url") + "res/app.apk", "app.apk", 0);

        List<Intent> progress = broadcasts("android.intent.action.Download_Progress");
        assertFalse(progress.isEmpty());
        Intent last = progress.get(progress.size() - 1);
        assertEquals("doing", last.getStringExtra("type"));
        // The last progress broadcast has type "doing" and progress 100.
        assertEquals(100, last.getIntExtra("progress", -1));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The URI goes through the app's file provider and ends with the APK name, so the
        // installer gets a content URI rather than a file path.
        assertEquals("content://com.lannotor.zjpeotry.fileprovider/external/app.apk", uri.toString());
        // The read-permission flag lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The APK lands in the app's own files folder, not in the shared storage root.
        String body = new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "app.apk").toPath()),
                StandardCharsets.UTF_8);
        assertEquals("stand-in media res/app.apk\n", body);
        // The provider finds the downloaded file behind the uri.
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("app.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The body is plain ASCII, so its character count equals the file's size in bytes.
        assertEquals(body.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();

        // A later start for the same APK, already there in full, installs it without downloading it again.
        runService(System.getProperty("poetry.server.url") + "res/app.apk", "app.apk", body.length());
        // No new progress broadcast has been added, which shows the second run did not download
        // again.
        assertEquals(progress.size(), broadcasts("android.intent.action.Download_Progress").size());
        // The second install intent points at the same URI.
        assertEquals(uri, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void aRestartWithoutAnIntentStopsTheService() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // A null intent, as the system passes when it restarts a service, must make the service
        // stop itself.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedDownloadBroadcastsTheErrorAndInstallsNothing() throws Exception {
        runService("http://127.0.0.1:1/res/app.apk", "none.apk", 0);

        List<Intent> errors = broadcasts("android.intent.action.MY_RECEIVER");
        // A failure is reported on the MY_RECEIVER action rather than the progress action, with
        // type "err" and the exception's text in the "err" extra.
        assertEquals(1, errors.size());
        assertEquals("err", errors.get(0).getStringExtra("type"));
        assertTrue(errors.get(0).getStringExtra("err").contains("ConnectException"));
        // A null here means no install activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
