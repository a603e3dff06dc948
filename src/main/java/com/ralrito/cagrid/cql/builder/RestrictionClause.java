/*
 * Adds attribute, association or group restrictions and returns B so calls chain; the nested
 * clauses make association and query builders both buildable and further restrictable.
 */
package com.ralrito.cagrid.cql.builder;

public interface RestrictionClause<B> {

	B with(Builder.AttributeBuilder attribute);
    B with(Builder.AssociationBuilder association);
	B with(Builder.GroupBuilder group);
	
	interface AssociationRestrictionClause 
		extends Builder.AssociationBuilder, RestrictionClause<Builder.AssociationBuilder> {}
	
	interface QueryRestrictionClause 
		extends Builder.QueryBuilder, RestrictionClause<Builder.QueryBuilder> {}
}
