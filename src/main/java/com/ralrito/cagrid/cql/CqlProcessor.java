package com.ralrito.cagrid.cql;

import com.ralrito.cagrid.cql2sparql.QueryProcessingException;

import gov.nih.nci.cagrid.cqlquery.CQLQuery;

import java.util.List;

/**
 * Runs CQL queries. The method that fits a query follows Utils.getQueryType: OBJECT, ATTRIBUTES or
 * COUNT.
 */
public interface CqlProcessor
{
	/**
	 * Processes a CQL query.
	 * 
	 * @param query - the query to process.
	 * @param objectType - the type of objects to return in the result list.
	 * @return a list of results, one for each matching instance. 
	 * 
	 * @throws QueryProcessingException
	 */
	<T> List<T> processObjectQuery(CQLQuery query, Class<T> objectType) throws QueryProcessingException;
	
	/**
	 * Processes a CQL query.
	 * 
	 * @param query - the query to process.
	 * @return a list of results, one for each matching instance. 
	 * 
	 * @throws QueryProcessingException
	 */
	List<Object> processObjectQuery(CQLQuery query) throws QueryProcessingException;

	/**
	 * Processes a CQL query targeted to attributes.
	 * 
	 * @param query - the query to process.
	 * @return a list of results, one for each matching instance, each 
	 *         array holding the values of the returned attributes.
	 * 
	 * @throws QueryProcessingException
	 */
	List<String[]> processAttributeQuery(CQLQuery query) throws QueryProcessingException;

	/**
	 * Processes a CQL Count query.
	 * @param query - the query to process.
	 * @return the result of COUNT.
	 * 
	 * @throws QueryProcessingException
	 */
	long processCountQuery(CQLQuery query) throws QueryProcessingException;
}
