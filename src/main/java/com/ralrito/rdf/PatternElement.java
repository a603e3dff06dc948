/*
 * Marker supertype shared by Value and Variable, so either can fill a triple pattern position.
 */
package com.ralrito.rdf;

public interface PatternElement {
}
