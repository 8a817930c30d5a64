/*
 * Subclasses decide what remove deletes; this type holds no state of its own.
 */
package com.evnebex.bybus.common.historyRecord;

/**
 * Any stored query-history row, as the settings screen removes it when clearing the cache. Every
 * QueryRecord is one.
 */
public abstract class HistoryRecord {
    public abstract void remove();
}
