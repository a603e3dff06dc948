/*
 * Records each visitor call as a string to check the order in which CQLWalker visits a query's
 * target, group, association and attributes, both in pre-order and in post-order.
 */
package com.ralrito.cagrid.cql;

import static com.ralrito.cagrid.cql.CQLBuilder.allOf;
import static com.ralrito.cagrid.cql.CQLBuilder.associationTo;
import static com.ralrito.cagrid.cql.CQLBuilder.attribute;
import static org.junit.Assert.assertEquals;

import gov.nih.nci.cagrid.cqlquery.Association;
import gov.nih.nci.cagrid.cqlquery.Attribute;
import gov.nih.nci.cagrid.cqlquery.CQLQuery;
import gov.nih.nci.cagrid.cqlquery.Group;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CQLWalkerTests {

	/**
	 * An AND group holding one attribute and one association that carries its own attribute, so
	 * the nesting order shows in the visits.
	 */
	private static final CQLQuery QUERY = CQLBuilder.newQuery().forObject("Gene").with(allOf(
			attribute("symbol").equalTo("BRCA1"),
			associationTo("Taxon").withRole("taxon").with(attribute("name").notNull()))).build();

	private final List<String> visits = new ArrayList<String>();

	private final CQLWalker walker = new CQLWalker(new CQLVisitor() {
		public void visitTarget(gov.nih.nci.cagrid.cqlquery.Object obj) {
			visits.add("target " + obj.getName());
		}
		public void visitAttribute(Attribute attr, String objName) {
			visits.add("attribute " + objName + "." + attr.getName());
		}
		public void visitAssociation(Association association, String sourceName) {
			visits.add("association " + sourceName + " -> " + association.getName());
		}
		public void visitGroup(Group group) {
			visits.add("group " + group.getLogicRelation());
		}
	});

	@Test
	public void preOrderVisitsEachPartBeforeWhatItHolds() {
		walker.walkPreOrder(QUERY);
		// In pre-order the association and its attribute come before the group's own attribute,
		// and each attribute is reported with the name of the object that holds it.
		assertEquals(Arrays.asList("target Gene", "group AND", "association Gene -> Taxon",
				"attribute Taxon.name", "attribute Gene.symbol"), visits);
	}

	@Test
	public void postOrderVisitsEachPartAfterWhatItHolds() {
		walker.walkPostOrder(QUERY);
		// Walking twice checks that the second walk repeats the same five visits, so the walker
		// keeps nothing from one walk to the next.
		walker.walkPostOrder(QUERY);
		List<String> once = Arrays.asList("attribute Taxon.name", "association Gene -> Taxon",
				"attribute Gene.symbol", "group AND", "target Gene");
		assertEquals(once, visits.subList(0, 5));
		assertEquals(once, visits.subList(5, 10));
	}
}
