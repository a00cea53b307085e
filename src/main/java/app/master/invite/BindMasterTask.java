/*
 * Listener for the invite-master confirmation dialog. Confirming sends the chosen master to the
 * server, and a BindMasterCallback tied to the same activity handles the reply. Cancelling does
 * nothing.
 */
package app.master.invite;

import com.app.activity.master.AddMasterActivity;
import com.client.service.APIRequestManager;
import com.client.service.model.InviterMaster;

import app.dialog.InviteMasterDialog;

public final class BindMasterTask extends InviteMasterDialog.InviteMasterDialogListener {
    public final InviterMaster master;
    public final AddMasterActivity activity;

    public BindMasterTask(InviterMaster inviterMaster, AddMasterActivity addMasterActivity) {
        this.master = inviterMaster;
        this.activity = addMasterActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // The result reaches the activity only through BindMasterCallback, which finishes the
        // activity on success.
        APIRequestManager.Companion.getInstance().reportMasterapprenticeinfoPost(this.master, new BindMasterCallback(this.activity));
    }
}
