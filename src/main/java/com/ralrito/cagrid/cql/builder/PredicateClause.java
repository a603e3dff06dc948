/*
 * Completes an attribute restriction by choosing its comparison: isNull and notNull take no value,
 * the others compare against the given string, and each yields an attribute builder.
 */
package com.ralrito.cagrid.cql.builder;

public interface PredicateClause {

	Builder.AttributeBuilder equalTo(String value);
	Builder.AttributeBuilder notEqualTo(String value);
	Builder.AttributeBuilder like(String value);
	Builder.AttributeBuilder isNull();
	Builder.AttributeBuilder notNull();
	Builder.AttributeBuilder lessThan(String value);
	Builder.AttributeBuilder lessThanEqualTo(String value);
	Builder.AttributeBuilder greaterThan(String value);
	Builder.AttributeBuilder greaterThanEqualTo(String value);
}
