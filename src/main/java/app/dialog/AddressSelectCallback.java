/*
 * Handles the result of an address-selection request for an AddressPickerDialog and moves each
 * outcome onto the UI thread through the Bolts executor. On success it passes the area to the
 * dialog's listener, shows a long toast and dismisses the dialog. On failure it shows the message
 * as a toast when there is one, then dismisses the dialog.
 */
package app.dialog;

import android.widget.Toast;

import com.client.service.callback.RequestReportAddressSelectCallback;
import com.client.service.model.VAreaInfo;

import bolts.Task;

public final class AddressSelectCallback implements RequestReportAddressSelectCallback {
    public final AddressPickerDialog handler;

    public AddressSelectCallback(final AddressPickerDialog handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(final VAreaInfo data) {
        // Both outcomes end in dismiss, so the dialog closes whether or not a listener is
        // attached.
        Task.UI_THREAD_EXECUTOR.execute(() -> {
            if (handler.listener != null) {
                handler.listener.onAreaPicked(data);
            }
            Toast.makeText(handler.activity, "地址修改成功", Toast.LENGTH_LONG).show();
            handler.dismiss();
        });
    }

    @Override
    public final void onFail(final String s) {
        // s is an optional message. When it is null, the dialog is only dismissed.
        Task.UI_THREAD_EXECUTOR.execute(() -> {
            if (s != null) {
                Toast.makeText(handler.activity, s, Toast.LENGTH_LONG).show();
            }
            handler.dismiss();
        });
    }
}
