/*
 * Drives the address picker's keyword search from end to end against the address database. It
 * signs in the seeded user and waits until the database lookup finds exactly one entry for the
 * known keyword. It then builds the picker with the search watcher and confirm listener attached
 * by hand, and checks three things. A keyword with no match hides the wheel container and shows an
 * empty list. A match gives one row whose click opens the confirm dialog. Confirming afterwards
 * empties the search field and shows the wheels again.
 */
package app.dialog;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.config.application.CTApp;
import com.app.config.application.TestCTApp;
import com.app.config.base.BaseActivity;
import com.app.config.storage.utils.SqlOrmLiteUtils;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The address picker's keyword search over the address database, wired as the billboard's button wires it. */
@RunWith(RobolectricTestRunner.class)
public class RankBoardAddressSearchTest {

    @Test
    public void keywordWithNoMatchListsNothingAndAMatchGoesToConfirm() throws Exception {
        RankBoardTestSupport.signInSeededUser();
        // CTApp fills the address database from assets/area_info.json on a worker
        await(() -> {
            try {
                return SqlOrmLiteUtils.findKey("南山").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AddressPickerDialog picker = new AddressPickerDialog(activity);
        picker.binding.addressInput.addTextChangedListener(new AddressSearchWatcher(picker));
        picker.binding.confirmButton.setOnClickListener(new PickAddressDialogClickListener(picker, 1));
        picker.show();

        picker.binding.etPickSearch.setText("不存在的地方");
        assertEquals(View.INVISIBLE, picker.binding.pickerContainer.getVisibility());
        assertEquals(View.VISIBLE, picker.binding.addressList.getVisibility());
        assertEquals(0, picker.adapter.getItemCount());

        picker.binding.etPickSearch.setText("南山");
        assertEquals(1, picker.adapter.getItemCount());
        // Until the root is laid out the list has no child rows, so getChildAt(0) would give
        // nothing to click.
        TestCTApp.layOut(picker.binding.getRoot());
        picker.binding.addressList.getChildAt(0).findViewById(R.id.item_address_in).performClick();
        assertTrue(picker.getConfirmDialog().isShowing());

        // the search's clear button brings the wheels back
        picker.getConfirmDialog().binding.closeIcon.performClick();
        picker.binding.confirmButton.performClick();
        assertEquals("", picker.binding.etPickSearch.getText().toString());
        assertEquals(View.VISIBLE, picker.binding.pickerContainer.getVisibility());
    }
}
