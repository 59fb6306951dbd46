package tv.danmaku.videoplayer.core.api.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What /proc/cpuinfo says of the processor: its raw "key: value" lines and the traits the player's choice of decoder
 * rests on.
 */
public class CpuInfo {
    public final Map<String, String> mRawInfoMap = new HashMap<>();

    /** The device's cpu info, or null when it can't be read. */
    public static CpuInfo parseCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            CpuInfo info = new CpuInfo();
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon <= 0) continue;
                String key = line.substring(0, colon).trim();
                if (!info.mRawInfoMap.containsKey(key)) info.mRawInfoMap.put(key, line.substring(colon + 1).trim());
            }
            return info;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private String value(String key) {
        String value = mRawInfoMap.get(key);
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    public boolean supportNeon() {
        return (" " + value("Features") + " ").contains(" neon ") || (" " + value("Features") + " ").contains(" asimd ");
    }

    /** ARM part numbers: 0xc05 is Cortex-A5, 0xc08 Cortex-A8. */
    public boolean isCortexA5() {
        return "0xc05".equals(value("CPU part"));
    }

    public boolean isCortexA8() {
        return "0xc08".equals(value("CPU part"));
    }

    /** Qualcomm's first Snapdragons (Scorpion, part 0x00f) on the QSD8x50/MSM7x30 boards. */
    public boolean isSnapdragon_S1() {
        String hardware = value("Hardware");
        return "0x51".equals(value("CPU implementer")) && "0x00f".equals(value("CPU part"))
                && (hardware.contains("qsd8") || hardware.contains("msm7"));
    }
}
