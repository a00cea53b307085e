package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.mamager.reward.ATRewardVideoAutoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsManager;

/** The big-image dialogs of the picture lists: download asks for the gallery permission first. */
@RunWith(RobolectricTestRunner.class)
public class DialogsBigImageTest {
    private static final String PICTURE = "file:///android_asset/pics/apple.png";
    private final List<String> calls = new ArrayList<>();
    private final FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void theMarketPictureIsHandedOnForSaving() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        BigImageDialog.BigImageBuilder builder = new BigImageDialog.BigImageBuilder(list);
        builder.getParams().setImageUrl(PICTURE);
        builder.getParams().setCallback(new BigImageDialog.BigImageCallback() {
            @Override
            public void onDownload(String url) {
                calls.add(url);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        BigImageDialog dialog = builder.build();

        dialog.binding.downBg.performClick();
        assertEquals(List.of(PICTURE), calls);
        dialog.binding.closeBg.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(PICTURE, "cancel"), calls);
    }

    @Test
    public void theRankPictureIsSavedOnceItsVideoHasPlayed() {
        PrefsManager.getInstance().putBoolean("APP_AD_LOAD", true);
        ATRewardVideoAutoAdManager.INSTANCE.initATRewardVideoAutoAd(list, null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        RankBigImageDialog.Builder builder = new RankBigImageDialog.Builder(list);
        builder.params.setTitle("美图");
        builder.params.setImageUrl(PICTURE);
        builder.params.setCallback(new RankBigImageDialog.AdCallback() {
            @Override
            public void onResult(String result, boolean shouldShare) {
                calls.add(result + " " + shouldShare);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        RankBigImageDialog dialog = builder.build();
        assertEquals(View.GONE, dialog.binding.textView2.getVisibility());

        dialog.binding.divider.performClick();
        assertEquals(View.GONE, dialog.binding.group1.getVisibility());
        assertEquals(View.GONE, dialog.binding.group2.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(ATRewardVideoAutoAdManager.INSTANCE.isRewardGrant()); // the video played to its reward
        assertEquals(100, dialog.binding.progressBar.getProgress());
        assertEquals(View.VISIBLE, dialog.binding.textView2.getVisibility());

        dialog.binding.textView2.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(PICTURE + " false"), calls);
    }
}
