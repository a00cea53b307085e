/*
 * Shows that the big-image dialog passes its image URL to onDownload when download is tapped, and
 * calls onCancel and dismisses itself when closed. Both callbacks append to one list, so the final
 * assertion also fixes the order: download first, then cancel.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The market's big-image dialog: download and close reach its callback (the rank's: RankHomeGridsTest). */
@RunWith(RobolectricTestRunner.class)
public class DialogsBigImageTest {
    private static final String PICTURE = "file:///android_asset/pics/apple.png";
    private final List<String> calls = new ArrayList<>();
    private final FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void theMarketPictureIsHandedOnForSaving() {
        // READ_MEDIA_IMAGES is granted to the application before the dialog is built, so the
        // download path runs with the permission already held.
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

        // After the download tap only the URL has been logged, and the cancel entry comes solely
        // from the close button.
        dialog.binding.downBg.performClick();
        assertEquals(List.of(PICTURE), calls);
        dialog.binding.closeBg.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(PICTURE, "cancel"), calls);
    }
}
