package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by Rights and its Builder.
 */
public interface RightsOrBuilder extends MessageLiteOrBuilder {
    int getAutoplay();

    int getBp();

    int getDownload();

    int getElec();

    int getHd5();

    int getIsCooperation();

    int getMovie();

    int getNoReprint();

    int getPay();

    int getUgcPay();

    int getUgcPayPreview();
}
