// Stand-in for the okretro library's Timeout annotation: per-method connect, read and write timeouts in ms.
package com.bilibili.okretro.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Timeout {
    long conn() default -1;

    long read() default -1;

    long write() default -1;
}
