package com.evnebex.bybus.bus.busbell;

/**
 * The bell store under the name the list and detail screens use; see BellStore.
 */
class BusBellHelper extends BellStore {
}
