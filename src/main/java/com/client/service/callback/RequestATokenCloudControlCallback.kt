package com.client.service.callback

import com.client.service.model.VCloudControl

/**
 * The cloud-control answer: onSuccess for code 200, onCrazy for 408 (close every screen), else onFail.
 */
interface RequestATokenCloudControlCallback {

    fun onCrazy()

    fun onSuccess(vo: VCloudControl?)

    fun onFail()
}
