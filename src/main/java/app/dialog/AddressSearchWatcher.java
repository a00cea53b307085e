/*
 * Switches the address dialog between picker mode and search mode on each edit of the search
 * field, then loads addresses matching the trimmed text into the dialog's result list. The list
 * adapter is created on the first non-blank input and stored on the dialog, so later edits reuse
 * it. Only onTextChanged does any work.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.config.storage.model.AddressInfo;
import com.app.config.storage.utils.SqlOrmLiteUtils;
import com.app.rank.adapter.AddressAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class AddressSearchWatcher implements TextWatcher {
    public final AddressPickerDialog dialog;

    public AddressSearchWatcher(AddressPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A null sequence becomes an empty keyword, and the text is trimmed, so "  ab " searches
        // for "ab" and input of only spaces brings the pickers back.
        String text = charSequence != null ? charSequence.toString() : null;
        if (text != null) {
            text = StringsKt.trim((CharSequence) text).toString();
        }
        if (text == null) {
            text = "";
        }
        String keyword = text;

        boolean isEmpty = keyword.length() == 0;

        // An empty keyword shows the pickers, otherwise the search result list.
        if (isEmpty) {
            dialog.binding.pickerContainer.setVisibility(View.VISIBLE);
            dialog.binding.bottomBar.setVisibility(View.VISIBLE);
            dialog.binding.titleText.setVisibility(View.VISIBLE);
            dialog.binding.addressList.setVisibility(View.INVISIBLE);
            dialog.binding.closeIcon.setVisibility(View.INVISIBLE);
        } else {
            dialog.binding.pickerContainer.setVisibility(View.INVISIBLE);
            dialog.binding.bottomBar.setVisibility(View.INVISIBLE);
            dialog.binding.titleText.setVisibility(View.INVISIBLE);
            dialog.binding.addressList.setVisibility(View.VISIBLE);
            dialog.binding.closeIcon.setVisibility(View.VISIBLE);
        }

        // Trimming leaves no blank text that is not empty, so this returns only in picker mode,
        // without querying and with the old results left in the adapter.
        if (StringsKt.isBlank(keyword)) {
            return;
        }

        AddressAdapter adapter = dialog.adapter;
        // The adapter and its layout manager are attached once; orientation 1 is vertical and
        // items are not reversed.
        if (adapter == null) {
            adapter = new AddressAdapter();
            dialog.adapter = adapter;
            LinearLayoutManager layoutManager = new LinearLayoutManager(dialog.activity, 1, false);
            dialog.binding.addressList.setLayoutManager(layoutManager);
            dialog.binding.addressList.setAdapter(adapter);
        }

        AddressAdapter addressAdapter = dialog.adapter;
        if (addressAdapter != null) {
            // A new selection callback bound to this dialog is set on every non-blank edit.
            addressAdapter.listener = new AddressSelectCallback2(dialog);
        }

        if (addressAdapter != null) {
            addressAdapter.keyword = keyword;
        }

        List<AddressInfo> findKey;
        // If the query fails, an empty list is used instead, so the old results are cleared rather
        // than left on screen.
        try {
            findKey = SqlOrmLiteUtils.findKey(keyword);
        } catch (SQLException e) {
            findKey = new ArrayList<>();
        }
        findKey.size();
        AddressAdapter adapter2 = dialog.adapter;
        ArrayList arrayList = adapter2 == null ? null : adapter2.items;
        if (arrayList != null) {
            arrayList.clear();
        }
        AddressAdapter adapter3 = dialog.adapter;
        if (adapter3 != null) {
            adapter3.replaceItems(findKey);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
