/*
 * A value that carries a lexical string, read through getString.
 */
package com.ralrito.rdf;

public interface Literal extends Value {
	public String getString();
}
