/*
 * Plain holder for two string values and an optional string list.
 */
package com.client.service.model

class VImgReslut {
    var hd = ""
    var scale = ""
    var list: List<String>? = null
}
