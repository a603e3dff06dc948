/*
 * Builds terms, statements and triple patterns for the rdf interfaces by creating Jena nodes
 * through SparqlSyntax and wrapping them in this package's adapters. The static helpers convert in
 * both directions. The asJena methods unwrap an adapter to the node it holds, or rebuild a node
 * from the accessors of any other implementation. asPatternElement wraps a Jena node in the
 * adapter that matches its node class. createStatement and newTriple use these conversions, so
 * values from any factory come out as Jena nodes or as this package's adapters.
 */
package com.ralrito.rdf.jena;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Node_Blank;
import com.hp.hpl.jena.graph.Node_Literal;
import com.hp.hpl.jena.graph.Node_URI;
import com.hp.hpl.jena.graph.Node_Variable;
import com.hp.hpl.jena.graph.Triple;
import com.ralrito.rdf.BlankNode;
import com.ralrito.rdf.Graph;
import com.ralrito.rdf.Literal;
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
import com.ralrito.rdf.basic.BasicGraph;
import com.ralrito.rdf.basic.BasicStatement;

/**
 * Provides a bridge between this RDF API and Jena (as well as ARQ).
 * 
 */
public class JenaRdfFactory implements RdfFactory {

	public BlankNode createBlankNode(String id) {
		return new BlankNodeAdapter(SparqlSyntax.blank(id));
	}

	public Graph createGraph() {
		return new BasicGraph(this);
	}

	public PlainLiteral createPlainLiteral(String string) {
		return new LiteralAdapter(SparqlSyntax.literal(string));
	}

	public PlainLiteral createPlainLiteral(String string, String languageTag) {
		return new LiteralAdapter(SparqlSyntax.literal(string, languageTag));
	}

	public Statement createStatement(Resource subject, Uri predicate, Value object) {
		// The parts go through Jena nodes, so the statement holds this factory's terms whichever
		// factory made them.
		return new BasicStatement((Resource) asPatternElement(asJenaNode(subject)), new UriAdapter(asJenaUri(predicate)),
				(Value) asPatternElement(asJenaNode(object)));
	}

	public TriplePattern createTriplePattern(PatternElement subject, PatternElement predicate, PatternElement object) {
		// Each element goes through asJenaNode, so an element of an unrecognized kind raises
		// IllegalArgumentException before any triple is built.
		return new TripleAdapter(newTriple(subject, predicate, object));
	}

	public TypedLiteral createTypedLiteral(String string, Uri datatype) {
		// The datatype URI is read from the Uri's toString text, the same text asJenaUri uses for
		// a Uri that is not an adapter.
		return new LiteralAdapter(SparqlSyntax.typedLiteral(string, datatype.toString()));
	}

	public Uri createUri(String uri) {
		return new UriAdapter(SparqlSyntax.uri(uri));
	}

	public Variable createVariable(String label) {
		return new VariableAdapter(SparqlSyntax.var(label));
	}

	// Utility methods used to wrap and unwrap Jena nodes.

	public static Node_Blank asJenaBlankNode(BlankNode blankNode) {
		// An adapter hands back the very node it wraps, while any other implementation is rebuilt
		// from its id.
		if (blankNode instanceof BlankNodeAdapter) {
			return ((BlankNodeAdapter) blankNode).getJenaBlankNode();
		}
		else {
			return SparqlSyntax.blank(blankNode.getId());
		}
	}

	public static Node_Literal asJenaLiteral(Literal literal) {
		// LiteralAdapter is tested first because it implements both PlainLiteral and TypedLiteral.
		// An object of another class that implements both interfaces takes the plain branch, so
		// only its string and language tag are carried over.
		if (literal instanceof LiteralAdapter) {
			return ((LiteralAdapter) literal).getJenaLiteral();
		}
		else if (literal instanceof PlainLiteral) {
			PlainLiteral plainLiteral = (PlainLiteral) literal;

			return SparqlSyntax.literal(plainLiteral.getString(), plainLiteral.getLanguageTag());
		}
		else if (literal instanceof TypedLiteral) {
			TypedLiteral typedLiteral = (TypedLiteral) literal;

			return SparqlSyntax.typedLiteral(typedLiteral.getString(), typedLiteral.getDatatype().toString());
		}
		else {
			throw new IllegalArgumentException("Unrecognized literal type: " + literal.getClass().getName() + ".");
		}
	}

	public static Node_URI asJenaUri(Uri uri) {
		// A Uri that is not an adapter is rebuilt from its toString text.
		if (uri instanceof UriAdapter) {
			return ((UriAdapter) uri).getJenaUri();
		}
		else {
			return SparqlSyntax.uri(uri.toString());
		}
	}

	public static Node_Variable asJenaVariable(Variable variable) {
		// A Variable that is not an adapter is rebuilt from its label.
		if (variable instanceof VariableAdapter) {
			return ((VariableAdapter) variable).getJenaVariable();
		}
		else {
			return SparqlSyntax.var(variable.getLabel());
		}
	}

	public static Node asJenaNode(PatternElement element) {
		// The checks run in the order BlankNode, Literal, Uri, Variable. An element that
		// implements several of these interfaces is converted as the first one it matches.
		if (element instanceof BlankNode) {
			return asJenaBlankNode((BlankNode) element);
		}
		else if (element instanceof Literal) {
			return asJenaLiteral((Literal) element);
		}
		else if (element instanceof Uri) {
			return asJenaUri((Uri) element);
		}
		else if (element instanceof Variable) {
			return asJenaVariable((Variable) element);
		}
		else {
			throw new IllegalArgumentException("Unrecognized pattern element type: " + element.getClass().getName() + ".");
		}
	}

	public static Triple asJenaTriple(TriplePattern triple) {
		// A TripleAdapter yields its stored Jena triple. Any other pattern is rebuilt element by
		// element through newTriple.
		if (triple instanceof TripleAdapter) {
			return ((TripleAdapter) triple).getJenaTriple();
		}
		else {
			return newTriple(triple.getSubject(), triple.getPredicate(), triple.getObject());
		}
	}

	public static Triple newTriple(PatternElement subject, PatternElement predicate, PatternElement object) {
		return new Triple(asJenaNode(subject), asJenaNode(predicate), asJenaNode(object));
	}

	public static PatternElement asPatternElement(Node node) {
		// A null node yields null rather than an exception. Each call builds a new adapter, so
		// callers must compare results with equals, which the adapters base on the wrapped node.
		if (node == null) {
			return null;
		}
		else if (node instanceof Node_Blank) {
			return new BlankNodeAdapter((Node_Blank) node);
		}
		else if (node instanceof Node_Literal) {
			return new LiteralAdapter((Node_Literal) node);
		}
		else if (node instanceof Node_URI) {
			return new UriAdapter((Node_URI) node);
		}
		else if (node instanceof Node_Variable) {
			return new VariableAdapter((Node_Variable) node);
		}
		else {
			throw new IllegalArgumentException("Unrecognized Node class: " + node.getClass().getName() + ".");
		}
	}

}
