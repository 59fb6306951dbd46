/*
 * Declares two int32 custom options on protobuf enum definitions, numbered 1001 and 1002, which
 * mark where an enum's error-code range begins and ends and read as 0 when unset.
 */
package com.fenrafen.extension.ecode;

public  final class Ecode {
  private Ecode() {}
  /**
   * Call this on the registry used to parse EnumOptions; only extensions added to that registry
   * are recognised as rangeBegin and rangeEnd while parsing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
    registry.add(rangeBegin);
    registry.add(rangeEnd);
  }

  /**
   * <pre>
   *错误码枚举区间开始
   * </pre>
   *
   * <code>extend .google.protobuf.EnumOptions { ... }</code>
   */
  public static final int RANGE_BEGIN_FIELD_NUMBER = 1001;
  /**
   * <code>extend .google.protobuf.EnumOptions { ... }</code>
   */
  public static final
  com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
        com.google.protobuf.DescriptorProtos.EnumOptions,
        java.lang.Integer> rangeBegin = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.google.protobuf.DescriptorProtos.EnumOptions.getDefaultInstance(),
        0,
        null,
        null,
        RANGE_BEGIN_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.INT32,
        java.lang.Integer.class);
  /**
   * <pre>
   *错误码枚举区间结束
   * </pre>
   *
   * <code>extend .google.protobuf.EnumOptions { ... }</code>
   */
  public static final int RANGE_END_FIELD_NUMBER = 1002;
  /**
   * <code>extend .google.protobuf.EnumOptions { ... }</code>
   */
  public static final
  com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
        com.google.protobuf.DescriptorProtos.EnumOptions,
        java.lang.Integer> rangeEnd = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.google.protobuf.DescriptorProtos.EnumOptions.getDefaultInstance(),
        0,
        null,
        null,
        RANGE_END_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.INT32,
        java.lang.Integer.class);
}
