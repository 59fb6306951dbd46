package com.bilibili.okretro;

import androidx.annotation.Keep;

/**
 * Data of an answer whose payload the caller does not read.
 */
@Keep
public class BaseResponse {
}
