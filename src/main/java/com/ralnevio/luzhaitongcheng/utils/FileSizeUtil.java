/*
 * Reports free internal storage and formats byte counts with binary units of 1024.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

public class FileSizeUtil {

    private static DecimalFormat integerFormat = new DecimalFormat("#0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    /**
     * 使用 StatFs 读取内部存储剩余空间
     * @return
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableBytes() {
        StatFs fs1 = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = fs1.getBlockSize();
        // The int block count times the long block size is computed as a long, so a large volume
        // does not overflow int.
        return fs1.getAvailableBlocks() * blockSize;
    }

    /**
     * 格式化文件大小
     * @param size B
     * @return
     */
    public static String formatSize(long size, boolean integer) {
        // With integer=true the value is rounded to whole units, e.g. 1536 becomes '2K' (half-even
        // rounding); otherwise it becomes '1.5K'. Zero and negative sizes skip the byte branch and
        // land in the K branch, so 0 gives '0K'.
        DecimalFormat mDecimalFormat = integer ? integerFormat : decimalFormat;
        if (size < 1024 && size > 0) {
            return mDecimalFormat.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return mDecimalFormat.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return mDecimalFormat.format((double) size / 1024 / 1024) + "M";
        } else {
            return mDecimalFormat.format((double) size / 1024 / 1024 / 1024) + "G";
        }
    }

}
