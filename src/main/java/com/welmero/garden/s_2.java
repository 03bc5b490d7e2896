/*
 * Declares an empty, memberless abstract class that can only be used through subclasses.
 */
package com.welmero.garden;

public abstract class s_2 {
}
