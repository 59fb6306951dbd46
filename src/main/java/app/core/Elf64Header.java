/*
 * Reads the 64-bit ELF header fields that locate the program and section headers, decoding them in
 * the file's byte order. It also builds the matching 64-bit dynamic structure, program header and
 * section header readers. Each of those receives the same parser and this header, so they share
 * its byte order and offsets.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends ElfHeader {
    private final ElfParser source;

    public Elf64Header(boolean bigEndian, ElfParser source) throws IOException {
        this.bigEndian = bigEndian;
        this.source = source;
        // Sized for the widest value read below, the 8-byte offsets at 32 and 40.
        ByteBuffer tmp = ByteBuffer.allocate(8);
        ByteOrder byteOrder = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        tmp.order(byteOrder);

        // fields are read from their fixed offsets in the 64-bit ELF header
        source.readHalf(tmp, 16L);
        programHeaderOffset = source.readLong(tmp, 32L);
        sectionHeaderOffset = source.readLong(tmp, 40L);
        programHeaderEntrySize = source.readHalf(tmp, 54L);
        programHeaderCount = source.readHalf(tmp, 56L);
        sectionHeaderEntrySize = source.readHalf(tmp, 58L);
        source.readHalf(tmp, 60L);
        source.readHalf(tmp, 62L);
    }

    @Override
    public ElfDynamicStructure getDynamicStructure(long offset, int size) throws IOException {
        return new Elf64DynamicStructure(source, this, offset, size);
    }

    @Override
    public ElfProgramHeader getProgramHeader(long offset) throws IOException {
        return new Elf64ProgramHeader(source, this, offset);
    }

    @Override
    public ElfSectionHeader getSectionHeader(int index) throws IOException {
        // Unlike the two factories above, this one takes a section index rather than a file
        // offset.
        return new Elf64SectionHeader(source, this, index);
    }
}
