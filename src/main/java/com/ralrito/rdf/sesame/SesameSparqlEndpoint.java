/*
 * Runs a SPARQL tuple query on a Sesame repository and passes each result row, wrapped in a
 * BindingSetAdapter, to the handler in the order the result yields them. Sesame errors come back
 * as a QueryExecutionException that carries the query text.
 */
package com.ralrito.rdf.sesame;

import com.ralrito.rdf.SparqlEndpoint;
import com.ralrito.rdf.mapping.BindingsHandler;
import com.ralrito.rdf.mapping.QueryExecutionException;

import org.openrdf.OpenRDFException;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;

/**
 * Runs SPARQL tuple queries on a sesame repository, handing each result row on as a
 * BindingSetAdapter.
 */
public class SesameSparqlEndpoint implements SparqlEndpoint {

	private Repository repository;
	
	public SesameSparqlEndpoint(final Repository repository) {
		if (repository == null)
			throw new IllegalArgumentException("Repository may not be null.");
		this.repository = repository;
	}
	
	@Override
	public void executeQuery(String queryString, BindingsHandler handler)
		throws QueryExecutionException {
		try {
			RepositoryConnection connection = repository.getConnection();
			try {
				// The nested finally blocks close the result before the connection, even when the
				// handler throws partway through the rows.
				TupleQueryResult result = connection.prepareTupleQuery(QueryLanguage.SPARQL, queryString).evaluate();
				try {
					while (result.hasNext())
						handler.handleBindings(new BindingSetAdapter(result.next()));
				} finally {
					result.close();
				}
			} finally {
				connection.close();
			}
		} catch (OpenRDFException e) {
			// Only OpenRDFException is wrapped; other exceptions from the handler pass through
			// unchanged.
			throw new QueryExecutionException("Error executing query: " + queryString, e);
		}
	}
}
