/*
 * Serializable holder of one public, nullable Long userId with no accessors.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiServerV1GetststokenGetReq implements Serializable {
    public Long userId;
}
