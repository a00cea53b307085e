/*
 * Zero-argument function object that returns a new APIRequestManager each time invoke is called.
 */
package com.client.service

internal object APIRequestManagerFactory :
    Function0<APIRequestManager> {

    override fun invoke(): APIRequestManager {
        return APIRequestManager()
    }
}
