/*
 * Passes a dialog button press on to the SDK's InterruptCallback. Action 0 lets the permission
 * request continue, and any other action stops it.
 */
package app.feedback.permission

import android.content.DialogInterface

import com.alibaba.sdk.android.feedback.impl.InterruptCallback

class PermissionDialogListener: DialogInterface.OnClickListener{

    val callback: InterruptCallback
    val action: Int

    constructor(callback: InterruptCallback, action: Int) : super() {
        this.callback = callback
        this.action = action
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The button index "which" is not read. The outcome depends only on the action given at
        // construction, so each button needs its own listener.
        when(action){
            0-> {
                callback.goOnRequest()
            }
            else->{
                callback.stopRequest()
            }
        }
    }

}
