package com.client.service.callback;

import com.client.service.model.MasterApprenticeInfo;

import java.io.Serializable;

/**
 * The request of createMasterApprenticeInfo: the master and apprentice to bind.
 */
public class ApiUserV1CreatemasterapprenticeinfoPostReq implements Serializable {

    public MasterApprenticeInfo _requestBody;
}
