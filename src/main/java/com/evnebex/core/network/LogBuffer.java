/*
 * Collects network log text in shared static state. Lines build up in pending through append.
 * flush moves that block into entries as one record and keeps only a short history. getText
 * renders everything, newest first. Every method locks on LogBuffer.class.
 */
package com.evnebex.core.network;

import java.util.ArrayList;
import java.util.List;

public class LogBuffer {

    public static List entries = new ArrayList(); //cached
    public static String pending = "";

    public static void append(String entry) {
        synchronized (LogBuffer.class) {
            pending += entry + "\n";
        }
    }

    public static void flush() {
        synchronized (LogBuffer.class) {
            
            // The list is trimmed before the add. With 11 entries, one is removed to reach 10, and
            // then the new block makes 11 again.
            while (entries.size() > 10) {
                entries.remove(0);
            }
            // An empty pending block adds nothing, so repeated flushes never store blank records.
            if (pending.length() > 0)
                entries.add(pending);
            pending = "";
        }
    }

    public static void clear() {
        synchronized (LogBuffer.class) {
            entries.clear();
            pending = "";
        }
    }

    /**
     * As a static synchronized method it locks LogBuffer.class, the same lock the other methods
     * take.
     */
    public static synchronized String getText() {
        String r = "";
        // Each older entry is prepended, so the last stored entry ends up first. The unflushed
        // pending text goes before all of them.
        for (String s : (List<String>) entries) {
            r = s + "\n\n" + r;
        }

        if (pending != null && pending.length() > 0) {
            r = pending + "\n\n" + r;
        }

        return r;
    }
}
