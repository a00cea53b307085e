/*
 * Serializable holder of a withdraw id, a Double cash amount and a user id, with a toString that
 * prints all three, showing null for any unset one.
 */
package com.client.service.model;

import java.io.Serializable;

public class UserSendWithdrawVo implements Serializable {
    public Integer withdrawId;
    public Double cash;
    public Long userId;

    @Override
    public String toString() {
        return "UserSendWithdrawVo{" +
                "withdrawId=" + withdrawId +
                ", cash=" + cash +
                ", userId=" + userId +
                '}';
    }
}
