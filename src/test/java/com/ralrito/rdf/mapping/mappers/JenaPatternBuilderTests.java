/*
 * Checks that the builder turns a fluent sequence of triple additions and optional blocks into the
 * expected Jena syntax element. Each result is compared with a tree built directly through
 * SparqlSyntax. Helpers create numbered URI pattern elements through the factory and convert them
 * to Jena triples for the expected side.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.ralrito.rdf.PatternElement;
import com.ralrito.rdf.jena.JenaRdfFactory;
import com.ralrito.rdf.jena.SparqlSyntax;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class JenaPatternBuilderTests {

  private JenaRdfFactory factory;
  private JenaPatternBuilder builder;

  @Before
  public void initBuilder() {
    factory = new JenaRdfFactory();
    // A new builder is made before each test because a builder accumulates triples across calls.
    builder = new JenaPatternBuilder();
  }

  @Test
  public void canAddTriplePattern() {
    this.builder
    .addTriple(subject(1),predicate(1), object(1))
    .addTriple(subject(2), predicate(2), object(2));

    // Triples only, with no optional, produce a bare BGP rather than a group.
    Element actual = builder.build();
    Element expected = SparqlSyntax.bgp(
        triple(subject(1), predicate(1), object(1)), 
        triple(subject(2), predicate(2), object(2)));

    Assert.assertEquals(expected, actual);
  }

  @Test
  public void canAddOptional() {
    // startOptional opens a nested context and endOptional closes it. Triples added in between
    // land inside the OPTIONAL.
    this.builder
    .startOptional()
      .addTriple(subject(1),predicate(1), object(1))
      .addTriple(subject(2), predicate(2), object(2))
    .endOptional();

    // The base context holds a single element, which is returned unwrapped.
    Element actual = builder.build();
    Element expected = SparqlSyntax.optional(
        SparqlSyntax.bgp(
        triple(subject(1), predicate(1), object(1)), 
        triple(subject(2), predicate(2), object(2))));

    Assert.assertEquals(expected, actual);
  }

  @Test
  public void canAddTriplesAroundOptional() {
    this.builder
    .addTriple(subject(1),predicate(1), object(1))
    .startOptional()
      .addTriple(subject(2), predicate(2), object(2))
    .endOptional()
    .addTriple(subject(3),predicate(3), object(3));
    
    // The first triple becomes a BGP before the OPTIONAL. Triple 3 follows it as a separate block,
    // so source order is kept.
    Element expected = SparqlSyntax.group(
        SparqlSyntax.bgp(triple(subject(1), predicate(1), object(1))),
        SparqlSyntax.optional(SparqlSyntax.bgp(triple(subject(2), predicate(2), object(2)))),
        SparqlSyntax.bgp(triple(subject(3),predicate(3), object(3))));
    
    Assert.assertEquals(expected, builder.build());
  }

  protected Triple triple(PatternElement subject, PatternElement predicate, PatternElement object) {
    // Converts the pattern elements given to the builder into Jena nodes, so the expected and
    // actual trees hold the same node types.
    return SparqlSyntax.triple(JenaRdfFactory.asJenaNode(subject), JenaRdfFactory.asJenaNode(predicate), JenaRdfFactory.asJenaNode(object));
  }

  protected PatternElement subject(int num) {
    return uriNode("subject", num);
  }

  protected PatternElement predicate(int num) {
    return uriNode("predicate", num);
  }

  protected PatternElement object(int num) {
    return uriNode("object", num);
  }

  /**
   * Each prefix and number pair gives a distinct URI, so a triple placed in the wrong block or
   * order breaks equality.
   */
  private PatternElement uriNode(String prefix, int num) {
    // Example: subject(2) gives "urn:subject#2".
    return factory.createUri(new StringBuilder("urn:").append(prefix).append("#").append(num).toString());
  }

}
