/*
 * Holds no members and cannot be subclassed.
 */
package com.evnebex.common;

public final class CommonConstants {

}
