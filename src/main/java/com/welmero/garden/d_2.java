/*
 * Declares an empty abstract class with no members, instantiable only through subclasses.
 */
package com.welmero.garden;

public abstract class d_2 {
}
