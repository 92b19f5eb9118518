package com.lordator.truck.driver.common.net;

/**
 * 下载控制
 */
public interface LoadControler {

    /**
     * cancel controller
     */
    void cancel();
}
