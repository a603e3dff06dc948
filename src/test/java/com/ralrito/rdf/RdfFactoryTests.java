/*
 * Checks the basic, Jena and Sesame RdfFactory implementations against one contract, and checks
 * conversion between them. One test runs the same assertions over every factory: URI splitting,
 * plain and typed literals, blank nodes, variables, triple patterns, statements, and graphs that
 * ignore a duplicate add. The other tests convert terms and statements from the basic syntax into
 * Jena nodes and Sesame statements and back. They also fix where a basic URI splits into namespace
 * and local name, and how plain literals with and without a language tag compare.
 */
package com.ralrito.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.hp.hpl.jena.graph.Node;
import com.ralrito.rdf.basic.BasicPlainLiteral;
import com.ralrito.rdf.basic.BasicRdfFactory;
import com.ralrito.rdf.basic.RdfSyntax;
import com.ralrito.rdf.jena.JenaRdfFactory;
import com.ralrito.rdf.sesame.SesameRdfFactory;
import com.ralrito.rdf.vocabulary.XmlSchema;

import org.junit.Test;
import org.openrdf.model.impl.ValueFactoryImpl;

public class RdfFactoryTests {

	/**
	 * Shared by two tests; it wraps Sesame's singleton value factory.
	 */
	private static final SesameRdfFactory SESAME = new SesameRdfFactory(ValueFactoryImpl.getInstance());

	@Test
	public void eachFactoryMakesTermsPatternsStatementsAndGraphs() {
		for (RdfFactory factory : new RdfFactory[] { new BasicRdfFactory(), new JenaRdfFactory(), SESAME }) {
			// Used as the assertion message, so a failure names the factory that broke.
			String name = factory.getClass().getSimpleName();
			Uri uri = factory.createUri("http://example.org/genes#BRCA1");
			assertEquals(name, "http://example.org/genes#", uri.getNamespace());
			assertEquals(name, "BRCA1", uri.getLocalName());
			assertEquals(name, "http://example.org/genes#BRCA1", uri.toString());
			PlainLiteral tagged = factory.createPlainLiteral("gene", "en");
			assertEquals(name, "gene", tagged.getString());
			assertEquals(name, "en", tagged.getLanguageTag());
			assertFalse(name, factory.createPlainLiteral("gene").hasLanguageTag());
			// The lexical form 1.50 must come back exactly as written, not as 1.5, and two
			// literals built the same way must be equal.
			TypedLiteral typed = factory.createTypedLiteral("1.50", factory.createUri(XmlSchema.DECIMAL));
			assertEquals(name, "1.50", typed.getString());
			assertEquals(name, XmlSchema.DECIMAL, typed.getDatatype().toString());
			assertEquals(name, typed, factory.createTypedLiteral("1.50", factory.createUri(XmlSchema.DECIMAL)));
			BlankNode node = factory.createBlankNode("b1");
			assertEquals(name, "b1", node.getId());
			Variable variable = factory.createVariable("x");
			assertEquals(name, "x", variable.getLabel());

			// A pattern may take a variable as its subject; the statement below uses the blank
			// node as its subject instead.
			TriplePattern pattern = factory.createTriplePattern(variable, uri, typed);
			assertEquals(name, variable, pattern.getSubject());
			assertEquals(name, typed, pattern.getObject());
			Statement statement = factory.createStatement(node, uri, tagged);
			assertEquals(name, node, statement.getSubject());
			assertEquals(name, uri, statement.getPredicate());
			assertEquals(name, tagged, statement.getObject());

			Graph graph = factory.createGraph();
			graph.add(node, uri, tagged);
			// Adding the same triple twice must leave one statement, so a graph behaves as a set.
			graph.add(node, uri, tagged);
			assertEquals(name, 1, graph.size());
			assertTrue(name, graph.contains(statement));
		}
	}

	@Test
	public void termsConvertBetweenImplementations() {
		TypedLiteral typed = RdfSyntax.factory().createTypedLiteral("true", RdfSyntax.uri(XmlSchema.BOOLEAN));
		// asJenaNode is given a term from the basic factory, so conversion does not need a
		// Jena-built term. The datatype URI must survive the trip back through asPatternElement.
		Node node = JenaRdfFactory.asJenaNode(typed);
		assertEquals(XmlSchema.BOOLEAN, node.getLiteralDatatypeURI());
		assertEquals(new JenaRdfFactory().createTypedLiteral("true", RdfSyntax.uri(XmlSchema.BOOLEAN)), JenaRdfFactory.asPatternElement(node));
		assertEquals("en", JenaRdfFactory.asJenaNode(new BasicPlainLiteral("gene", "en")).getLiteralLanguage());
		// A typed literal must not equal a plain literal with the same text, whether the Jena or
		// the Sesame factory built the plain one.
		assertNotEquals(typed, new JenaRdfFactory().createPlainLiteral("true"));
		assertNotEquals(typed, SESAME.createPlainLiteral("true"));

		Statement statement = RdfSyntax.statement(RdfSyntax.uri("urn:gene:1"), RdfSyntax.uri("urn:symbol"), typed);
		org.openrdf.model.Statement sesame = SESAME.asSesameStatement(statement);
		assertEquals("urn:gene:1", sesame.getSubject().stringValue());
		assertEquals(XmlSchema.BOOLEAN, ((org.openrdf.model.Literal) sesame.getObject()).getDatatype().stringValue());
		// Equality must hold across implementations: a Sesame-built statement equals the basic one
		// that has the same terms.
		assertEquals(statement, SESAME.createStatement(statement.getSubject(), statement.getPredicate(), statement.getObject()));
		// A null term converts to null instead of failing.
		assertNull(SesameRdfFactory.asValue(null));
	}

	@Test
	public void basicUriSplitsAfterTheFirstHashElseTheLastSlashElseTheLastColon() {
		// Each row holds the input, the expected namespace and the expected local name. In
		// ex:a/b#c#d the split falls after the first #, leaving c#d; with no # the last slash
		// decides; with neither, the last colon does.
		String[][] splits = { { "ex:a/b#c#d", "ex:a/b#", "c#d" }, { "http://x.org/a/b", "http://x.org/a/", "b" }, { "urn:isbn:1", "urn:isbn:", "1" } };
		for (String[] split : splits) {
			assertEquals(split[1], RdfSyntax.uri(split[0]).getNamespace());
			assertEquals(split[2], RdfSyntax.uri(split[0]).getLocalName());
		}
		// A name with no #, slash or colon has no split point, so asking for its local name
		// throws.
		assertThrows(IllegalStateException.class, () -> RdfSyntax.uri("gene").getLocalName());
		// A basic URI and a Jena URI with the same text must compare equal.
		assertEquals(RdfSyntax.uri("http://x.org/a#b"), new JenaRdfFactory().createUri("http://x.org/a#b"));
	}

	@Test
	public void plainLiteralsAreEqualOnlyWithTheSameTagOrNone() {
		assertEquals(RdfSyntax.literal("a"), RdfSyntax.literal("a"));
		assertEquals(RdfSyntax.literal("a").hashCode(), RdfSyntax.literal("a").hashCode());
		assertEquals(new BasicPlainLiteral("a", "en"), new BasicPlainLiteral("a", "en"));
		assertNotEquals(new BasicPlainLiteral("a", "en"), new BasicPlainLiteral("a", "de"));
		assertNotEquals(new BasicPlainLiteral("a", "en"), RdfSyntax.literal("a"));
		// Checked in both directions, because equality between tagged and untagged literals must
		// be symmetric.
		assertNotEquals(RdfSyntax.literal("a"), new BasicPlainLiteral("a", "en"));
	}
}
