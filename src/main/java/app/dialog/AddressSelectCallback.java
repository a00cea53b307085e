package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.client.service.callback.RequestReportAddressSelectCallback;
import com.client.service.model.VAreaInfo;

public final class AddressSelectCallback implements RequestReportAddressSelectCallback {
    public final AddressPickerDialog handler;

    public AddressSelectCallback(final AddressPickerDialog handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(final VAreaInfo data) {
        // Success and failure are both posted to the UI thread, so the dialog is never touched on
        // the calling thread.
        new Handler(Looper.getMainLooper()).post(() -> {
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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (s != null) {
                Toast.makeText(handler.activity, s, Toast.LENGTH_LONG).show();
            }
            handler.dismiss();
        });
    }
}
