package com.ralrito.rdf.jena;

import com.hp.hpl.jena.datatypes.TypeMapper;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Node_Blank;
import com.hp.hpl.jena.graph.Node_Literal;
import com.hp.hpl.jena.graph.Node_URI;
import com.hp.hpl.jena.graph.Node_Variable;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.rdf.model.AnonId;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.expr.E_Regex;
import com.hp.hpl.jena.sparql.expr.ExprVar;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.syntax.ElementFilter;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementOptional;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;
import com.hp.hpl.jena.sparql.syntax.ElementUnion;

import java.net.URI;

/**
 * A collection of methods that abstract the details of creating syntax objects from the ARQ library.
 * 
 */
public class SparqlSyntax {

	// Single pattern element

	public static Node_Blank blank(String id) {
		// The id is used unchanged as the blank node label.
		return (Node_Blank) Node.createAnon(AnonId.create(id));
	}

	public static Node_URI uri(String uri) {
		return (Node_URI) Node.createURI(uri);
	}

	public static Node_URI uri(URI uri) {
		return uri(uri.toString());
	}

	public static Node_Variable var(String label) {
		// Var.alloc returns ARQ's Var, a subclass of Node_Variable, which is the form ARQ syntax
		// elements work with.
		return Var.alloc(label);
	}

	public static Node_Literal literal(String string) {
		// A null language tag gives a literal with no tag.
		return literal(string, null);
	}

	public static Node_Literal literal(String string, String languageTag) {
		// false marks the lexical form as not XML literal content.
		return (Node_Literal) Node.createLiteral(string, languageTag, false);
	}

	public static Node_Literal typedLiteral(String string, String datatypeUri) {
		// TypeMapper hands out one datatype per URI, so literals of equal text and datatype are equal.
		// An unknown URI gets a datatype that does not check the lexical form against it.
		return (Node_Literal) Node.createLiteral(string, null, TypeMapper.getInstance().getSafeTypeByName(datatypeUri));
	}

	// Triple Pattern

	public static Triple triple(Node s, Node p, Node o) {
		return new Triple(s, p, o);
	}

	// Query elements

	public static ElementTriplesBlock bgp(Triple... patterns) {
		ElementTriplesBlock result = new ElementTriplesBlock();

		// Triples are added in argument order. With no arguments the block is empty.
		for (Triple pattern : patterns) {
			result.addTriple(pattern);
		}

		return result;
	}

	public static ElementGroup group(Element... elements) {
		ElementGroup result = new ElementGroup();

		// Elements keep argument order inside the group. With no arguments the group is empty.
		for (Element element : elements) {
			result.addElement(element);
		}

		return result;
	}

	public static ElementOptional optional(Element element) {
		return new ElementOptional(element);
	}

	public static ElementUnion union(Element... elements) {
		ElementUnion result = new ElementUnion();

		// Each argument becomes one union branch, in argument order.
		for (Element element : elements) {
			result.addElement(element);
		}

		return result;
	}

	public static ElementFilter regex(Node_Variable var, String pattern, String flags) {
		// The filter matches the variable's bound value against the pattern with the given flags.
		E_Regex expr = new E_Regex(new ExprVar(var), pattern, flags);
		return new ElementFilter(expr);
	}

}
