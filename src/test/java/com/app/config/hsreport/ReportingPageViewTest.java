/*
 * Checks that a page-view event is dropped while there is no active network, and that once the
 * network is back it reaches the page-data log with its fields after a token arrives. A second
 * event then goes straight to the click-data log. The log directory is found by reflection on the
 * log helper's singleton config and emptied first, so a file existing can only come from this
 * test's events. The main looper is drained by hand after the offline attempt, because nothing is
 * awaited there.
 */
package com.app.config.hsreport;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.app.config.application.CTApp;
import com.app.config.utils.log.AliyunLogHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.common.AppHelper;

/** Event reports: ReportEventUtils → AliyunLogHelper → STS token from the backend stand-in → the SLS log stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportingPageViewTest {

    @Test
    public void pageViewReachesTheLogWithItsFieldsOnceATokenCame() throws Exception {
        CTApp.APP_USER_ID = 1001L; // a seeded user of the backend stand-in
        File dir = logDir();

        // no network: no STS token, so the event is dropped
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the online step can put it back after
        // setActiveNetworkInfo(null) has made the device look offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ReportEventUtils.INSTANCE.page_view("设置页面", ReportEventUtils.defaultPage);
        // Running the queued main-looper work first means the absence check below is not just
        // racing a write that is still pending.
        idle();
        assertFalse(new File(dir, "page-data.log").exists());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        ReportEventUtils.INSTANCE.page_view("设置页面", ReportEventUtils.defaultPage);
        // The token request finishes asynchronously, so the test polls until the file appears
        // rather than idling once.
        await(() -> new File(dir, "page-data.log").exists());
        // Only the first line is read, because logDir emptied the directory and the dropped
        // offline event wrote nothing.
        JSONObject log = new JSONObject(lines(dir, "page-data.log").get(0));
        assertEquals("1001", log.getString("userId"));
        assertEquals("page_view", log.getString("event"));
        assertEquals("设置页面", log.getString("page_type"));
        assertEquals("MainActivity", log.getString("page_source"));
        assertEquals("page-data", log.getString("__topic__"));
        // The timestamp is logged as a string, so it is parsed before it is compared.
        assertTrue(Long.parseLong(log.getString("timestamp")) > 0);
        // A future expiry shows the token was cached, and that cache is what lets the next event
        // skip a new request.
        assertTrue(AppHelper.INSTANCE.getStsExpiration() > System.currentTimeMillis());

        // the cached token is still valid: the next event is logged at once, without a new request
        ReportEventUtils.INSTANCE.answer_click(true, "42");
        // The file is read without await, so the click has to be written before answer_click
        // returns.
        JSONObject click = new JSONObject(lines(dir, "click-data.log").get(0));
        assertEquals("answer_click", click.getString("event"));
        // The boolean true is logged as the text 正确, and the key keeps the qusetion_id spelling
        // the logger uses.
        assertEquals("正确", click.getString("if_right"));
        assertEquals("42", click.getString("qusetion_id"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> lines(File dir, String name) throws Exception {
        return Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8);
    }

    /** files/sls/prod-report-data of the app the (process-wide) helper was made with. */
    private static File logDir() throws Exception {
        // Both config and its dir field are private, so reflection reads them from the
        // process-wide helper instance.
        Field config = AliyunLogHelper.class.getDeclaredField("config");
        config.setAccessible(true);
        Object producerConfig = config.get(AliyunLogHelper.Companion.getInstance());
        Field dir = producerConfig.getClass().getDeclaredField("dir");
        dir.setAccessible(true);
        File projectDir = new File((File) dir.get(producerConfig), "prod-report-data");
        // listFiles returns null when the directory does not exist yet, and the empty array keeps
        // the loop valid in that case.
        File[] old = projectDir.listFiles();
        for (File f : old == null ? new File[0] : old) {
            // A file left by an earlier test in the same process would make exists() true before
            // any event was sent.
            f.delete();
        }
        return projectDir;
    }
}
