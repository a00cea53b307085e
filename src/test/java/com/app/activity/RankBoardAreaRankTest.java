/*
 * One Robolectric test walks AreaRankListActivity through its three levels after the backend's
 * rank list has loaded. It checks the top region in each level and the own region's rank line,
 * then shares and goes back. Every tab tap changes the selected level and the adapter's items,
 * which adapterItem reads directly from the recycler's AreaRankAdapter. Sharing needs the storage
 * permission and a laid-out page, and it switches the page back to the province level before the
 * poster shows.
 */
package com.app.activity;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.app.config.application.TestCTApp;
import com.client.service.model.VAreaAllRankItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.RankBoardTestSupport;
import app.dialog.SharePosterDialog;

/** The area rank page: the regions of each level from the backend, the own region, the share poster. */
@RunWith(RobolectricTestRunner.class)
public class RankBoardAreaRankTest {

    @Test
    public void tabsListTheRegionsOfEachLevelAndShareNamesTheOwnProvince() throws Exception {
        RankBoardTestSupport.signInSeededUser();
        ActivityController<AreaRankListActivity> controller = Robolectric.buildActivity(AreaRankListActivity.class).setup();
        AreaRankListActivity page = controller.get();
        // The rank list arrives from the backend in the background, so the test polls until it is
        // set.
        await(() -> page.getRankList() != null);

        // provinces first, ranked by their players' right answers: 广东省 (user 1001's) leads
        assertEquals(1, page.getSelectedLevel());
        // At level 1 the rows are provinces, and row 0 is the leader.
        VAreaAllRankItem first = (VAreaAllRankItem) adapterItem(page, 0);
        assertEquals("广东省", first.getAdName());
        assertEquals("广东省：NO.1", page.binding.cityValue.getText().toString());

        page.binding.cityTab.performClick();
        // The city tab selects level 2, which has exactly two cities.
        assertEquals(2, page.getSelectedLevel());
        assertEquals("广州市", ((VAreaAllRankItem) adapterItem(page, 0)).getAdName());
        assertEquals(2, page.binding.recycler.getAdapter().getItemCount());

        page.binding.areaTab.performClick();
        assertEquals(3, page.getSelectedLevel());
        // The rank line follows the level; at level 3 it names the own district.
        assertEquals("天河区：NO.1", page.binding.cityValue.getText().toString());

        // share: storage granted, the page is captured onto the poster, back on the province tab
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page is laid out first so that it has views to capture onto the poster.
        TestCTApp.layOut(page.binding.getRoot());
        page.binding.share.performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof SharePosterDialog);
        // Sharing returns the page to level 1, so the poster tips name the province, both as
        // current rank and as own rank.
        assertEquals(1, page.getSelectedLevel());
        String tips = ((SharePosterDialog) shown).getBinding().tvShareTips.getText().toString();
        assertTrue(tips, tips.contains("当前广东省排名：NO.1") && tips.contains("我们广东省排名：NO.1"));
        assertTrue(page.getShareBitmap() != null);

        page.binding.back.performClick();
        assertTrue(page.isFinishing());
    }

    private static Object adapterItem(AreaRankListActivity page, int position) {
        // This reads the adapter's items field directly, so the position is the data index, not a
        // child view.
        return ((com.app.adapter.AreaRankAdapter) page.binding.recycler.getAdapter()).items.get(position);
    }
}
