/*
 * Checks that BasicAssociationMapper hands exactly one triple to a mocked PatternCollector,
 * linking the source and target class variables through the association property. The triple runs
 * forward by default and is reversed when the inverse flag is set.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.graph.Node_URI;
import com.ralrito.rdf.jena.SparqlSyntax;
import com.ralrito.rdf.mapping.PatternCollector;

import org.jmock.Expectations;
import org.jmock.Mockery;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BasicAssociationMapperTests {
    /**
     * Both class mappers share one attribute mapper, which plays no part in the association
     * triple.
     */
    private static final AttributeMapper ATTR = new OldAttributeMapper("attr", Utils.javaUri("urn:attr"), null, false, false);
    private static final BasicClassMapper SOURCE = new BasicClassMapper("SourceClass", Utils.javaUri("urn:sourceClass"), Utils.<AttributeMapper>set(ATTR));
    private static final BasicClassMapper TARGET = new BasicClassMapper("TargetClass", Utils.javaUri("urn:targetClass"), Utils.<AttributeMapper>set(ATTR));
    private static final Node_URI ASSOC_URI = SparqlSyntax.uri("urn:assoc");

    private Mockery mockery;

    @Before
    public void initJmock() {
        mockery = new Mockery();
    }

    /**
     * Fails the test if an expected collector call never arrived.
     */
    @After
    public void assertMockery() {
        mockery.assertIsSatisfied();
    }

    @Test
    public void canAddAssociationTripleToPatternCollector() {
        final PatternCollector collector = mockery.mock(PatternCollector.class);
        mockery.checking(new Expectations() {{
            oneOf(collector).addTriplePattern(SparqlSyntax.triple(SOURCE.getClassVariable(), ASSOC_URI, TARGET.getClassVariable()));
        }});
        // The Node_URI is turned into a java.net.URI and back to a node by the constructor, so the
        // expectation only matches if that round trip gives an equal node.
        BasicAssociationMapper mapper = new BasicAssociationMapper(SOURCE, "role", TARGET, Utils.javaUri(ASSOC_URI));
        // Fully qualified names select the declared source and target rather than a subclass.
        mapper.addPattern(SOURCE.getFullyQualifiedName(), TARGET.getFullyQualifiedName(), collector);
    }

    @Test
    public void canAddInverseAssociationTripleToPatternCollector() {
        final PatternCollector collector = mockery.mock(PatternCollector.class);
        mockery.checking(new Expectations() {{
            oneOf(collector).addTriplePattern(SparqlSyntax.triple(TARGET.getClassVariable(), ASSOC_URI, SOURCE.getClassVariable()));
        }});
        // The same names as above, but with inverse set the expected triple starts at the target
        // variable.
        BasicAssociationMapper mapper = new BasicAssociationMapper(SOURCE, "role", TARGET, Utils.javaUri(ASSOC_URI), true);
        mapper.addPattern(SOURCE.getFullyQualifiedName(), TARGET.getFullyQualifiedName(), collector);
    }

}
