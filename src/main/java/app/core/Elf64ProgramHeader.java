package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The index-th 64-bit program header: p_type at 0, p_offset at 8, p_vaddr at 16, p_memsz at 40. */
public class Elf64ProgramHeader extends ElfProgramHeader {
    public Elf64ProgramHeader(ElfParser parser, ElfHeader header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long base = header.programHeaderOffset + index * header.programHeaderEntrySize;
        type = parser.readWord(buffer, base);
        offset = parser.readLong(buffer, base + 8);
        vaddr = parser.readLong(buffer, base + 16);
        memsz = parser.readLong(buffer, base + 40);
    }
}
