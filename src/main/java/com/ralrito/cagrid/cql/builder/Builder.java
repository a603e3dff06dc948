/*
 * Declares the fluent builder types for CQL queries: each builder yields one object from build(),
 * and restriction builders yield the Association, Attribute or Group parts of a query.
 */
package com.ralrito.cagrid.cql.builder;

import gov.nih.nci.cagrid.cqlquery.Association;
import gov.nih.nci.cagrid.cqlquery.Attribute;
import gov.nih.nci.cagrid.cqlquery.CQLQuery;
import gov.nih.nci.cagrid.cqlquery.Group;

public interface Builder<T> {

	T build();

	interface AssociationBuilder extends RestrictionBuilder<Association> {}
	interface AttributeBuilder extends RestrictionBuilder<Attribute> {}
	interface GroupBuilder extends RestrictionBuilder<Group> {}
	interface QueryBuilder extends Builder<CQLQuery> {}
	
	interface RestrictionBuilder<R> extends Builder<R> {}
}
