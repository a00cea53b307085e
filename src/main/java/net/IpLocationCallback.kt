package net

import app.common.AppHelper
import app.prefs.PrefsManager
import com.client.service.APIRequestManager
import com.client.service.callback.RequestChangeUserLocalCallback
import com.client.service.gson.GsonUtils
import com.client.service.model.AreaInfoVo
import com.client.service.request.ApiUserMarketV1MarketupdateareaPostReq
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * The answer of the IP location lookup: keeps the located city (sent with the next device init) and
 * reports the location to the backend, which gives the user that area if they have none.
 */
class IpLocationCallback : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // No location: the user picks an area by hand.
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string()
        if (!response.isSuccessful || body == null) {
            return
        }
        val location = runCatching { GsonUtils.getInstance().fromJson(body, AreaInfoVo::class.java) }.getOrNull()
        val data = location?.data ?: return
        PrefsManager.getInstance().putString(data.city, "APP_LOCALHOST_CITY")
        location.userId = AppHelper.getUserId()
        val request = ApiUserMarketV1MarketupdateareaPostReq()
        request._requestBody = location
        APIRequestManager.getInstance().userChangeLocal(request, object : RequestChangeUserLocalCallback {
            override fun onSuccess() {}

            override fun onFail() {}
        })
    }
}
