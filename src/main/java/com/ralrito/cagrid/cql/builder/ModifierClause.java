/*
 * Picks whether a query returns objects, a count or attributes, then continues to restriction
 * clauses.
 */
package com.ralrito.cagrid.cql.builder;

public interface ModifierClause {

	RestrictionClause.QueryRestrictionClause forObject(String objectName);
	RestrictionClause.QueryRestrictionClause forCount(String objectName);
	RestrictionClause.QueryRestrictionClause forAttributes(String objectName, String... attributeNames);
}
