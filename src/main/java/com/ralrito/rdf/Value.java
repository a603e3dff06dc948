package com.ralrito.rdf;

/**
 * Supertype of the RDF terms that appear in statements and triple patterns.
 */
public interface Value extends PatternElement {
}
