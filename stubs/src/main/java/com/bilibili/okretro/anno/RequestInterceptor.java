// Stand-in for the okretro library's RequestInterceptor annotation: the request interceptor a service method uses.
package com.bilibili.okretro.anno;

import com.bilibili.okretro.interceptor.IRequestInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestInterceptor {
    Class<? extends IRequestInterceptor> value();
}
