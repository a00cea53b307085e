/*
 * Runs the app's upgrade check end to end against answers written into MPUpgrade's settings
 * preferences. Each test seeds a version, status, download URL and network type. It then runs
 * UpgradeCheckCallable on a bolts background task with a fresh UpgradeDialog, drains the main
 * looper, and inspects the dialog, toasts, the DownloadDialog instance and started intents. offer
 * writes the whole answer in one commit, and newerVersion pins the version to 9.9.9. check builds
 * the dialog and MPUpgrade pair and waits for the task, while installer polls for the install
 * intent the download ends with. FileProvider's cached roots are cleared around every test because
 * each run has its own files folder.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.UpgradeCheckCallable;
import com.app.config.application.TestCTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.download.DownloadDialog;
import app.upgrade.UpgradeDialog;
import app.upgrade.UpgradeManager;
import app.util.ForceExitCallback;
import bolts.Task;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;

/** The upgrade check the home screens run on start (and settings on a tap), against the upgrade setting. */
@RunWith(RobolectricTestRunner.class)
public class DialogsUpgradeTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own home activity; the
     * forced-upgrade test relies on this when it expects that activity to finish.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** FileProvider keeps each authority's roots for the whole run, while every test has its own files folder. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reads the static sCache by reflection. Clearing it makes the next URI lookup resolve
        // roots against the current test's files directory instead of an earlier test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private void newerVersion(int status, String url, String netType) {
        // 9.9.9 is above the manifest version, so every check made after this sees an upgrade.
        offer("9.9.9", status, url, netType);
    }

    private void offer(String version, int status, String url, String netType) {
        // commit rather than apply writes the values synchronously, so they are in place before
        // the check's background thread reads them. guideMemo is the text the dialog later shows.
        app.getSharedPreferences(MPUpgrade.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("newestVersion", version).putInt("resultStatus", status)
                .putString("guideMemo", "修复了一些问题").putString("downloadURL", url)
                .putString("netType", netType).commit();
    }

    /** As MarketActivity.onCreate: the dialog, MPUpgrade with the force-exit callback, UpgradeCheckCallable off the main thread. */
    private UpgradeDialog check(boolean manual) throws InterruptedException {
        // manual true stands for a check the user asked for. With no newer version it toasts
        // 已是最新版本 instead of staying silent.
        UpgradeDialog dialog = new UpgradeDialog(home, manual);
        MPUpgrade upgrade = new MPUpgrade();
        // This callback is what finishes the activity when a forced upgrade (status 206) is turned
        // down.
        upgrade.setForceExitCallback(new ForceExitCallback());
        // The callable runs off the main thread as on the home screens. Whatever it queues on the
        // main thread only runs when the looper is idled below.
        Task<Object> answer = Task.callInBackground(new UpgradeCheckCallable(UpgradeManager.INSTANCE, upgrade, dialog, 2));
        answer.waitForCompletion();
        // Without this, a thrown check would only show up as a dialog that never opens.
        assertNull(answer.getError());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void noNewerVersionShowsNothingUnlessTheUserAsked() throws Exception {
        assertFalse(check(false).isShowing());
        assertNull(ShadowToast.getLatestToast());
        // The same check in manual mode: still no dialog, but now a toast.
        assertFalse(check(true).isShowing());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAVersionNewerThanTheManifestsIsOffered() throws Exception {
        // 1.1.4 is not offered and 1.2.0 is, so the manifest version lies at or above the first
        // and below the second.
        offer("1.1.4", 202, "file:///nowhere.apk", "ALL");
        assertFalse(check(false).isShowing());
        offer("1.2.0", 202, "file:///nowhere.apk", "ALL");
        assertTrue(check(false).isShowing());
    }

    @Test
    public void aNewerVersionDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        File apk = new File(app.getCacheDir(), "new.apk");
        // 20000 zero bytes give a file whose length can be checked once it has been copied to
        // files/upgrade.
        Files.write(apk.toPath(), new byte[20000]);
        newerVersion(202, apk.toURI().toString(), "ALL");
        UpgradeDialog dialog = check(false);
        assertTrue(dialog.isShowing());
        assertEquals("修复了一些问题", dialog.getBinding().tvContent.getText().toString());
        // Status 202 keeps the close button, so this upgrade can be declined. 206 hides it.
        assertEquals(View.VISIBLE, dialog.getBinding().ivClose.getVisibility());

        dialog.getBinding().btnUpdate.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(DownloadDialog.Companion.getInstance().isShowing());
        Intent installer = installer();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The content URI carries the fileprovider authority and the files/upgrade/<version>.apk
        // path, so the installer reads the downloaded copy and not the cache source.
        assertEquals("content://com.selsato.ctds1ds73ru9sa.fileprovider/files/upgrade/9.9.9.apk",
                installer.getData().toString());
        assertEquals(20000, new File(app.getFilesDir(), "upgrade/9.9.9.apk").length());
        assertFalse(DownloadDialog.Companion.getInstance().isShowing());
        // After completion the dialog is gone, but its static binding still holds the final 100%.
        assertEquals("100%", DownloadDialog.binding.tvProgress.getText().toString());
    }

    @Test
    public void aFailedDownloadIsRetriedByATapOnTheText() throws Exception {
        File apk = new File(app.getCacheDir(), "late.apk");
        // late.apk is named but not written yet, so the first download fails.
        newerVersion(202, apk.toURI().toString(), "ALL");
        check(false).getBinding().btnUpdate.performClick();
        TextView text = DownloadDialog.binding.percentText;
        TestCTApp.await(text::isClickable); // no file there yet
        assertEquals("下载失败，点击重试", text.getText().toString());

        Files.write(apk.toPath(), new byte[100]);
        // performClick returns true only when a click listener ran, which proves the failure text
        // acts as the retry button.
        assertTrue(text.performClick());
        assertEquals("content://com.selsato.ctds1ds73ru9sa.fileprovider/files/upgrade/9.9.9.apk",
                installer().getData().toString());
    }

    /** Waits for the download to end in the installer's intent. */
    private Intent installer() throws InterruptedException {
        Intent installer = null;
        // Polls up to 300 times with a 10 ms sleep, about three seconds in all. Each round idles
        // the looper so the download's main-thread callbacks can start the intent. Returns null if
        // none arrives.
        for (int i = 0; i < 300 && installer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            installer = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        return installer;
    }

    @Test
    public void aForcedUpgradeTurnedDownClosesTheApp() throws Exception {
        // 206 is the forced kind: no close button, and cancelling ends the app.
        newerVersion(206, "file:///nowhere.apk", "ALL");
        UpgradeDialog dialog = check(false);
        assertEquals(View.GONE, dialog.getBinding().ivClose.getVisibility());

        dialog.getBinding().btnCancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // isFinishing on home shows the force-exit path acted on the activity the dialog was built
        // with.
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineAnUpdateForWifiIsNotOffered() throws Exception {
        newerVersion(202, "file:///nowhere.apk", "WIFI");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so an update marked WIFI stays hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(check(false).isShowing());
    }
}
