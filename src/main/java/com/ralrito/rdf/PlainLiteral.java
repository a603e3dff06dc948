/*
 * A literal without a datatype that may carry a language tag; check hasLanguageTag before reading
 * the tag.
 */
package com.ralrito.rdf;

public interface PlainLiteral extends Literal {
	public boolean hasLanguageTag();
	public String getLanguageTag();
}
