/*
 * Wraps a Sesame literal so it can act as both a plain and a typed literal. The label, language
 * and datatype are read straight from the wrapped literal, and equality and hash are based on it.
 */
package com.ralrito.rdf.sesame;

import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;

import org.openrdf.model.Literal;

public class LiteralAdapter implements PlainLiteral, TypedLiteral {

	private Literal literal;
	
	public LiteralAdapter(final Literal literal) {
		if (literal == null)
			throw new IllegalArgumentException("Literal may not be null.");
		this.literal = literal;
	}
	
	@Override
	public String getLanguageTag() {
		return literal.getLanguage();
	}

	@Override
	public boolean hasLanguageTag() {
		// A literal counts as tagged exactly when Sesame reports a non-null language.
		if (literal.getLanguage() != null)
			return true;
		return false;
	}

	@Override
	public String getString() {
		return literal.getLabel();
	}

	@Override
	public Uri getDatatype() {
		// A plain literal has no datatype, so it gives null.
		if (literal.getDatatype() == null)
			return null;
		return new URIAdapter(literal.getDatatype());
	}
	
	public Literal getSesameLiteral() {
		return literal;
	}
	
	@Override
	public String toString() {
		return literal.toString();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (obj instanceof LiteralAdapter) {
			LiteralAdapter other = (LiteralAdapter)obj; 
			return getSesameLiteral().equals(other.getSesameLiteral());
		} else {
			// Other objects fall back to identity, which is already ruled out above, so they are
			// unequal.
			return super.equals(obj);
		}
	}
	
	@Override
	public int hashCode() {
		return literal.hashCode();
	}
}
