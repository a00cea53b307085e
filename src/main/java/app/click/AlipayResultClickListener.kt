/*
 * Routes clicks on the Alipay result screen. Action 0 passes the clicked view to the activity's
 * auth-scheme opener, and any other code sends the activity's stored Alipay token to the binding
 * request.
 */
package app.click

import android.view.View
import com.app.activity.AlipayResultActivity
import com.client.service.APIRequestManager

class AlipayResultClickListener(val action:Int,val activity:AlipayResultActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            0->{
                activity.openAuthScheme(v)
            }
            else->{
                APIRequestManager.getInstance().bindingAliToken(activity.aliToken, null)

            }
        }
    }
}
