package app.core;

/** One entry of the dynamic section: its tag and value. */
public abstract class ElfDynamicStructure {
    public long tag;
    public long val;
}
