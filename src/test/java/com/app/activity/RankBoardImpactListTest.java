/*
 * Walks the impact ranking from provinces to cities to areas on backend data, building each next
 * page from the intent its first row starts. It then checks the area page's rows, a player's card,
 * the share poster, and the back-home button that closes all three pages. openedRow lays out a
 * page and clicks its first row's background, so the recorded Intent can be replayed.
 */
package com.app.activity;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.app.config.application.TestCTApp;
import com.client.service.model.VProvinceImpact;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.RankBoardTestSupport;
import app.prefs.PrefsManager;

/** Province → city → area impact lists from the backend, a player's card, the share poster, the ad, back home. */
@RunWith(RobolectricTestRunner.class)
public class RankBoardImpactListTest {

    /**
     * The seeded sign-in and the APP_AD_LOAD flag are set first, so the pages built after them see
     * the user and show the ad container.
     */
    @Test
    public void provinceRowOpensItsCitiesThenAreasWherePlayersAndThePosterShow() throws Exception {
        RankBoardTestSupport.signInSeededUser();
        PrefsManager.getInstance().putBoolean("APP_AD_LOAD", true);
        ImpactProvinceListActivity provinces = Robolectric.buildActivity(ImpactProvinceListActivity.class).setup().get();
        await(() -> provinces.getRankAdapter().getItemCount() == 34); // every province the backend knows
        // The first province row also names the share title, which the area page's poster uses
        // later.
        assertEquals("广东省", provinces.getRankAdapter().items.get(0).getAdName());
        assertTrue(ImpactProvinceListActivity.getShareTitle().contains("广东省"));

        ImpactCityListActivity cities = Robolectric.buildActivity(ImpactCityListActivity.class, openedRow(provinces, provinces.binding.getRoot(), provinces.binding.recyclerView)).setup().get();
        await(() -> cities.getRankAdapter().getItemCount() == 2);
        assertEquals("广州市", cities.getRankAdapter().items.get(0).getAdName());

        ImpactAreaListActivity areas = Robolectric.buildActivity(ImpactAreaListActivity.class, openedRow(cities, cities.binding.getRoot(), cities.binding.recyclerView)).setup().get();
        // the city's areas, then an empty closing row
        await(() -> areas.getRankAdapter() != null && areas.getRankAdapter().getItemCount() == 3);
        // Row 1 is a real area; row 2 is the empty closing row.
        VProvinceImpact yuexiu = areas.getRankAdapter().items.get(1);
        assertEquals("越秀区", yuexiu.getAdName());
        assertTrue(areas.getRankAdapter().items.get(2).isEmpty());
        assertEquals("0", areas.binding.tvTodayQuestionNum.getText().toString());
        assertEquals(View.VISIBLE, areas.binding.adContainer.getVisibility());

        // another player's avatar opens his card
        TestCTApp.layOut(areas.binding.getRoot());
        // The recycler has child views only after the layout call above; the avatar in the row at
        // index 1 opens the player's card.
        areas.binding.recyclerView.getChildAt(1).findViewById(R.id.item_user_img).performClick();
        assertTrue(areas.userDialog.isShowing());
        assertEquals("答题达人", areas.userDialog.getBinding().name.getText().toString());
        areas.userDialog.dismiss();

        // share: the page is captured onto the poster under the province's title
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the write permission granted above, the share click opens the dialog, and a
        // captured bitmap exists.
        areas.binding.share.performClick();
        assertTrue(areas.getShareDialog().isShowing());
        assertTrue(areas.getShareBitmap() != null);
        // The tips text is the share title with markup stripped; the regex removes each <...> tag,
        // so "<b>X</b>" becomes "X".
        assertEquals(ImpactProvinceListActivity.getShareTitle().replaceAll("<[^>]*>", ""),
                areas.getShareDialog().getBinding().tvShareTips.getText().toString());

        // back home closes all three lists
        areas.binding.backHome.performClick();
        assertTrue(areas.isFinishing() && cities.isFinishing() && provinces.isFinishing());
    }

    /** Taps the first row of a list page and returns the page it starts. */
    private static Intent openedRow(android.app.Activity page, View root, View list) {
        // Layout must run before getChildAt, because a RecyclerView that has not been laid out has
        // no children. The click on item_bg is only recorded, so the Intent is returned for the
        // caller to build the next page.
        TestCTApp.layOut(root);
        ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.item_bg).performClick();
        return shadowOf(page).getNextStartedActivity();
    }
}
