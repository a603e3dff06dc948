package com.ralrito.rdf;

/**
 * A literal whose lexical string is paired with a datatype URI.
 */
public interface TypedLiteral extends Literal {
	public Uri getDatatype();
}
