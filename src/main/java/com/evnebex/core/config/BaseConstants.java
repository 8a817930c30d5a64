/*
 * Declares an empty class with no members or behaviour.
 */
package com.evnebex.core.config;

public class BaseConstants {
}
