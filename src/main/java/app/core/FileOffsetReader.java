/*
 * Reads the 4-byte info word of the i-th ELF section header entry into this.info.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileOffsetReader extends ElfSectionHeader {
    public FileOffsetReader(ElfParser fileChannel, ElfHeader fileHeader, int i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Byte order follows the ELF header; e.g. a table at 4096 with 40-byte entries and i=2 is
        // read at 4096+80+28=4204.
        buffer.order(fileHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 4-byte field at offset 28 inside the i-th table entry
        this.info = fileChannel.readWord(buffer, fileHeader.sectionHeaderOffset + (i * fileHeader.sectionHeaderEntrySize) + 28L);
    }
}
