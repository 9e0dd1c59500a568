// Stand-in for the Hyphenate IM SDK (com.hyphenate.util): text forms of sizes.
package com.hyphenate.util;

import java.text.DecimalFormat;

public class TextFormater {
    /** A byte count as text, e.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB". */
    public static String getDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
