package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A 64-bit dynamic entry: tag and value, 8 bytes each, at the index-th 16-byte slot from baseOffset. */
public class Elf64DynamicStructure extends ElfDynamicStructure {
    public Elf64DynamicStructure(ElfParser parser, ElfHeader header, long baseOffset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = baseOffset + index * 16L;
        tag = parser.readLong(buffer, offset);
        val = parser.readLong(buffer, offset + 8);
    }
}
