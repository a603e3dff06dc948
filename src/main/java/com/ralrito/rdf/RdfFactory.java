package com.ralrito.rdf;

/**
 * Creates every kind of term, pattern, statement and graph behind interfaces, so callers never
 * name a concrete class. Graph hands back its factory through getValueFactory, so code holding
 * only a graph can still build new terms and statements of the matching kind.
 */
public interface RdfFactory {
	
	public BlankNode createBlankNode(String id);
	public PlainLiteral createPlainLiteral(String string);
	public PlainLiteral createPlainLiteral(String string, String languageTag);
	public TypedLiteral createTypedLiteral(String string, Uri datatype);
	public Uri createUri(String uri);
	public Variable createVariable(String label);
	public TriplePattern createTriplePattern(PatternElement subject, 
			   PatternElement predicate,
			   PatternElement object);
	public Statement createStatement(Resource subject, Uri predicate, Value object);
	public Graph createGraph();
	
}
