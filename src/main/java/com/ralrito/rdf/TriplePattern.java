package com.ralrito.rdf;

/**
 * Statement shape whose positions may also hold variables, used for query matching.
 */
public interface TriplePattern {
	public PatternElement getSubject();
	public PatternElement getPredicate(); // Must be a Uri or a Variable
	public PatternElement getObject(); 
}
