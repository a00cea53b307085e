/*
 * Runs the home screens' location-to-billboard path under Robolectric. locateThenOpenBoard
 * requests both location permissions through XXPermissions. On a grant it asks the Tencent
 * location manager for one fresh fix and passes it to LocationReporter; on a denial it opens the
 * board straight away. openBoard builds BillboardListDialog with a close callback that sets
 * closed, and keeps the dialog in board for the assertions. Each test writes its position into the
 * location manager's SETTINGS preferences beforehand. RPC interceptors added through MPRpc either
 * record the area and ranking operations sent, or hold back the province ranking request to force
 * a late answer.
 */
package app.dialog;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.app.config.application.CTApp;
import com.app.config.application.TestCTApp;
import com.app.config.base.BaseActivity;
import com.client.service.callback.RequestReportLocalCallback;
import com.client.service.request.ApiUserMarketV2MarketrankinglistGetReq;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.mpaas.mgs.adapter.api.MPRpc;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.AppHelper;
import app.location.LocationReporter;
import app.prefs.PrefsManager;

/**
 * Location → billboard, as the home screens run it: the location permission, the position, its
 * report, then the board with its tabs, podium, rows, user cards, login and share.
 */
@RunWith(RobolectricTestRunner.class)
public class RankBoardBillboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by watchRequests. It stays empty when no area or ranking operation is sent.
     */
    private final List<String> operations = new ArrayList<>();
    private BillboardListDialog board;
    /**
     * volatile because the report callback may set it off the test thread while await polls it.
     */
    private volatile boolean reported;
    /**
     * Set by the board's close callback.
     */
    private boolean closed;

    @After
    public void signOut() {
        // The privacy flag is set through a static call, so it is turned back off before the next
        // test.
        TencentLocationManager.setUserAgreePrivacy(false);
    }

    @Test
    public void grantedLocationIsReportedAndTheBoardRanksThatArea() throws Exception {
        CTApp.APP_USER_ID = 1001L; // known to the backend, but not signed in on this device
        // Rank type 1 is the province tab, which the board asks for first.
        PrefsManager.getInstance().putInt(1, "area_ifno_province_rank");
        // The coordinates, province, city code and district the location step works from.
        app.getSharedPreferences(TencentLocationManager.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("latitude", "23.13").putString("longitude", "113.36").putString("province", "广东省")
                .putString("city", "广州市").putString("cityCode", "440100").putString("district", "天河区").commit();
        // Granting both permissions up front makes the XXPermissions request take the onGranted
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        locateThenOpenBoard(activity);
        // reported: the area the backend answers is stored, then the home screen opens the board
        await(() -> reported && !PrefsManager.getInstance().getString("area_ifno_areaname", "").isEmpty());
        // The grant path never opens the board itself, so it is opened here once the report has
        // landed.
        openBoard(activity);
        // not signed in: the login screen is started over the board
        assertEquals("com.app.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(board.isShowing());
        // the reported position gave the area: its name on top, the province tab asked first
        assertEquals("天河区", board.binding.textView1.getText().toString());
        assertEquals("广东省榜", board.binding.textView2.getText().toString());
        // rankType 1 matches the province tab text checked above.
        assertEquals(1, board.rankType);
        // Rows arrive asynchronously. The adapter exists once the first ranking answer has been
        // applied.
        await(() -> board.getRankAdapter() != null);
        assertEquals("学霸小明", board.binding.textView6.getText().toString());
        assertEquals("猜图高手", board.binding.textView8.getText().toString());
        // The current user's own row is labelled from APP_USER_ID, here 1001.
        assertEquals("游客_1001", board.binding.textView12.getText().toString());

        // a podium place and a row below it open that player's card
        board.binding.divider4.performClick();
        SimulationUserDialog card = board.getUserDialog();
        assertTrue(card.isShowing());
        assertEquals("猜图高手", card.getBinding().name.getText().toString());
        assertEquals("广东省 深圳市 南山区", card.getBinding().address.getText().toString());
        assertEquals(View.VISIBLE, card.getBinding().imgOne.getVisibility());
        // The list has no child views to click until it has been laid out.
        TestCTApp.layOut(board.binding.getRoot());
        board.binding.recyclerView.getChildAt(0).performClick();
        // Opening a second card closes the first, so only one card shows at a time.
        assertFalse(card.isShowing());
        assertEquals("新手上路", board.getUserDialog().getBinding().name.getText().toString());

        // share: storage granted, the list is captured onto the poster with the user's IQ and place
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        board.binding.image2.performClick();
        SharePosterDialog poster = board.getShareDialog();
        assertTrue(poster.isShowing());
        // The expected text is built from AppHelper's current IQ count, so it holds whatever that
        // count is.
        assertEquals("我的智商是" + AppHelper.INSTANCE.getIqCount() + "：NO.1", poster.getBinding().tvShareTips.getText().toString());
        assertEquals(View.VISIBLE, board.binding.image2.getVisibility());

        // the city tab asks for the city's board
        board.binding.textView4.performClick();
        // rankType becomes 2 once the city board's answer has been applied.
        await(() -> board.rankType == 2);
        // 广州's board has three players: all on the podium, none of the province's left there
        assertEquals("答题达人", board.binding.textView8.getText().toString());
        assertEquals("新手上路", board.binding.textView10.getText().toString());
        // label1 closes the board, and closing must run the Callback2 given in openBoard.
        board.binding.label1.performClick();
        assertFalse(board.isShowing());
        assertTrue(closed);
    }

    @Test
    public void refusedLocationReportsNothingAndTheBoardShowsItsEmptyState() throws Exception {
        CTApp.APP_USER_ID = 1001L;
        // Marks the device as signed in for this test, so no login screen is started over the
        // board.
        PrefsManager.getInstance().putInt(1, "APP_LOCAL_IS_LOGIN");
        app.getSharedPreferences(TencentLocationManager.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("latitude", "23.13").putString("longitude", "113.36").putString("province", "广东省").commit();
        // Installed before the activity is built, so any area or ranking call the flow makes is
        // recorded.
        watchRequests();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // Nothing was granted, so the request is denied and onDenied opens the board. The looper
        // is idled twice around a short sleep so that any background call has time to show up.
        locateThenOpenBoard(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // Both location permissions were asked for in one request.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length == 2);
        assertTrue(board.isShowing());
        assertEquals(View.VISIBLE, board.binding.group.getVisibility());
        // With no stored area, the board shows 暂无数据 in place of a name.
        assertEquals("暂无数据", board.binding.textView1.getText().toString());
        assertEquals("", PrefsManager.getInstance().getString("area_ifno_provincename", ""));
        // The assertion message lists the recorded operations if any were sent.
        assertTrue(operations.toString(), operations.isEmpty());
        // An identity check: the board is the last dialog shown, so nothing opened over it.
        assertTrue(ShadowDialog.getLatestDialog() == board);
    }

    /** The city tab chosen while the province's board still loads: its late answer leaves the city's board. */
    @Test
    public void aLateAnswerForTheProvinceTabLeavesTheChosenCityTab() throws Exception {
        RankBoardTestSupport.signInSeededUser();
        // Released once the city tab has shown, letting the held province request go on.
        CountDownLatch cityShown = new CountDownLatch(1);
        MPRpc.addRpcInterceptor(OperationType.class, new RpcInterceptor() {
            @Override
            public boolean preHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> header) {
                // Only the type 1 ranking request is held; every other request passes at once.
                if (args[0] instanceof ApiUserMarketV2MarketrankinglistGetReq
                        && ((ApiUserMarketV2MarketrankinglistGetReq) args[0]).type == 1) {
                    try {
                        cityShown.await(5, TimeUnit.SECONDS); // a slow network
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag rather than dropping it.
                        Thread.currentThread().interrupt();
                    }
                }
                return true;
            }

            @Override
            public boolean postHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation) {
                return true;
            }

            @Override
            public boolean exceptionHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, RpcException e, Annotation annotation) {
                return true;
            }
        });
        // The province tab is asked for first, and the interceptor holds that request.
        openBoard(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // The city tab is chosen while the province answer is still pending.
        board.binding.textView4.performClick();
        await(() -> board.rankType == 2);
        // Only now does the held province request go on.
        cityShown.countDown();
        // provinceOldBillBoardData fills once the late province answer is processed, so this wait
        // means that answer has arrived.
        await(() -> !CTApp.provinceOldBillBoardData.isEmpty());

        // The late answer left the chosen city tab and its podium in place.
        assertEquals(2, board.rankType);
        assertEquals("答题达人", board.binding.textView8.getText().toString());
    }

    /** The home screens' location flow: permission, position, report; refused, the board at once. */
    private void locateThenOpenBoard(BaseActivity activity) {
        XXPermissions.with(activity).permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Set just before the location manager is asked, and undone again in
                        // signOut.
                        TencentLocationManager.setUserAgreePrivacy(true);
                        // The listener is called on the main looper, which the tests drain.
                        TencentLocationManager.getInstance(app).requestSingleFreshLocation(null, new TencentLocationListener() {
                            @Override
                            public void onLocationChanged(TencentLocation location, int error, String reason) {
                                // The error code and reason are not checked; each callback hands
                                // its location on to the report.
                                LocationReporter.reportLocation(location, new RequestReportLocalCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Only a successful report sets the flag that the granted
                                        // test waits for.
                                        reported = true;
                                    }

                                    @Override
                                    public void onFail() {
                                    }
                                });
                            }

                            @Override
                            public void onStatusUpdate(String name, int status, String desc) {
                            }
                        }, Looper.getMainLooper());
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A refusal opens the board straight away, with no position reported.
                        openBoard(activity);
                    }
                });
    }

    private void openBoard(BaseActivity activity) {
        BillboardListDialog.Builder builder = new BillboardListDialog.Builder(activity);
        // Callback2 runs when the board closes, and records that in closed.
        builder.getParams().setCallback(new BillboardListDialog.Callback2() {
            @Override
            public void run() {
                closed = true;
            }
        });
        // build also shows the dialog, which the isShowing checks made right after it rely on.
        board = builder.build();
    }

    private void watchRequests() {
        MPRpc.addRpcInterceptor(OperationType.class, new RpcInterceptor() {
            @Override
            public boolean preHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> header) {
                // The annotation is an OperationType, since the interceptor was registered for
                // that annotation class.
                String operation = ((OperationType) annotation).value();
                // Only area and ranking operations are recorded, so other calls do not break the
                // empty-list check.
                if (operation.contains("Area") || operation.contains("RankingList")) {
                    operations.add(operation);
                }
                return true;
            }

            @Override
            public boolean postHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation) {
                return true;
            }

            @Override
            public boolean exceptionHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, RpcException e, Annotation annotation) {
                return true;
            }
        });
    }
}
