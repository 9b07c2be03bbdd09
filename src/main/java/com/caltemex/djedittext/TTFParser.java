/*
 * Opens the font read-only, walks the table directory to the "name" table, then scans its name
 * records for family-name entries and keeps the decoded text in fontName. Call parse before
 * getFontName; each parse starts from an empty name, and a Windows-platform entry ends the scan,
 * otherwise the last non-blank entry wins.
 */
package com.caltemex.djedittext;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the font family name from a TrueType/OpenType file (the "name" table, name id 1).
 */
public class TTFParser {

    private String fontName = "";

    /** Reads the family name; an unreadable file leaves it empty. */
    public void parse(String path) {
        fontName = "";
        try {
            read(path);
        } catch (IOException e) {
            // Drops any name already set before a truncated read failed.
            fontName = "";
        }
    }

    private void read(String path) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            // Skips the 4-byte sfnt version; the 6 bytes skipped after numTables are searchRange,
            // entrySelector and rangeShift.
            f.seek(4);
            int numTables = f.readUnsignedShort();
            f.skipBytes(6);
            long nameOffset = -1;
            for (int i = 0; i < numTables; i++) {
                byte[] tag = new byte[4];
                f.readFully(tag);
                f.skipBytes(4);
                // Each 16-byte record holds tag, checksum, offset and length; the mask reads the
                // offset as unsigned 32-bit.
                long offset = f.readInt() & 0xffffffffL;
                f.skipBytes(4);
                if ("name".equals(new String(tag, StandardCharsets.US_ASCII))) {
                    nameOffset = offset;
                    break;
                }
            }
            if (nameOffset < 0) {
                return;
            }
            f.seek(nameOffset);
            f.skipBytes(2);
            int count = f.readUnsignedShort();
            int stringOffset = f.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                int platformId = f.readUnsignedShort();
                f.skipBytes(2);
                int languageId = f.readUnsignedShort();
                int nameId = f.readUnsignedShort();
                int length = f.readUnsignedShort();
                int offset = f.readUnsignedShort();
                if (nameId != 1) {
                    continue;
                }
                // Saves the position so the next 12-byte record is read after the jump into string
                // storage; for example, record offset 10 with stringOffset 6 in a table at 400
                // reads from 416.
                long back = f.getFilePointer();
                byte[] buf = new byte[length];
                f.seek(nameOffset + stringOffset + offset);
                f.readFully(buf);
                f.seek(back);
                String name = platformId == 1 && languageId == 0
                        ? new String(buf, StandardCharsets.ISO_8859_1)
                        : new String(buf, StandardCharsets.UTF_16BE);
                if (!name.trim().isEmpty()) {
                    fontName = name.trim();
                    // Windows entries stop the scan; others may be replaced by a later record.
                    if (platformId == 3) {
                        break;
                    }
                }
            }
        }
    }

    public String getFontName() {
        return fontName;
    }
}
