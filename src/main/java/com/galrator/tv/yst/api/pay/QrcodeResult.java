/*
 * Holds a QR code link from code_url and its expiry value from expired_time, both mapped by
 * fastjson.
 */
package com.galrator.tv.yst.api.pay;

import com.alibaba.fastjson.annotation.JSONField;

public class QrcodeResult {
    @JSONField(name = "code_url")
    public String codeUrl; //二维码链接

    @JSONField(name = "expired_time")
    public long expiredTime;
}
