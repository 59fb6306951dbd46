// Stand-in for the bytecode-insertion library's annotation: it marks a function that the build would
// weave into the named method of each owner class. Nothing weaves here; the screens call their hooks
// themselves.
package com.bilibili.lib.ghost.api

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Insertion(val name: String, val isStatic: Boolean = false, val owner: Array<String> = [])
