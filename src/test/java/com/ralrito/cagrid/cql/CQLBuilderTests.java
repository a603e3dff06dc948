/*
 * Checks the CQL objects that CQLBuilder produces: groups and associations, the query modifier for
 * attribute and count queries, and the rejection of an attribute query that names no attribute.
 * Utils.getQueryType reads back which kind of query was built.
 */
package com.ralrito.cagrid.cql;

import static com.ralrito.cagrid.cql.CQLBuilder.allOf;
import static com.ralrito.cagrid.cql.CQLBuilder.anyOf;
import static com.ralrito.cagrid.cql.CQLBuilder.associationTo;
import static com.ralrito.cagrid.cql.CQLBuilder.attribute;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralrito.cagrid.cql.Utils.QueryType;

import gov.nih.nci.cagrid.cqlquery.Association;
import gov.nih.nci.cagrid.cqlquery.CQLQuery;
import gov.nih.nci.cagrid.cqlquery.Group;
import gov.nih.nci.cagrid.cqlquery.LogicalOperator;
import gov.nih.nci.cagrid.cqlquery.Predicate;

import java.util.Arrays;

import org.junit.Test;

public class CQLBuilderTests {

	@Test
	public void buildsGroupsOfAttributesAndAssociationsWithRoles() {
		// anyOf becomes an OR group that holds the attribute, the empty allOf group and the
		// association in separate arrays.
		CQLQuery query = CQLBuilder.newQuery().forObject("Gene").with(anyOf(
				attribute("symbol").like("BRC%"),
				allOf(),
				associationTo("Taxon").withRole("taxon").with(attribute("name").isNull()))).build();

		assertEquals("Gene", query.getTarget().getName());
		assertEquals(QueryType.OBJECT, Utils.getQueryType(query));
		Group group = query.getTarget().getGroup();
		assertEquals(LogicalOperator.OR, group.getLogicRelation());
		assertEquals("symbol", group.getAttribute()[0].getName());
		assertEquals(Predicate.LIKE, group.getAttribute()[0].getPredicate());
		assertEquals("BRC%", group.getAttribute()[0].getValue());
		assertEquals(LogicalOperator.AND, group.getGroup()[0].getLogicRelation());
		// An empty allOf still yields an AND group, with an empty attribute array rather than
		// none.
		assertEquals(0, group.getGroup()[0].getAttribute().length);
		Association association = group.getAssociation()[0];
		assertEquals("Taxon", association.getName());
		assertEquals("taxon", association.getRoleName());
		// An association holds a single attribute, not an array, here with the IS_NULL predicate.
		assertEquals(Predicate.IS_NULL, association.getAttribute().getPredicate());
	}

	@Test
	public void attributeAndCountQueriesSetTheirModifier() {
		CQLQuery one = CQLBuilder.newQuery().forAttributes("Gene", "id").build();
		assertEquals(QueryType.ATTRIBUTES, Utils.getQueryType(one));
		// With one attribute the builder sets the distinct attribute and leaves the name array
		// null.
		assertEquals("id", one.getQueryModifier().getDistinctAttribute());
		assertNull(one.getQueryModifier().getAttributeNames());

		CQLQuery two = CQLBuilder.newQuery().forAttributes("Gene", "id", "symbol").build();
		assertEquals(QueryType.ATTRIBUTES, Utils.getQueryType(two));
		// With two or more attributes it sets the name array instead, and getAttributes returns
		// the names in order.
		assertArrayEquals(new String[] { "id", "symbol" }, two.getQueryModifier().getAttributeNames());
		assertEquals(Arrays.asList("id", "symbol"), Utils.getAttributes(two));

		assertEquals(QueryType.COUNT, Utils.getQueryType(CQLBuilder.newQuery().forCount("Gene").build()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void attributeQueryNeedsAnAttribute() {
		// The exception comes from forAttributes itself, before build is reached.
		CQLBuilder.newQuery().forAttributes("Gene");
	}

}
