package app.core

/**
 * 可读写的值持有者。
 */
interface ValueHolder<T> {

    /** 设置或获取持有的值。 */
    var value: T?
}
