/*
 * Checks AddressPickerDialog as opened from BillboardListDialog, over the ORMLite address table
 * the app fills from its asset file. Setup signs in the seeded user and blanks the stored area
 * code and name so the board starts at the city. It then waits until the import lists two cities
 * for 广东省, builds the board, clicks textView5 to open the picker, and lays the picker out so the
 * wheels have a height. Tests turn wheels with drag, confirm through PickAddressConfirmDialog and
 * await the backend round trip. names and cities turn database rows into plain name lists for
 * assertions.
 */
package app.dialog;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.config.application.CTApp;
import com.app.config.application.TestCTApp;
import com.app.config.base.BaseActivity;
import com.app.config.storage.help.SqlOrmLiteSqliteOpenHelper;
import com.app.config.storage.model.AddressInfo;
import com.app.config.storage.utils.SqlOrmLiteUtils;
import com.app.config.view.scrollpick.ScrollPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsManager;
import app.ui.click.ClickThrottle;

/** The billboard's address picker over the address database: the wheels, confirm, the update. */
@RunWith(RobolectricTestRunner.class)
public class RankBoardAddressPickerTest {
    private BillboardListDialog board;
    private AddressPickerDialog picker;

    @Before
    public void openPicker() throws Exception {
        RankBoardTestSupport.signInSeededUser();
        // the stored area stops at the city
        PrefsManager.getInstance().putString("", "area_ifno_areacode");
        PrefsManager.getInstance().putString("", "area_ifno_areaname");
        // CTApp fills the address database from assets/area_info.json on a worker
        await(() -> cities("广东省").size() == 2);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        board = new BillboardListDialog.Builder(activity).build();
        // With the area keys blanked, the board's top text falls back to the city.
        assertEquals("广州市", board.binding.textView1.getText().toString());
        board.binding.textView5.performClick();
        picker = board.getLoadingListener();
        assertTrue(picker.isShowing());
        // Laying out gives the wheels a real height, which drag divides by five to get one item's
        // step.
        TestCTApp.layOut(picker.binding.getRoot());
    }

    @Test
    public void wheelsPickProvinceCityAndAreaAndTheBoardMovesThere() throws Exception {
        // The first province starts selected, and the areas of its first city load with it.
        assertEquals("北京市", picker.getProvinceList().get(picker.binding.provincePicker.getSelectedPosition()).getP_n());
        assertEquals(List.of("朝阳区", "海淀区"), names(picker.areaList, false));

        // a new province brings its cities, and the first city's areas
        drag(picker.binding.provincePicker, 18);
        assertEquals("广东省", picker.getProvinceList().get(picker.binding.provincePicker.getSelectedPosition()).getP_n());
        assertEquals(List.of("广州市", "深圳市"), names(picker.getCityList(), true));
        assertEquals(List.of("越秀区", "天河区"), names(picker.areaList, false));

        // the second area of the first city is the one confirmed
        drag(picker.binding.districtPicker, 1);
        // actionTv does not save directly; it opens a confirmation dialog first.
        picker.binding.actionTv.performClick();
        PickAddressConfirmDialog confirm = picker.getConfirmDialog();
        assertTrue(confirm.isShowing());
        confirm.binding.confirmText.performClick();
        assertFalse(confirm.isShowing());

        // the backend takes it; the picker closes and the board shows the area with its tab
        await(() -> !picker.isShowing());
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("天河区", board.binding.textView1.getText().toString());
        // 440106 is the chosen area's code, copied onto the board when the backend accepts it.
        assertEquals("440106", board.areaCode);
        assertEquals(View.VISIBLE, board.binding.textView3.getVisibility());
        // The stored name is awaited on its own, since it may be written after the board has
        // already changed.
        await(() -> "天河区".equals(PrefsManager.getInstance().getString("area_ifno_areaname", "")));
    }

    @Test
    public void anyListedProvinceStoresADistrictOfItsOwn() throws Exception {
        long user = TestCTApp.ownUser("picker-tianjin"); // its area changes
        // One step down from 北京市 reaches 天津市, whose listed city has a single area.
        drag(picker.binding.provincePicker, 1);
        assertEquals("天津市", picker.getProvinceList().get(picker.binding.provincePicker.getSelectedPosition()).getP_n());
        assertEquals(List.of("和平区"), names(picker.areaList, false));

        picker.binding.actionTv.performClick();
        picker.getConfirmDialog().binding.confirmText.performClick();
        await(() -> !picker.isShowing());
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("120101", board.areaCode);
        await(() -> "和平区".equals(PrefsManager.getInstance().getString("area_ifno_areaname", "")));
        // Reading the area back from the backend shows the change was stored there, not only on
        // the device.
        assertEquals("120101", TestCTApp.backend("com.money.user.marketUserAreaInfo", "{\"userId\":" + user + "}")
                .get("areaCode").getAsString());
    }

    /** Opened before the address table is filled: the provinces, and no city to index. */
    @Test
    public void beforeTheAddressImportThePickerOpensWithProvincesOnly() throws Exception {
        // Dismissing the setup's picker lets the board open a new one.
        picker.dismiss();
        // the table lives in this test's own data directory: emptied as before the first import
        new SqlOrmLiteSqliteOpenHelper(RuntimeEnvironment.getApplication()).getAddressInfoDao().deleteBuilder().delete();
        // Resetting the throttle's last click time to 0 lets this click through, which would
        // otherwise come too soon after setup's click.
        ClickThrottle.setLastClickTime(board.binding.textView5, 0);
        board.binding.textView5.performClick();
        AddressPickerDialog empty = board.getLoadingListener();
        assertTrue(empty.isShowing());
        // Provinces are listed even with the table empty, while the city list is empty rather than
        // failing on a missing first city.
        assertEquals("北京市", empty.getProvinceList().get(0).getP_n());
        assertTrue(empty.getCityList().isEmpty());
    }

    /** Drags the wheel up by that many items and lets go. */
    private static void drag(ScrollPickerView wheel, int items) {
        // Treats a fifth of the wheel's height as one item. With a 500 px wheel, 2 items is a 200
        // px drag.
        int distance = items * (wheel.getHeight() / 5);
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp at x 10. Moving to a negative y pulls the content
        // up, bringing later items to the centre.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, -distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, -distance, 0));
    }

    private static List<String> names(List<AddressInfo> rows, boolean cities) {
        List<String> names = new ArrayList<>();
        for (AddressInfo row : rows) {
            // Cities are read by getC_n and areas by getA_n; the flag picks which.
            names.add(cities ? row.getC_n() : row.getA_n());
        }
        return names;
    }

    private static List<AddressInfo> cities(String province) {
        try {
            return SqlOrmLiteUtils.findCity(province);
        } catch (Exception e) {
            // Any exception counts as no cities, so the setup's await keeps polling instead of
            // failing while the import is still running.
            return new ArrayList<>();
        }
    }
}
