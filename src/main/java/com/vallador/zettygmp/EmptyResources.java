/*
 * Declares a public final class with no fields or methods.
 */
package com.vallador.zettygmp;

public final class EmptyResources {
}
