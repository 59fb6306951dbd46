package com.bilibili.cm.protocol;

import androidx.annotation.Nullable;

public interface BcmExtraInfo {

    @Nullable
    String getAttrA();

    @Nullable
    String getAttrB();

    @Nullable
    String getAttrC();

    @Nullable
    String getAttrD();

    @Nullable
    String getAttrE();

    @Nullable
    String getAttrF();

    @Nullable
    String getAttrG();

    @Nullable
    String getAttrH();

    @Nullable
    String getAttrI();

    @Nullable
    String getAttrJ();

    @Nullable
    String getAttrK();

    @Nullable
    String getAttrL();

    @Nullable
    String getAttrM();

    @Nullable
    String getAttrN();

    @Nullable
    String getAttrO();

    @Nullable
    String getAttrP();

    @Nullable
    String getAttrQ();

    @Nullable
    String getAttrR();

    @Nullable
    String getAttrS();

    @Nullable
    String getAttrT();

    @Nullable
    String getAttrU();

    @Nullable
    String getAttrV();

    @Nullable
    String getAttrW();
  
    @Nullable
    String getAttrX();

    @Nullable 
    String getAttrY();

    @Nullable 
    Long getTimestamp();

    @Nullable
    Integer build();

}
