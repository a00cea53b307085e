/*
 * Setup, registration by device id, action reporting and a synchronous read of middle-end info.
 */
package com.da.business.middle.api;

/**
 * 中台对外的操作
 */
public interface IMidEndAction {
    void init();

    void preInit(Initializer init);

    void register(String deviceId);

    void statist(BaseAction action);

    MiddleEndInfo syncGetMiddleEndInfo();
}
