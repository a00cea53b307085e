/*
 * Response envelope with no result field, so it carries only the code, message and time inherited
 * from IObject.
 */
package com.client.service.result;

public final class ICollectUserInfo extends IObject {
}
