/*
 * Tests the class mapper in two ways. The first uses jMock mocks to check that adding a pattern
 * emits the rdf:type triple for the class variable, then hands that variable's name and the same
 * collector to each attribute mapper. The second uses real mappers for a class and its subclass to
 * check target groups and projections, both with and without polymorphic subclasses. A fresh
 * mockery is built before each test and verified after it, so an unmet expectation fails the test
 * that caused it.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Node_URI;
import com.hp.hpl.jena.graph.Node_Variable;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.ralrito.rdf.jena.SparqlSyntax;
import com.ralrito.rdf.mapping.PatternCollector;
import com.ralrito.rdf.vocabulary.Rdf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * <p>
 * Testing the {@link BasicClassMapper}.
 * </p>
 *
 */
public class BasicClassMappersTests {

  /**
   * Recreated before every test, so expectations from one test never carry into another.
   */
  private Mockery mockery;

  /**
   * Set up the mockery.
   */
  @Before
  public void initializeMockery() {
    mockery = new JUnit4Mockery();
  }

  /**
   * Verify the mockery.
   */
  @After
  public void assertMockery() {
    // Fails the test if any oneOf expectation was never met, for example if addPattern skipped one
    // attribute mapper.
    mockery.assertIsSatisfied();
  }

  @Test
  public void basicClassMapperCanAddPatternToCollector() {
    final AttributeMapper attr1 = mockery.mock(AttributeMapper.class, "attr1");
    final AttributeMapper attr2 = mockery.mock(AttributeMapper.class, "attr2");
    final PatternCollector collector = mockery.mock(PatternCollector.class);

    String className = "MyClass";
    // "myclass" is what getVariableName derives from "MyClass" by lower-casing it.
    final Node_Variable classVar = SparqlSyntax.var("myclass");
    final Node_URI classUri = SparqlSyntax.uri("urn:MyClass");

    mockery.checking(new Expectations() {
      {
        // The constructor reads attribute names to key its map, so any number of calls is allowed.
        allowing(attr1).getAttributeName();
        will(returnValue("attr1"));

        allowing(attr2).getAttributeName();
        will(returnValue("attr2"));

        // Each of these must happen exactly once. The type is the single URI passed to the
        // constructor.
        oneOf(collector).addTriplePattern(SparqlSyntax.triple(classVar, SparqlSyntax.uri(Rdf.TYPE), classUri));
        oneOf(attr1).addPattern(classVar.getName(), collector);
        oneOf(attr2).addPattern(classVar.getName(), collector);

      }
    });

    // Set order does not matter here because the expectations are not sequenced.
    BasicClassMapper mapper = new BasicClassMapper(className, Utils.javaUri(classUri), Utils.<AttributeMapper> set(attr1, attr2));
    // This single call must produce all three expected calls on the mocks, with the same collector
    // passed through to each attribute.
    mapper.addPattern(collector);
  }

  @Test
  public void targetGroupAndProjectionTakeInSuperclassesAndPolymorphicSubclasses() {
    // Root mapper with one attribute. The subclass below takes it as its parent and inherits the
    // "symbol" attribute.
    BasicClassMapper gene = new BasicClassMapper("a.Gene", Utils.javaUri("urn:Gene"), "id",
        Utils.<AttributeMapper> set(OldAttributeMapper.attribute("symbol", Utils.javaUri("urn:symbol"), false, false)));
    BasicClassMapper mutant = new BasicClassMapper(gene, "a.MutantGene", Utils.javaUri("urn:MutantGene"), null,
        Utils.<AttributeMapper> set(OldAttributeMapper.attribute("allele", Utils.javaUri("urn:allele"), false, false)));
    Node_Variable g = SparqlSyntax.var("gene");
    // The test expects the last segment of the class name, lower-cased, as the variable:
    // "a.MutantGene" gives "mutantgene". Attribute variables join it to the attribute name with an
    // underscore, as in "mutantgene_symbol".
    Node_Variable m = SparqlSyntax.var("mutantgene");
    Node type = SparqlSyntax.uri(Rdf.TYPE);
    ElementGroup geneGroup = SparqlSyntax.group(SparqlSyntax.bgp(SparqlSyntax.triple(g, type, SparqlSyntax.uri("urn:Gene"))),
        SparqlSyntax.bgp(SparqlSyntax.triple(g, SparqlSyntax.uri("urn:symbol"), SparqlSyntax.var("gene_symbol"))));
    // The subclass group repeats the inherited urn:symbol predicate but binds it to its own
    // variable, so parent and subclass bindings stay apart.
    ElementGroup mutantGroup = SparqlSyntax.group(SparqlSyntax.bgp(SparqlSyntax.triple(m, type, SparqlSyntax.uri("urn:MutantGene"))),
        SparqlSyntax.bgp(SparqlSyntax.triple(m, SparqlSyntax.uri("urn:symbol"), SparqlSyntax.var("mutantgene_symbol"))),
        SparqlSyntax.bgp(SparqlSyntax.triple(m, SparqlSyntax.uri("urn:allele"), SparqlSyntax.var("mutantgene_allele"))));

    Assert.assertEquals(geneGroup, gene.getTargetGroup(false));
    Assert.assertEquals(mutantGroup, mutant.getTargetGroup(true));
    // With true, the parent's group becomes one group holding a UNION of its own group and the
    // subclass's group.
    Assert.assertEquals(SparqlSyntax.group(SparqlSyntax.union(geneGroup, mutantGroup)), gene.getTargetGroup(true));

    Assert.assertEquals(Arrays.asList("gene", "gene_symbol"), names(gene.getTargetProjection(false)));
    Assert.assertEquals(Arrays.asList("mutantgene", "mutantgene_symbol", "mutantgene_allele"), names(mutant.getTargetProjection(false)));
    // The parent's variables come before the subclass's. Because lists are compared, the iteration
    // order of the returned set is part of what is checked.
    Assert.assertEquals(Arrays.asList("gene", "gene_symbol", "mutantgene", "mutantgene_symbol", "mutantgene_allele"),
        names(gene.getTargetProjection(true)));
  }

  /**
   * Copies the names in set iteration order, so the assertions above test order as well as
   * content.
   */
  private List<String> names(Set<Var> variables) {
    List<String> result = new ArrayList<String>();
    for (Var variable : variables) {
      result.add(variable.getName());
    }
    return result;
  }
}
