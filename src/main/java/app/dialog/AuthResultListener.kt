/*
 * Takes the result of an AuthClient request and reads the "auth_code" string from the returned
 * bundle. A code that AppHelper.isNotEmpty accepts goes to the callback's onSuccess; any other
 * result goes to onFailure.
 */
package app.dialog

import android.os.Bundle
import app.auth.AuthClient
import app.common.AppHelper

class AuthResultListener(private val callback: NewUserAliDialog.BindDialogParams?) : AuthClient.AuthCallback{
    override fun onResult(code: Int, message: String?, result: Bundle?) {
        val resultData = StringBuffer()
        if(result == null){
            resultData.append("null")
        } else{
            val vKeys = result.keySet()
            for(vKey in vKeys){
                resultData.append(vKey).append("=>").append(result[vKey]).append("\n")
            }
        }
        // A null bundle gives a null code here, and either call is skipped when the params or
        // their callback are null.
        val param = result?.getString("auth_code")
        if(AppHelper.isNotEmpty(param)){
            callback?.callback?.onSuccess(param)
        }else{
            callback?.callback?.onFailure()
        }
    }
}
