/*
 * Drives OldAttributeMapper.addPattern against a mocked PatternCollector to fix the four pattern
 * shapes it must produce. A required attribute with one URI gives a bare triple, and a true fourth
 * constructor argument gives an OPTIONAL block. Several property URIs give a UNION with one triple
 * per URI, and an OPTIONAL wraps that UNION when both apply. Each test expects exactly one
 * collector call, and the Mockery checks this after the test.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.graph.Node_URI;
import com.hp.hpl.jena.graph.Node_Variable;
import com.ralrito.rdf.jena.SparqlSyntax;
import com.ralrito.rdf.mapping.PatternCollector;

import java.net.URI;

import org.hamcrest.Matchers;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BasicAttributeMapperTests {
    private static final Node_Variable CLASS_VAR = SparqlSyntax.var("class");
    private static final String ATTR_NAME = "attr";
    /**
     * The expected attribute variable joins the class variable name and the attribute name with an
     * underscore, so "class" and "attr" give ?class_attr.
     */
    private static final Node_Variable ATTR_VAR = SparqlSyntax.var(CLASS_VAR.getName() + "_" + ATTR_NAME);
    private static final Node_URI ATTR_URI = SparqlSyntax.uri("urn:attr");
    /**
     * Used only by the tests with several URIs.
     */
    private static final Node_URI ATTR_URI2 = SparqlSyntax.uri("urn:attr2");

    private Mockery mockery;

    @Before
    public void initJmock() {
        mockery = new Mockery();
    }

    @After
    public void assertMockery() {
        mockery.assertIsSatisfied();
    }

    @Test
    public void addsTripleForNonOptionalAttribute() {
        final PatternCollector collector = mockery.mock(PatternCollector.class);
        mockery.checking(new Expectations() {{
            // A required single-URI attribute must arrive through addTriplePattern; any call to
            // addElement would be unexpected and fail the test.
            one(collector).addTriplePattern(SparqlSyntax.triple(CLASS_VAR, ATTR_URI, ATTR_VAR));
        }});
        // The fourth argument is false, so no OPTIONAL wrapper is expected.
        OldAttributeMapper mapper = new OldAttributeMapper(ATTR_NAME, Utils.<URI>javaUri(ATTR_URI), null, false, false);
        mapper.addPattern(CLASS_VAR.getName(), collector);
    }

    @Test
    public void addsOptionalForOptionalAttribute() {
        final PatternCollector collector = mockery.mock(PatternCollector.class);
        mockery.checking(new Expectations() {{
            // An optional attribute goes through addElement instead, with the triple wrapped in a
            // BGP and then in OPTIONAL.
            one(collector).addElement(SparqlSyntax.optional(SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI, ATTR_VAR))));
        }});
        OldAttributeMapper mapper = new OldAttributeMapper(ATTR_NAME, Utils.<URI>javaUri(ATTR_URI), null, true, false);
        mapper.addPattern(CLASS_VAR.getName(), collector);
    }

    @Test
    public void addsUnionForAttributeWithMultipleUris() {
        final PatternCollector collector = mockery.mock(PatternCollector.class);
        mockery.checking(new Expectations() {{
            // Either branch order is accepted, so the test does not depend on the order in which
            // the two URIs come out of the set.
            oneOf(collector).addElement(with(Matchers.anyOf(
                    Matchers.equalTo(SparqlSyntax.union(SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI, ATTR_VAR)),
                                               SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI2, ATTR_VAR)))),
                    Matchers.equalTo(SparqlSyntax.union(SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI2, ATTR_VAR)),
                                               SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI, ATTR_VAR)))))));
        }});
        // Both branches bind the same variable, so a value reached through either property fills
        // ?class_attr.
        OldAttributeMapper mapper = new OldAttributeMapper(ATTR_NAME, Utils.<URI>set(Utils.<URI>javaUri(ATTR_URI), Utils.<URI>javaUri(ATTR_URI2)), null, false, false);
        mapper.addPattern(CLASS_VAR.getName(), collector);
    }

    @Test
    public void addsOptionalUnionForOptionalAttributeWithMultipleUris() {
        final PatternCollector collector = mockery.mock(PatternCollector.class);
        mockery.checking(new Expectations() {{
            // OPTIONAL must wrap the whole UNION, so a class with neither property still matches
            // instead of being dropped.
            oneOf(collector).addElement(with(Matchers.anyOf(
                    Matchers.equalTo(SparqlSyntax.optional(SparqlSyntax.union(SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI, ATTR_VAR)),
                                               SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI2, ATTR_VAR))))),
                    Matchers.equalTo(SparqlSyntax.optional(SparqlSyntax.union(SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI2, ATTR_VAR)),
                                               SparqlSyntax.bgp(SparqlSyntax.triple(CLASS_VAR, ATTR_URI, ATTR_VAR))))))));
        }});
        // The optional flag and the two URIs together produce the nested shape.
        OldAttributeMapper mapper = new OldAttributeMapper(ATTR_NAME, Utils.<URI>set(Utils.<URI>javaUri(ATTR_URI), Utils.<URI>javaUri(ATTR_URI2)), null, true, false);
        mapper.addPattern(CLASS_VAR.getName(), collector);
    }

}
