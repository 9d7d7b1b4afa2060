/*
 * Computes a compact device tag once and caches it. The tag is built from four root signals, four
 * emulator signals, an ABI code and a cleaned hardware name. getFingerprint collects the signals
 * by probing fixed file paths, reading the mount table and the cgroup file, and checking build
 * properties. It packs them into two bit masks and passes them to buildFingerprint. Any failure
 * while collecting leaves an empty tag, which is cached the same way as a full one.
 */
package app.ui2;

import android.os.Build;
import android.util.Log;

import com.dorvaro.mirror.Nativo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Builds a short device tag from root signals, emulator signals, the primary ABI
 * and the hardware name, e.g. "r0e0aah" followed by the hardware code.
 */
public abstract class RootDetector {
    /**
     * Null until the first getFingerprint call completes; after that it is returned unchanged,
     * even when it is empty.
     */
    public static volatile String cachedFingerprint = null;
    public static final List suPaths = h7.j_2.Z(new String[]{
        "/system/bin/su", "/system/xbin/su", "/sbin/su",
        "/su/bin/su", "/system/sbin/su", "/vendor/bin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/debug_ramdisk/su",
        "/system/bin/.ext/su"
    });
    public static final List qemuPaths = h7.j_2.Z(new String[]{
        "/dev/qemu_pipe", "/dev/goldfish_pipe", "/system/lib/libc_malloc_debug_qemu.so",
        "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/qemud"
    });
    public static final c8.i_2 emulatorPattern
        = new c8.i_2("goldfish|ranchu|vbox86|ttvm|(^|[|/])nox([|/]|$)|sdk_gphone|google_sdk|emulator|redroid|vsoc|cuttlefish|^generic|/generic|bluestacks|genymotion");
    /**
     * Only the low four bits of each mask are kept, as one hex digit, so 17 becomes 1. For
     * example, rootSignals 5, emuSignals 3, a passing arm check and hardware "Qcom-X1" give
     * "r5e3aahqcomx1". The ABI code is "a" when the arm check passes, otherwise "x" when the x86
     * check passes, otherwise "o".
     */
    public static String buildFingerprint(int rootSignals, int emuSignals, String abi, String hardware) throws IOException {
        String abiCode = "o";
        if (c8.s_2.u0(abi, "arm", false)) abiCode = "a";
        else if (c8.s_2.u0(abi, "x86", false)) abiCode = "x";
        // Keep only lowercase letters, digits and underscores, at most 12 of them.
        String lowerHardware = hardware.toLowerCase(Locale.ROOT);
        StringBuilder builder = new StringBuilder();
        int length = lowerHardware.length();
        for (int i = 0; i < length; i++) {
            char ch = lowerHardware.charAt(i);
            if (('a' <= ch && ch <= 'z') || ('0' <= ch && ch <= '9') || ch == '_') {
                builder.append(ch);
            }
        }
        String hwCode = c8.k_2.W0(12, builder.toString());
        // An empty cleaned name becomes "_", so at least one character always follows the "h".
        if (hwCode.length() == 0) hwCode = "_";
        return "r" + Integer.toHexString(rootSignals & 0xF) + "e" + Integer.toHexString(emuSignals & 0xF) + "a" + abiCode + "h" + hwCode;
    }
    /**
     * Reads this process's mount table line by line, lowercases each line and stops at the first
     * one that contains "magisk". Returns false if the file cannot be opened or read.
     */
    public static boolean hasMagisk() {
        BufferedReader buffered;
        try {
            File mounts = new File("/proc/self/mounts");
            InputStreamReader reader = new InputStreamReader(new FileInputStream(mounts), c8.a_2.a);
            buffered = new BufferedReader(reader, 8192);
        } catch (Throwable error) {
            return false;
        }

        boolean found = false;
        try {
            // constrainOnce makes the line sequence single-pass, which matches the single
            // underlying reader.
            kotlin.sequences.Sequence lines = kotlin.io.TextStreamsKt.lineSequence(buffered);
            kotlin.sequences.Sequence seq = kotlin.sequences.SequencesKt.constrainOnce(lines);
            Iterator iter = seq.iterator();
            while (iter.hasNext()) {
                String line = (String)iter.next();
                line = line.toLowerCase(Locale.ROOT);

                if (c8.k_2.v0(line, "magisk", false)) {
                    found = true;
                    break;
                }
            }
        } catch (Throwable error) {
            try {
                android.support.v4.media.session.b_2.m(buffered, error);
            } catch (Throwable closeError) {
            }
            return false;
        }

        // If closing the reader fails, a match already found is discarded and false is returned.
        try {
            buffered.close();
            return found;
        } catch (Throwable error) {
        }
        return false;
    }
    /**
     * Returns true at once if /.dockerenv exists. Otherwise it scans PID 1's cgroup file for
     * "docker" or "containerd". Failure to open, read or close the file returns false.
     */
    public static boolean hasDockerCgroup() {
        boolean hasDockerEnv = false;
        try {
            File dockerEnv = new File("/.dockerenv");
            hasDockerEnv = dockerEnv.exists();
        } catch (Throwable throwable) {
        }
        if (hasDockerEnv) {
            return true;
        } else {
            BufferedReader buffered;
            try {
                File cgroup = new File("/proc/1/cgroup");
                InputStreamReader reader = new InputStreamReader(new FileInputStream(cgroup), c8.a_2.a);
                buffered = new BufferedReader(reader, 8192);
            } catch (Throwable throwable) {
                return false;
            }

            boolean matched = false;
            try {
                kotlin.sequences.Sequence lines = kotlin.io.TextStreamsKt.lineSequence(buffered);
                kotlin.sequences.Sequence seq = kotlin.sequences.SequencesKt.constrainOnce(lines);
                // At most 64 lines are read, which bounds the work on a large cgroup file.
                Iterator iter = kotlin.sequences.SequencesKt.take(seq, 64).iterator();
                while (iter.hasNext()) {
                    String line = (String)iter.next();
                    if (c8.k_2.v0(line, "docker", false) || c8.k_2.v0(line, "containerd", false)) {
                        matched = true;
                        break;
                    }
                }
            } catch (Throwable throwable) {
                try {
                    android.support.v4.media.session.b_2.m(buffered, throwable);
                } catch (Throwable closeError) {
                }
                return false;
            }

            try {
                buffered.close();
            } catch (Throwable throwable2) {
                return false;
            }
            return matched;
        }
    }
    public static String getFingerprint() {
        if (cachedFingerprint == null) {
            String result = "";
            try {
                String[] abis = Build.SUPPORTED_ABIS;
                // A null SUPPORTED_ABIS array or a null value taken from it becomes an empty
                // string, so the ABI checks never receive null.
                String abi = abis != null ? (String) h7.h.d0(abis) : null;
                if (abi == null) abi = "";

                boolean suFound = false;
                // Stops at the first su path that exists; a path whose check throws counts as
                // absent.
                for (Object path : suPaths) {
                    boolean exists = false;
                    try {
                        File probe = new File((String) path);
                        exists = probe.exists();
                    } catch (Throwable ignored) {}
                    if (exists) {
                        suFound = true;
                        break;
                    }
                }
                boolean magisk = hasMagisk();

                String tags = Build.TAGS;
                if (tags == null) tags = "";

                String type = Build.TYPE;
                if (type == null) type = "";

                // Root bits: 1 for an su binary, 2 for hasMagisk, 4 for test-keys in the build
                // tags, 8 for a userdebug or eng build type. For example, su plus test-keys gives
                // 5.
                int rootSignals = 0 | (suFound ? 1 : 0) | (magisk ? 2 : 0) | (tags.contains("test-keys") ? 4 : 0) | (type.equals("userdebug") || type.equals("eng") ? 8 : 0);
                List deviceIds = h7.j_2.Z(new String[]{Build.HARDWARE, Build.PRODUCT, Build.DEVICE, Build.FINGERPRINT, Build.MODEL});
                // The build values are joined with "|", the same separator that the nox
                // alternative in emulatorPattern accepts at its borders. A null entry may appear
                // as text in the joined string.
                String deviceJoined = h7.i_2.s0(deviceIds, "|", null, null, null, 62);

                boolean qemuFound = false;
                for (Object path : qemuPaths) {
                    boolean exists = false;
                    try {
                        File probe = new File((String) path);
                        exists = probe.exists();
                    } catch (Throwable ignored) {}
                    if (exists) {
                        qemuFound = true;
                        break;
                    }
                }

                boolean dockerFound = hasDockerCgroup();

                // Emulator bits: 1 for the x86 check on the ABI, 2 for emulatorPattern on the
                // lowercased joined build values, 4 if any qemu path exists, 8 for
                // hasDockerCgroup.
                int emuSignals = 0 | (c8.s_2.u0(abi, "x86", false) ? 1 : 0)
                    | (emulatorPattern.a(deviceJoined.toLowerCase(Locale.ROOT)) ? 2 : 0)
                    | (qemuFound ? 4 : 0)
                    | (dockerFound ? 8 : 0);

                String hardwareTag = Build.HARDWARE;
                if (hardwareTag == null) hardwareTag = "";
                result = buildFingerprint(rootSignals, emuSignals, abi, hardwareTag);
            } catch (Throwable t) {
            }
            // Stored even when empty, so a failed collection is never retried during the process's
            // lifetime.
            cachedFingerprint = result;
            // Both checks compare fixed string literals, so this branch is either taken on every
            // first call or on none. When taken, it logs a transformed value under the tag "Vigia"
            // and ignores any failure.
            if (c8.s_2.o0("com.dorvaro.mirror.tele", ".xuper", false) || c8.s_2.o0("com.dorvaro.mirror.tele", ".lab", false)) {
                try {
                    String raw = Nativo.INSTANCE.transform("prueba", "");
                    String cleaned = c8.k_2.V0(raw, '.');
                    Log.i("Vigia", cleaned);
                } catch (Throwable error) {}
            }
            return result;
        } else {
            return cachedFingerprint;
        }
    }
}
