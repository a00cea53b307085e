/*
 * Ali money dialog callback whose confirm handler takes no action.
 */
package app.master.invite;

import app.dialog.AliMoneyDialog;

public final class DialogDismissCallback extends AliMoneyDialog.AliMoneyCallback {

    @Override
    public final void onConfirm() {
    }
}
