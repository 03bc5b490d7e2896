/*
 * Declares an empty abstract class having no members; it cannot be instantiated directly.
 */
package com.welmero.garden;

public abstract class q {
}
