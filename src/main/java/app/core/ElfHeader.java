package app.core;

import java.io.IOException;

/**
 * An ELF file's header: its byte order and where its program and section header tables are.
 */
public abstract class ElfHeader {
    public boolean bigEndian;
    public long programHeaderOffset;
    public long sectionHeaderOffset;
    public int programHeaderEntrySize;
    public int programHeaderCount;
    public int sectionHeaderEntrySize;

    public abstract ElfDynamicStructure getDynamicStructure(long offset, int index) throws IOException;

    public abstract ElfProgramHeader getProgramHeader(long index) throws IOException;

    public abstract ElfSectionHeader getSectionHeader(int index) throws IOException;
}
