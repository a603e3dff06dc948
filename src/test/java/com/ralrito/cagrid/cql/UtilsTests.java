/*
 * Checks Utils: XML output for queries and results, conversion of a CQL like pattern into a
 * regular expression, and how the query modifier decides the query type.
 */
package com.ralrito.cagrid.cql;

import static com.ralrito.cagrid.cql.CQLBuilder.attribute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrito.cagrid.cql.Utils.QueryType;

import gov.nih.nci.cagrid.cqlquery.CQLQuery;
import gov.nih.nci.cagrid.cqlquery.QueryModifier;
import gov.nih.nci.cagrid.cqlresultset.CQLQueryResults;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import org.junit.Test;

public class UtilsTests {

	@Test
	public void serializesQueriesAndResultsToXml() throws Exception {
		String xml = Utils.cql2String(CQLBuilder.newQuery().forObject("Gene").with(attribute("symbol").like("BRC%")).build());
		assertTrue(xml, xml.contains("CQLQuery xmlns:ns2=\"" + Utils.CQL_QUERY_URI + "\">"));
		assertTrue(xml, xml.contains("<name>Gene</name>"));
		assertTrue(xml, xml.contains("<predicate>LIKE</predicate>"));
		assertTrue(xml, xml.contains("<value>BRC%</value>"));

		// An empty result set with an empty stream serializes to a single self-closing
		// CQLQueryResults element.
		String results = Utils.cqlResults2String(new CQLQueryResults(), new ByteArrayInputStream(new byte[0]));
		assertTrue(results, results.contains("<CQLQueryResults xmlns=\"" + Utils.CQL_RESULTS_URI + "\"/>"));
	}

	@Test
	public void likeAnchorsEachEndThatIsNoPercent() {
		assertEquals("^ab.*", Utils.asRegularExpression("ab%"));
		// A % at either end becomes .* and drops the anchor on that side, and each _ becomes one
		// dot, so %x_ gives .*x.$.
		assertEquals(".*x.$", Utils.asRegularExpression("%x_"));
		assertEquals("^a.b$", Utils.asRegularExpression("a_b"));
		assertEquals(".*mid.*", Utils.asRegularExpression("%mid%"));
	}

	@Test
	public void countOnlyWinsOverAttributesAndAnEmptyModifierIsAnObjectQuery() {
		CQLQuery query = new CQLQuery();
		query.setQueryModifier(new QueryModifier());
		assertEquals(QueryType.OBJECT, Utils.getQueryType(query));
		query.getQueryModifier().setAttributeNames(new String[] { "id", "symbol" });
		query.getQueryModifier().setDistinctAttribute("symbol");
		// Attribute names plus a distinct attribute make an attribute query, and getAttributes
		// then returns only the distinct one.
		assertEquals(QueryType.ATTRIBUTES, Utils.getQueryType(query));
		assertEquals(Collections.singleton("symbol"), Utils.getAttributes(query));
		query.getQueryModifier().setCountOnly(true);
		// countOnly decides the type whatever attributes are also set.
		assertEquals(QueryType.COUNT, Utils.getQueryType(query));
	}
}
