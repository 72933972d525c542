package com.calrero.fwk.utils;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtil {

    /**
     * The device's total memory in bytes, from the MemTotal line of /proc/meminfo; 0 when it
     * can't be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Example: "MemTotal: 3854624 kB" keeps only the digits, 3854624, which × 1024
                    // gives 3947134976 bytes.
                    return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
