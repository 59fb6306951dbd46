package app.core;

/** One section header's info field. */
public abstract class ElfSectionHeader {
    public long info;
}
