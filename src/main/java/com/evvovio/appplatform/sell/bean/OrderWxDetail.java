package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * 微信支付开启订单详情
 */
public class OrderWxDetail implements Serializable {
    /**
     * Field order here and below does not matter; each field is reached only through its own
     * getter and setter.
     */
    private String appid;// 微信分配的公众号ID
    /**
     * Set together with errcodedes when the payment order could not be opened; both are plain
     * strings as received.
     */
    private String errcode;// 错误代码

    /**
     * @return the errcode
     */
    public String getErrcode() {
        return errcode;
    }

    /**
     * @return the errcodedes
     */
    public String getErrcodedes() {
        return errcodedes;
    }

    /**
     * @param errcode
     *            the errcode to set
     */
    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    /**
     * @param errcodedes
     *            the errcodedes to set
     */
    public void setErrcodedes(String errcodedes) {
        this.errcodedes = errcodedes;
    }

    /**
     * Text that goes with errcode; read through getErrcodedes.
     */
    private String errcodedes;// 错误代码描述
    private String mchid;// 微信支付分配的商户号
    private String deviceinfo;// 终端设备号
    private String noncestr;// 随机字符串
    /**
     * Trade type as received, kept as a raw string with no check against known values.
     */
    private String tradetype;// 交易类型

    /**
     * @return the appid
     */
    public String getAppid() {
        return appid;
    }

    /**
     * @return the codeurl
     */
    public String getCodeurl() {
        return codeurl;
    }

    /**
     * @return the deviceinfo
     */
    public String getDeviceinfo() {
        return deviceinfo;
    }

    /**
     * @return the mchid
     */
    public String getMchid() {
        return mchid;
    }

    /**
     * @return the noncestr
     */
    public String getNoncestr() {
        return noncestr;
    }

    /**
     * @return the perpayid
     */
    public String getPerpayid() {
        return perpayid;
    }

    /**
     * @return the tradetype
     */
    public String getTradetype() {
        return tradetype;
    }

    /**
     * @param appid
     *            the appid to set
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * @param codeurl
     *            the codeurl to set
     */
    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    /**
     * @param deviceinfo
     *            the deviceinfo to set
     */
    public void setDeviceinfo(String deviceinfo) {
        this.deviceinfo = deviceinfo;
    }

    /**
     * @param mchid
     *            the mchid to set
     */
    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    /**
     * @param noncestr
     *            the noncestr to set
     */
    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    /**
     * @param perpayid
     *            the perpayid to set
     */
    public void setPerpayid(String perpayid) {
        this.perpayid = perpayid;
    }

    /**
     * @param tradetype
     *            the tradetype to set
     */
    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    /**
     * Link returned for the payment order; it stays null unless setCodeurl is called.
     */
    private String codeurl;// URL地址
    /**
     * Prepay session id needed to go on with the payment; the getter and setter are spelled
     * perpayid.
     */
    private String perpayid;// 预支付交易会话Id

}
