/*
 * Result holder extending IObject with one string field that starts empty.
 */
package com.client.service.result

/***
 * 功能： 分享下载地址
 */
class IShareDwUrlInfo : IObject() {
    var result = ""
}
