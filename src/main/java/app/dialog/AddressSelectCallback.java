package app.dialog;

import androidx.constraintlayout.motion.widget.a_2;
import com.client.service.callback.RequestReportAddressSelectCallback;
import com.client.service.model.VAreaInfo;
import com.kwad.sdk.utils.bo;

public final class AddressSelectCallback implements RequestReportAddressSelectCallback {
    public final AddressPickerDialog handler;

    public AddressSelectCallback(final AddressPickerDialog handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(final VAreaInfo data) {
        // Success and failure are both posted to the UI thread, so the dialog is never touched on
        // the calling thread.
        bo.runOnUiThread(new a_2(5, this.handler, data));
    }

    @Override
    public final void onFail(final String s) {
        bo.runOnUiThread(new a_2(4, s, this.handler));
    }
}
