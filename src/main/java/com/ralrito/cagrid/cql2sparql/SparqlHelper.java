/*
 * Static shortcuts for building Jena query syntax: triples, URI nodes, and groups of triple
 * patterns, optionally wrapped as OPTIONAL.
 */
package com.ralrito.cagrid.cql2sparql;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementOptional;

import java.net.URI;

public class SparqlHelper {

	public static ElementOptional optional(Triple... triples) {
		return new ElementOptional(group(triples));
	}
	
	/**
	 * Triples are added in argument order; with no arguments the group is empty.
	 */
	public static ElementGroup group(Triple... triples) {
		ElementGroup result = new ElementGroup();
		for (Triple t : triples) {
			result.addTriplePattern(t);
		}
		return result;
	}
	
	public static Triple triple(Node s, Node p, Node o) {
		return new Triple(s, p, o);
	}
	
	public static Node asNode(URI uri) {
		return Node.createURI(uri.toString());
	}
}
