package app.core

/**
 * Maps the Java class name of a generated message to its protobuf type name, the name that the
 * servers' type URLs carry: the Java package prefix "com.fenrafen." is not part of it
 * ("com.fenrafen.bilibili.broadcast.v1.AuthResp" is "bilibili.broadcast.v1.AuthResp").
 */
class TypeUrlNameMapper {
    fun toTypeName(javaName: String): String =
        if (javaName.startsWith(JAVA_PREFIX)) javaName.substring(JAVA_PREFIX.length) else javaName

    companion object {
        private const val JAVA_PREFIX = "com.fenrafen."

        @JvmField
        val instance = TypeUrlNameMapper()
    }
}
