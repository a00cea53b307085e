package com.app.rank;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.RankVPAdapter;
import com.app.config.application.TestCTApp;
import com.app.event.HomeAnswerRightEvent;
import com.app.rank.activity.RankActivity;
import com.app.rank.fragment.IllustratedRankFragment;
import com.app.rank.fragment.MeituRankFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.selsato.ctds1ds73ru9sa.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import app.dialog.RankBigImageDialog;

/** The picture tabs of the rank home: 图集 and 美图 grids paged two at a time, their ads, the big picture and its download. */
@RunWith(RobolectricTestRunner.class)
public class RankHomeGridsTest {

    @Before
    public void setUp() throws InterruptedException {
        RankHomeTestSupport.reset();
    }

    private static int galleryInserts() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size();
    }

    /** What a pull past the grid's end does: the load-more listener the page gave its refresh layout hears it. */
    private static void loadMore(SmartRefreshLayout refresh) throws Exception {
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
    }

    private static int items(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void illustrationsLoadMoreAndArePicturesToDownloadBehindAVideo() throws Exception {
        RankHomeTestSupport.newUser("i7-ill");
        RankActivity home = RankHomeTestSupport.openHome();
        IllustratedRankFragment grid = (IllustratedRankFragment) ((RankVPAdapter) home.binding.vp.getAdapter()).fragments[1];
        home.binding.illBg.performClick();
        await(() -> grid.getAdapter().getItemCount() == 2);
        // the ad above the grid
        await(() -> RankHomeTestSupport.reported("1 Native OpenTuJianNative"));
        assertEquals(View.VISIBLE, grid.binding.rankContainer.getVisibility());

        loadMore(grid.binding.refresh);
        await(() -> grid.getAdapter().getItemCount() == 3);
        loadMore(grid.binding.refresh);
        await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, grid.getAdapter().getItemCount());
        // a right answer whose picture came with page 2 adds nothing
        EventBus.getDefault().post(new HomeAnswerRightEvent(grid.getAdapter().items.get(2)));
        assertEquals(3, grid.getAdapter().getItemCount());

        TestCTApp.layOut(home.getWindow().getDecorView());
        grid.binding.recycler.getChildAt(0).findViewById(R.id.item_img).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof RankBigImageDialog && big.isShowing());

        // the high-definition download plays a rewarded video while the picture is made ready
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RankBigImageDialog dialog = (RankBigImageDialog) big;
        dialog.binding.divider.performClick();
        await(() -> RankHomeTestSupport.reported("1 RewardedVideo ClickDownloadSD"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, dialog.binding.textView2.getVisibility());
        dialog.binding.textView2.performClick();
        await(() -> galleryInserts() == 1);
        // and says so (a moment later: a toast left for the next test would cover its own)
        await(() -> "图片至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void meituPicturesComeWithAnAdAfterEverySecondAndLoadMore() throws Exception {
        RankHomeTestSupport.newUser("i7-meitu");
        RankActivity home = RankHomeTestSupport.openHome();
        MeituRankFragment grid = (MeituRankFragment) ((RankVPAdapter) home.binding.vp.getAdapter()).fragments[2];
        home.binding.meituBg.performClick();
        await(() -> grid.getAdapter() != null && items(grid.binding.recycler) == 3);
        assertEquals(2, grid.getAdapter().markets.get(2).getDataType());

        loadMore(grid.binding.refresh);
        await(() -> items(grid.binding.recycler) == 6);
        loadMore(grid.binding.refresh);
        await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // the ad slots show the ads their loader got
        TestCTApp.layOut(home.getWindow().getDecorView());
        await(() -> RankHomeTestSupport.reported("1 Native OpenMeiTuFirstScreen"));

        grid.binding.recycler.getChildAt(0).findViewById(R.id.item_img).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof RankBigImageDialog && big.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ((RankBigImageDialog) big).binding.textView2.performClick();
        await(() -> galleryInserts() == 1);
        // and says so (a moment later: a toast left for the next test would cover its own)
        await(() -> "图片至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(big.isShowing());
    }
}
