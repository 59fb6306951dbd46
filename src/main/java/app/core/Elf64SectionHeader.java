package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The index-th 64-bit section header's sh_info (at 44). */
public class Elf64SectionHeader extends ElfSectionHeader {
    public Elf64SectionHeader(ElfParser parser, ElfHeader header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4).order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        info = parser.readWord(buffer, header.sectionHeaderOffset + (long) index * header.sectionHeaderEntrySize + 44);
    }
}
