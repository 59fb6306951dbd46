/*
 * Carries the outcome of a request as two parallel integer codes plus a message, along with the
 * raw response object and request identifiers. The set...Return helpers write one fixed code to
 * both retCode and resultCode and pick a message constant, and isSuccessed judges success from
 * retCode alone. The raw response in obj may be an HttpResult or a JSON string, which
 * getHttpResult turns into an HttpResult on demand.
 */
package com.lanvezo.ott.beans;

import app.core.DeviceUtils;
import app.core.GsonUtils;
import app.core.ResultMessageStrings;

public class BesTVResult {
    /**
     * Both codes start at -1 and the message at empty, so an untouched result reads as failed.
     */
    public int retCode = -1;
    public int resultCode = -1;
    public String resultMsg = "";
    public String status;
    public Object obj = null;
    public Object resultObj = null;
    public String userid;
    public String uni;
    public String videoID;
    public String clientID;

    public BesTVResult() {
    }

    public String getClientID() {
        return this.clientID;
    }

    /**
     * Reads nothing from this object and asks DeviceUtils on every call, so the value is not tied
     * to clientID or any other field.
     */
    public String getDeviceID() {
        return DeviceUtils.getDeviceId();
    }

    public String getHttpResponse() {
        HttpResult httpResult = this.getHttpResult();
        String resultText = null;
        // Yields null when there is no HttpResult or when its value is not a String.
        if (httpResult != null && httpResult.getValue() != null && httpResult.getValue() instanceof String) {
            resultText = (String) httpResult.getValue();
        }

        return resultText;
    }

    public HttpResult getHttpResult() {
        Object obj = this.getObj();
        if (obj instanceof HttpResult) {
            return (HttpResult) obj;
        } else if (obj instanceof String) {
            // obj is left holding the string, so the parse is repeated on every call rather than
            // cached.
            String respStr = (String) obj;
            return GsonUtils.fromJson2(respStr, HttpResult.class);
        } else {
            return null;
        }
    }

    public Object getObj() {
        return this.obj;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public Object getResultObj() {
        return this.resultObj;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUni() {
        return this.uni;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getVideoID() {
        return this.videoID;
    }

    public boolean isSuccessed() {
        // Only retCode counts: a result with retCode 0 and resultCode -1 still reports success.
        if (this.retCode == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setDnsExceptionReturn() {
        // Each failure helper writes the same code to both fields, here -89, so
        // messageForCode(-89) returns the same DNS_EXCEPTION text set below.
        this.retCode = -89;
        this.resultCode = -89;
        this.resultMsg = ResultMessageStrings.DNS_EXCEPTION;
    }

    public void setExceptionReturn() {
        this.retCode = -99;
        this.resultCode = -99;
        this.resultMsg = ResultMessageStrings.EXCEPTION;
    }

    public void setFailedReturn() {
        // setFailedReturn and setHttpFailedReturn share code -1 and differ only in the message, so
        // the code alone cannot tell them apart.
        this.retCode = -1;
        this.resultCode = -1;
        this.resultMsg = ResultMessageStrings.FAILED;
    }

    public void setHttpCanNotConnectReturn() {
        // ResultMessages has no case for -92, so messageForCode on this code returns the empty
        // string.
        this.retCode = -92;
        this.resultCode = -92;
        this.resultMsg = ResultMessageStrings.HTTP_CANNOT_CONNECT;
    }

    public void setHttpExceptionReturn() {
        this.retCode = -95;
        this.resultCode = -95;
        this.resultMsg = ResultMessageStrings.HTTP_EXCEPTION;
    }

    public void setHttpFailedReturn() {
        this.retCode = -1;
        this.resultCode = -1;
        this.resultMsg = ResultMessageStrings.HTTP_FAILED;
    }

    public void setHttpTimeoutReturn() {
        this.retCode = -94;
        this.resultCode = -94;
        this.resultMsg = ResultMessageStrings.HTTP_TIMEOUT;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setParamErrReturn() {
        this.retCode = -90;
        this.resultCode = -90;
        this.resultMsg = ResultMessageStrings.PARAM_ERR;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessReturn() {
        // Leaves resultMsg as it was, so a result that earlier failed keeps its old message after
        // success is set.
        this.retCode = 0;
        this.resultCode = 0;
    }

    public void setTimeoutReturn() {
        this.retCode = -91;
        this.resultCode = -91;
        this.resultMsg = ResultMessageStrings.TIMEOUT;
    }

    public void setUni(String uni) {
        this.uni = uni;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    @Override
    public String toString() {
        // userid, uni and videoID are not included in this text.
        return "BesTVResult{retCode=" + this.retCode + ", resultCode=" + this.resultCode + ", resultMsg='" + this.resultMsg + '\'' + ", obj=" + this.obj + ", resultObj=" + this.resultObj + ", clientID=" + this.clientID + '}';
    }
}
