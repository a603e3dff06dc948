/*
 * JUnit tests for BasicAttributeMapper that use jMock mocks of the variable namer and the pattern
 * sink. They check that the mapper turns a class name and an attribute into exactly one triple:
 * class variable, attribute URI, attribute variable. Each test gets a new Mockery before it runs,
 * and every expectation is verified after it finishes.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.sparql.core.Var;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.Variable;
import com.ralrito.rdf.basic.BasicRdfFactory;
import com.ralrito.rdf.jena.SparqlSyntax;
import com.ralrito.rdf.mapping.PatternCollector;

import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class AttributeMapperTests {
    private RdfFactory rdfFactory = new BasicRdfFactory();
    private Mockery mockery;
    private VariableNamer namer;
    private QueryPatternBuilder builder;

    @Before
    public void initJMock() {
        // A new Mockery for each test keeps one test's expectations from leaking into the next.
        mockery = new JUnit4Mockery();
        namer = mockery.mock(VariableNamer.class);
        builder = mockery.mock(QueryPatternBuilder.class);
    }

    @After
    public void assertMockery() {
        // Fails the test if an expected call never happened, for example if addTriple was not
        // called.
        mockery.assertIsSatisfied();
    }

    @Test
    public void basicMapperCanAddTripleToPatternBuilder() {
        final String className = "Class";
        final String classVar = "classVar";
        final String attrName = "attribute";
        final String attrVar = "attrVar";
        final String attrUri = "urn:attribute";
        // The namer may be asked repeatedly, but exactly one triple must reach the builder: class
        // variable, property URI, then attribute variable.
        mockery.checking(new Expectations () {{
            atLeast(1).of(namer).getClassVariableName("Class"); will(returnValue("classVar"));
            atLeast(1).of(namer).getAttributeVariable("Class", "attribute"); will(returnValue("attrVar"));
            oneOf(builder).addTriple(var("classVar"), uri("urn:attribute"), var("attrVar"));
        }});
        // The constructor takes the attribute name, its property URI, the namer and the factory,
        // in that order.
        AttributeMapper mapper = new BasicAttributeMapper("attribute", "urn:attribute", namer, rdfFactory);
        mapper.addPattern("Class", builder);
    }

    @Test
    public void basicMapperNamesItsVariableAndElementAfterTheClassVariable() {
        final PatternCollector collector = mockery.mock(PatternCollector.class);
        mockery.checking(new Expectations () {{
            // allowing accepts zero or more calls, so the test passes whether the mapper asks the
            // namer by class name or by variable name.
            allowing(namer).getClassVariableName("Class"); will(returnValue("classVar"));
            allowing(namer).getAttributeVariable("classVar", "attribute"); will(returnValue("attrVar"));
            allowing(namer).getAttributeVariable("Class", "attribute"); will(returnValue("attrVar"));
            // The collector expects a Jena triple, while the builder in the other test receives
            // the library's own Variable and Uri values.
            oneOf(collector).addTriplePattern(SparqlSyntax.triple(SparqlSyntax.var("classVar"), SparqlSyntax.uri("urn:attribute"), SparqlSyntax.var("attrVar")));
        }});
        AttributeMapper mapper = new BasicAttributeMapper("attribute", "urn:attribute", namer, rdfFactory);
        Assert.assertEquals("attrVar", mapper.getVariable(Var.alloc("classVar")).getName());
        // The element for the attribute is a basic graph pattern that holds this single triple.
        Assert.assertEquals(SparqlSyntax.bgp(SparqlSyntax.triple(Var.alloc("classVar"), SparqlSyntax.uri("urn:attribute"), Var.alloc("attrVar"))),
                mapper.getAttributeElement(Var.alloc("classVar")));
        // A PatternCollector goes where the first test passed a builder, and oneOf requires
        // exactly one addTriplePattern call.
        mapper.addPattern("Class", collector);
    }

    /**
     * Expected arguments are built with the same factory that the mapper receives.
     */
    private Variable var(String label) {
        return rdfFactory.createVariable(label);
    }

    private Uri uri(String uri) {
        return rdfFactory.createUri(uri);
    }
}
