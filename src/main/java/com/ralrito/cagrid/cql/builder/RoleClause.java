/*
 * Names the role of an association and continues to its restriction clause.
 */
package com.ralrito.cagrid.cql.builder;

public interface RoleClause {

	RestrictionClause.AssociationRestrictionClause withRole(String roleName);
}
