package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.io.Serializable;

/**
 * 微信支付开启订单
 */
public class OrderWxResultBean extends BaseResponse implements Serializable {
    /**
     * Payment order details; null until setWxorder is called, so callers must check before use.
     */
    private OrderWxDetail wxorder;

    /**
     * @return the wxorder
     */
    public OrderWxDetail getWxorder() {
        return wxorder;
    }

    /**
     * @param wxorder
     *            the wxorder to set
     */
    public void setWxorder(OrderWxDetail wxorder) {
        this.wxorder = wxorder;
    }

}
