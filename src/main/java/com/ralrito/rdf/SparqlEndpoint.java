package com.ralrito.rdf;

import com.ralrito.rdf.mapping.BindingsHandler;
import com.ralrito.rdf.mapping.QueryExecutionException;

/**
 * Takes a SPARQL query string and a BindingsHandler; failures surface as QueryExecutionException.
 */
public interface SparqlEndpoint {
	public void executeQuery(String queryString, BindingsHandler handler) 
		throws QueryExecutionException;
}
