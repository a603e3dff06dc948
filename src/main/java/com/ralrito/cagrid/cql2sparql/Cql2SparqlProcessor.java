/*
 * Runs CQL queries against a SPARQL endpoint: each public process method checks the query type,
 * has the translator turn the CQL into SPARQL, then sends it through executeQuery with a result
 * builder that collects the rows. Object and count queries use an ObjectResultBuilder, while
 * attribute queries use an AttributeResultBuilder whose column order follows the query's
 * attributes. One translator is shared by every call, so the polymorphic setting applies to every
 * later query.
 */
package com.ralrito.cagrid.cql2sparql;

import com.ralrito.cagrid.cql.CqlProcessor;
import com.ralrito.cagrid.cql.Utils;
import com.ralrito.rdf.SparqlEndpoint;
import com.ralrito.rdf.mapping.Mappers;
import com.ralrito.rdf.mapping.ObjectResultBuilder;
import com.ralrito.rdf.mapping.QueryExecutionException;
import com.ralrito.rdf.mapping.ResultBuilder;

import gov.nih.nci.cagrid.cqlquery.CQLQuery;

import java.util.Collection;
import java.util.List;

public class Cql2SparqlProcessor implements CqlProcessor {

	private SparqlEndpoint endpoint;
	
	private Mappers mappers;
	
	private Translator translator;
	
	public Cql2SparqlProcessor(SparqlEndpoint endpoint, Mappers mappers) {
		assert endpoint != null : "Endpoint may not be null.";
		assert mappers != null : "MappingService may not be null.";
		
		this.endpoint = endpoint;
		this.mappers = mappers;
		this.translator = new Translator(mappers);
	}
	
	/**
	 * Polymorphism lives on the translator; when it is on, translation unions the target's pattern
	 * with the pattern of each subclass.
	 */
	public boolean isPolymorphic() {
		return translator.isPolymorphic();
	}
	
	public void setPolymorphic(boolean polymorphic) {
		translator.setPolymorphic(polymorphic);
	}
	
	/**
	 * Checks that the query's target names the same class as target before delegating; the cast to
	 * List<T> relies on that name match.
	 */
	public <T> List<T> processObjectQuery(
			CQLQuery query, 
			Class<T> target) throws QueryProcessingException {
		
		if (query == null || target == null) 
			throw new IllegalArgumentException("Neither argument may be null.");
		
		// Check that target classes are the same...
		if (!target.getName().equals(query.getTarget().getName())) {
			throw new IllegalArgumentException("Target object of " +
					"CQL query must be same as passed in target class.");
		}
		return (List<T>)processObjectQuery(query);
	}
	
	public List<Object> processObjectQuery(CQLQuery query) throws QueryProcessingException {
		
		if (query == null)	
			throw new IllegalArgumentException("Query may not be null.");
		
		if (Utils.getQueryType(query) != Utils.QueryType.OBJECT) {
			throw new IllegalArgumentException("Query type must be OBJECT.");
		}
		
		String sparql = translator.translate(query);
		ObjectResultBuilder results = new ObjectResultBuilder(mappers);
		executeQuery(sparql, results);
		return results.getResultList();
	}
	
	public List<String[]> processAttributeQuery(CQLQuery query) throws QueryProcessingException {
		if (query == null)	{
			throw new IllegalArgumentException("Query may not be null.");
		}
		if (Utils.getQueryType(query) != Utils.QueryType.ATTRIBUTES) {
			throw new IllegalArgumentException("Query type must by ATTRIBUTES.");
		}
		String sparql = translator.translate(query);
		// Column i of each row holds the i-th attribute in this collection's order, matching the
		// projection the translator built from the same query.
		Collection<String> attrs = Utils.getAttributes(query);
		
		AttributeResultBuilder results = new AttributeResultBuilder(
				mappers.getClassMapper(query.getTarget().getName()), 
				attrs.toArray(new String[attrs.size()]));
		
		executeQuery(sparql, results);
		return results.getResultList();
	}
	
	public long processCountQuery(CQLQuery query) throws QueryProcessingException {
		if (query == null)	{
			throw new IllegalArgumentException("Query may not be null.");
		}
		if (Utils.getQueryType(query) != Utils.QueryType.COUNT) {
			throw new IllegalArgumentException("Query type must be COUNT.");
		}
		// The objects are built as for an object query, so rows of one object count once.
		String sparql = translator.translate(query);
		ObjectResultBuilder results = new ObjectResultBuilder(mappers);
		executeQuery(sparql, results);
		return results.getResultObjects().size();
	}
	
	/**
	 * Endpoint failures and result conversion failures both surface as QueryProcessingException,
	 * with distinct messages.
	 */
	private void executeQuery(String sparql, ResultBuilder builder) throws QueryProcessingException {
		try {
			endpoint.executeQuery(sparql, builder);
		} catch (QueryExecutionException e) {
			throw new QueryProcessingException("Error executing the sparql query.", e);
		}
		// The builder collects conversion failures instead of throwing them, so they are checked
		// only after the whole result has been handled, and only the first becomes the cause.
		if (builder.hasExceptions()) {
			throw new QueryProcessingException("Error converting results.", 
					builder.getExceptions().get(0));
		}
	}
}
