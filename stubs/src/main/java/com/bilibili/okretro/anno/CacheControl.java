// Stand-in for the okretro library's CacheControl annotation: how long (ms) a method's response may be served from cache.
package com.bilibili.okretro.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CacheControl {
    long value();
}
