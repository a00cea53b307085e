/*
 * Serializable holder of withdrawal fields: user id, extract type, config id, Double cash,
 * description, order id and an Integer expire time. All are boxed or objects, so each can be null.
 */
package com.client.service.model;

import java.io.Serializable;

public class PendingWithdrawDto implements Serializable {

    public Long userId;

    public Integer extractType;

    public Long withdrawConfigId;

    public Double cash;

    public String withdrawDesc;

    public String orderId;

    public Integer expireTime;
}
