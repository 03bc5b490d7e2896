/*
 * Declares an empty abstract class without members; only subclasses can be instantiated.
 */
package com.welmero.garden;

public abstract class p_2 {
}
