package com.selsato.ctds1ds73ru9sa;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.client.service.APIRequestManager;
import com.client.service.callback.RequestBarragelistCallback;
import com.client.service.model.BarrageDto;
import com.selsato.ctds1ds73ru9sa.databinding.ActivityATestBinding;
import com.selsato.ctds1ds73ru9sa.databinding.ActivityTestBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The test screens' layouts, and the barrage list their 刷新弹幕 button asks for. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensLayoutTest {
    private List<BarrageDto> barrage;

    @Test
    public void bothTestLayoutsBindTheViewsTheirScreensUse() {
        LayoutInflater inflater = Robolectric.buildActivity(FragmentActivity.class).setup().get().getLayoutInflater();
        ActivityTestBinding test = ActivityTestBinding.inflate(inflater);
        assertEquals(R.id.test_shared_add_master, test.testSharedAddMaster.getId());
        assertEquals(test.getRoot().getContext().getString(R.string.string_please_edit_code), test.input.getHint().toString());
        ActivityATestBinding a = ActivityATestBinding.inflate(inflater);
        assertEquals(R.id.target_view, a.targetView.getId());
    }

    @Test
    public void theBarrageListReachesItsCallback() throws InterruptedException {
        APIRequestManager.getInstance().getBarrageList(1, new RequestBarragelistCallback() {
            @Override
            public void onSuccess(List<BarrageDto> list) {
                barrage = list;
            }

            @Override
            public void onFail() {
            }
        });
        await(() -> barrage != null);
        assertTrue(barrage.get(0).getContent().contains("答对了"));
    }
}
