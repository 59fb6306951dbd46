/*
 * Packs protobuf-lite messages into google.protobuf.Any and unpacks them back, exposed to Java as
 * ProtoAnyHelper. A type name is the message class's canonical name passed through
 * TypeUrlNameMapper, and a type_url is a prefix plus that name. Matching compares only the segment
 * after the last slash. unpackAny checks that match before it parses the Any's bytes with the
 * target class's default-instance parser.
 */
@file:JvmName("ProtoAnyHelper")

package app.core

import com.google.protobuf.Any
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.Internal
import com.google.protobuf.InvalidProtocolBufferException

/** 从完整 type_url 提取类型名（最后一段） */
fun extractTypeName(typeUrl: String): String {
    val idx = typeUrl.lastIndexOf('/')
    // Example: "x/demo.pb.Action" yields "demo.pb.Action", while a URL without a slash yields "".
    return if (idx == -1) "" else typeUrl.substring(idx + 1)
}

/** 构建 type_url（如 "type.googleapis.com/demo.pb.Action"） */
fun <T : GeneratedMessageLite<*, *>> buildTypeUrl(typeUrlPrefix: String, message: T): String {
    var typeName = message::class.java.canonicalName

    typeName = TypeUrlNameMapper.instance.toTypeName(typeName)
    // Prevents a doubled slash: both "type.googleapis.com" and "type.googleapis.com/" give
    // "type.googleapis.com/<name>".
    return if (typeUrlPrefix.endsWith("/")) {
        typeUrlPrefix + typeName
    } else {
        "$typeUrlPrefix/$typeName"
    }
}

/** 检查 Any 的类型是否匹配目标类型 */
fun <T : GeneratedMessageLite<*, *>> matchesType(any: Any, clazz: Class<T>): Boolean {
    val defaultInstance = Internal.getDefaultInstance(clazz)
    val actualTypeName = extractTypeName(any.typeUrl)
    var typeName = defaultInstance.javaClass.canonicalName
    typeName = TypeUrlNameMapper.instance.toTypeName(typeName)
    return actualTypeName == typeName
}

/** 打包目标类型为 Any */
fun <T : GeneratedMessageLite<*, *>> packAny(message: T): Any {
    return Any.newBuilder()
        .setTypeUrl(buildTypeUrl( "type.googleapis.com", message))
        .setValue(message.toByteString())
        .build()
}

/** 解包 Any 为目标类型 */
@Throws(InvalidProtocolBufferException::class)
fun <T : GeneratedMessageLite<*, *>> unpackAny(any: Any, clazz: Class<T>): T {
    if (!matchesType(any, clazz)) {
        // The throw comes before any parsing, so bytes of another type are never decoded as T.
        throw InvalidProtocolBufferException("Type of the Any message does not match the given class.")
    }

    val defaultInstance = Internal.getDefaultInstance(clazz)
    val parsed = defaultInstance.parserForType.parseFrom(any.value)
    // 直接强制转换为 T（使用 @Suppress("UNCHECKED_CAST") 避免编译警告）
    @Suppress("UNCHECKED_CAST")
    return parsed as T
}
