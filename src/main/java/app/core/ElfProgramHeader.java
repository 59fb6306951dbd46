package app.core;

/** One program header: the segment's type, file offset, virtual address and size in memory. */
public abstract class ElfProgramHeader {
    public long type;
    public long offset;
    public long vaddr;
    public long memsz;
}
