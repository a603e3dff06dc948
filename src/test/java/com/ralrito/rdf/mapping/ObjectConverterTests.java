/*
 * Checks how Java objects from the example model become RDF through the example's mappers.
 * ObjectGraphBuilder adds an object's statements to a graph made by any of the three factories,
 * while ObjectConverter returns those statements as a set. A taxon mapped without an alias gets
 * blank-node subjects, and mapping failures must reach the caller. BRCA1 has an id, a symbol, the
 * length 81189 and two synonyms.
 */
package com.ralrito.rdf.mapping;

import static com.ralrito.rdf.mapping.mappers.OldAttributeMapper.attribute;
import static com.ralrito.rdf.mapping.mappers.Utils.javaUri;
import static com.ralrito.rdf.mapping.mappers.Utils.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralrito.example.Example;
import com.ralrito.example.Gene;
import com.ralrito.example.Taxon;
import com.ralrito.rdf.BlankNode;
import com.ralrito.rdf.Graph;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.basic.BasicRdfFactory;
import com.ralrito.rdf.jena.JenaRdfFactory;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;
import com.ralrito.rdf.sesame.SesameRdfFactory;
import com.ralrito.rdf.vocabulary.Rdf;
import com.ralrito.rdf.vocabulary.XmlSchema;

import java.util.Set;

import org.junit.Test;
import org.openrdf.model.impl.ValueFactoryImpl;

public class ObjectConverterTests {

	private static final Gene BRCA1 = Example.gene("urn:gene:672", "BRCA1", 81189, "RNF53", "PPP1R53");

	/**
	 * The example's mapping with the taxon mapped without an alias.
	 */
	private static BasicMappers anonymousTaxa(String alias) {
		// Adds a taxon mapping that uses the given alias; null gives the taxon no alias, and the
		// failure test passes code.
		BasicMappers mappers = Example.mappers();
		mappers.addClassMapping(new BasicClassMapper(Taxon.class.getName(), javaUri("urn:example:Taxon"), alias,
				set(attribute("name", javaUri("urn:example:name"), false, false))));
		return mappers;
	}

	@Test
	public void objectGraphBuilderFillsTheGraphOfEachFactory() throws Exception {
		RdfFactory[] factories = { new BasicRdfFactory(), new JenaRdfFactory(), new SesameRdfFactory(ValueFactoryImpl.getInstance()) };
		for (RdfFactory factory : factories) {
			Graph graph = factory.createGraph();
			assertSame(factory, graph.getValueFactory());
			new ObjectGraphBuilder(graph, Example.mappers()).addObject(BRCA1);
			// Five statements: the type, the symbol, the length and one for each of the two
			// synonyms.
			assertEquals(5, graph.size());
			assertTrue(graph.contains(factory.createStatement(factory.createUri("urn:gene:672"),
					factory.createUri(Rdf.TYPE), factory.createUri("urn:example:Gene"))));
			// The length 81189 must appear as a typed literal with the int datatype, not as plain
			// text.
			assertTrue(graph.contains(factory.createStatement(factory.createUri("urn:gene:672"),
					factory.createUri("urn:example:length"),
					factory.createTypedLiteral("81189", factory.createUri(XmlSchema.NAMESPACE + "int")))));
		}
	}

	@Test
	public void anAttributeGivesOneStatementPerValue() throws Exception {
		RdfFactory factory = new BasicRdfFactory();
		// A null symbol yields no statement, leaving four: the type, the length and the two
		// synonyms.
		Gene gene = Example.gene("urn:gene:1", null, 1, "A", "B");
		Set<Statement> statements = new ObjectConverter(Example.mappers(), factory).toRdf(gene);
		assertEquals(4, statements.size());
		// The type statement must come first when the set is iterated, so the returned set keeps
		// the order in which statements were added.
		assertEquals(factory.createStatement(factory.createUri("urn:gene:1"), factory.createUri(Rdf.TYPE), factory.createUri("urn:example:Gene")),
				statements.iterator().next());
		assertTrue(statements.contains(factory.createStatement(factory.createUri("urn:gene:1"), factory.createUri("urn:example:synonym"),
				factory.createTypedLiteral("B", factory.createUri(XmlSchema.STRING)))));
	}

	@Test
	public void withoutAnAliasEachObjectIsABlankNodeOfItsOwn() throws Exception {
		Graph graph = new BasicRdfFactory().createGraph();
		ObjectGraphBuilder builder = new ObjectGraphBuilder(graph, anonymousTaxa(null));
		builder.addObject(Example.taxon("urn:taxon:9606", "Homo sapiens"));
		builder.addObject(Example.taxon("urn:taxon:10090", "Mus musculus"));
		// Each taxon gives two statements, so two taxa give four, and the first subject must be a
		// blank node rather than the taxon's urn.
		assertEquals(4, graph.size());
		Statement first = graph.iterator().next();
		assertTrue(first.getSubject() instanceof BlankNode);
		// Relies on the graph returning the first taxon's statements first; any Mus musculus
		// statement must then carry a different blank node.
		for (Statement statement : graph) {
			if (statement.getObject().toString().contains("Mus musculus")) {
				assertNotEquals(first.getSubject(), statement.getSubject());
			}
		}
	}

	@Test
	public void mappingFailuresReachTheCaller() {
		// Naming code as the alias makes the mapping fail, and the MappingException must propagate
		// out of addObject rather than being caught inside it.
		ObjectGraphBuilder builder = new ObjectGraphBuilder(new BasicRdfFactory().createGraph(), anonymousTaxa("code"));
		assertThrows(MappingException.class, () -> builder.addObject(Example.taxon("urn:taxon:9606", "Homo sapiens")));
	}
}
