/*
 * Implements the factory by constructing the basic classes in this package, one new object per
 * call with no caching or sharing. Argument checks happen in those constructors: for example the
 * plain and typed literal constructors throw IllegalArgumentException on a null string, the typed
 * literal one also on a null datatype, and the triple pattern one on nulls or a blank-node or
 * literal predicate. Values built by one factory compare equal to equivalent values from another
 * through the interface-based equals methods.
 */
package com.ralrito.rdf.basic;

import com.ralrito.rdf.BlankNode;
import com.ralrito.rdf.Graph;
import com.ralrito.rdf.PatternElement;
import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.Resource;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.TriplePattern;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.Value;
import com.ralrito.rdf.Variable;

public class BasicRdfFactory implements RdfFactory {

	public BlankNode createBlankNode(String id) {
		return new BasicBlankNode(id);
	}

	public PlainLiteral createPlainLiteral(String string) {
		// Produces an untagged literal; the two-argument form with a null tag gives the same
		// result.
		return new BasicPlainLiteral(string);
	}

	public PlainLiteral createPlainLiteral(String string, String languageTag) {
		return new BasicPlainLiteral(string,languageTag);
	}

	public TypedLiteral createTypedLiteral(String string, Uri datatype) {
		return new BasicTypedLiteral(string,datatype);
	}
	
	public Uri createUri(String uri) {
		return new BasicUri(uri);
	}

	public Variable createVariable(String label) {
		return new BasicVariable(label);
	}

	public TriplePattern createTriplePattern(PatternElement subject,
			PatternElement predicate, PatternElement object) {
		return new BasicTriplePattern(subject,predicate,object);
	}

	public Statement createStatement(Resource subject, Uri predicate, Value object) {
		return new BasicStatement(subject,predicate,object);
	}

	public Graph createGraph() {
		// The graph receives this factory, which it then returns from getValueFactory.
		return new BasicGraph(this);
	}

	
}
