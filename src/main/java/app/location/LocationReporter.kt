package app.location

import app.common.AppHelper
import com.client.service.APIRequestManager
import com.client.service.callback.RequestReportLocalCallback
import com.client.service.model.UserAreaVo
import com.tencent.map.geolocation.TencentLocation

/**
 * Reports the device's position to the backend, which answers with the user's area (kept by the
 * request's continuation). No position, nothing to report: the callback fails.
 */
object LocationReporter {
    @JvmStatic
    fun reportLocation(location: TencentLocation?, callback: RequestReportLocalCallback?) {
        if (location == null) {
            callback?.onFail()
            return
        }
        val area = UserAreaVo()
        area.userId = AppHelper.getUserId()
        area.latitude = location.latitude
        area.longitude = location.longitude
        area.province = location.province
        area.city = location.city
        area.cityCode = location.cityCode
        area.district = location.district
        area.town = location.town
        area.street = location.street
        area.streetNo = location.streetNo
        area.name = location.name
        area.address = location.address
        APIRequestManager.getInstance().marketUpdateArea(area, callback)
    }
}
