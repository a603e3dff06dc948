package com.ralrito.rdf;

/**
 * A named placeholder in a triple pattern, identified by its label.
 */
public interface Variable extends PatternElement {
	public String getLabel();
}
