/*
 * Holds nullable Long masterId and userId, with no defaults or checks.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1ShareapprenticeshipGetReq implements Serializable {
    public Long masterId;
    public Long userId;
}
