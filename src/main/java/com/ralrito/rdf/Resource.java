package com.ralrito.rdf;

/**
 * A value that may be a statement subject; Uri and BlankNode extend it.
 */
public interface Resource extends Value {
}
