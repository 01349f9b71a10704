/*
 * Plain bean for one log entry: the brand it belongs to, the log text, and its send time, which is
 * held as a string with no format checked. brandId is a primitive int, so an unset brand reads as
 * 0.
 */
package com.pritano.business.model.LoggingLocalDB;

public class LoggingModel {
    private int brandId;
    private String logText;
    private String logSendTime;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getLogText() {
        return logText;
    }

    public void setLogText(String logText) {
        this.logText = logText;
    }

    public String getLogSendTime() {
        return logSendTime;
    }

    public void setLogSendTime(String logSendTime) {
        this.logSendTime = logSendTime;
    }
}
