/*
 * Runs Cql2SparqlProcessor against a fresh in-memory Sesame store for each test, filled through
 * the Example helpers with two taxa, three genes and one MutantGene. The tests cover object,
 * attribute and count queries, every attribute predicate, groups and associations in both
 * directions, polymorphic queries, objects without an id, rejected queries and the wrapping of
 * failures. Each expected set follows from the fixture: BRCA1 (672, two synonyms) and BRCA2 (675,
 * no synonyms) link to human, Trp53 (22059, one synonym) links to mouse, and the mutant (1, symbol
 * Brca1-m) links to no taxon.
 */
package com.ralrito.cagrid.cql2sparql;

import static com.ralrito.cagrid.cql.CQLBuilder.allOf;
import static com.ralrito.cagrid.cql.CQLBuilder.anyOf;
import static com.ralrito.cagrid.cql.CQLBuilder.associationTo;
import static com.ralrito.cagrid.cql.CQLBuilder.attribute;
import static com.ralrito.rdf.mapping.mappers.OldAttributeMapper.attribute;
import static com.ralrito.rdf.mapping.mappers.Utils.javaUri;
import static com.ralrito.rdf.mapping.mappers.Utils.set;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralrito.cagrid.cql.CQLBuilder;
import com.ralrito.cagrid.cql.builder.Builder.AttributeBuilder;
import com.ralrito.rdf.mapping.QueryExecutionException;
import com.ralrito.example.Example;
import com.ralrito.example.Gene;
import com.ralrito.example.Taxon;
import com.ralrito.rdf.mapping.BasicMappers;
import com.ralrito.rdf.mapping.mappers.BasicAssociationMapper;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;
import com.ralrito.rdf.sesame.SesameSparqlEndpoint;

import gov.nih.nci.cagrid.cqlquery.CQLQuery;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.openrdf.model.ValueFactory;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.memory.MemoryStore;

public class Cql2SparqlProcessorTests {

	private static final String GENE = Gene.class.getName();
	private static final String TAXON = Taxon.class.getName();

	private Repository repository;
	private Cql2SparqlProcessor processor;

	@Before
	public void storeGenes() throws Exception {
		BasicMappers mappers = Example.mappers();
		BasicClassMapper gene = mappers.getClassMapper(GENE);
		mappers.addClassMapping(new BasicClassMapper(gene, MutantGene.class.getName(), javaUri("urn:example:MutantGene"), "id",
				set(attribute("allele", javaUri("urn:example:allele"), false, false))));
		// The stored triples point from gene to taxon, so this mapping has to be read against
		// their direction; the inverse query below depends on that.
		mappers.putAssociationMapping(new BasicAssociationMapper(mappers.getClassMapper(TAXON), "genes", gene, javaUri("urn:example:taxon"), true));
		repository = new SailRepository(new MemoryStore());
		repository.initialize();
		Taxon human = Example.taxon("urn:taxon:9606", "Homo sapiens");
		Taxon mouse = Example.taxon("urn:taxon:10090", "Mus musculus");
		Gene brca1 = Example.gene("urn:gene:672", "BRCA1", 81189, "RNF53", "PPP1R53");
		Gene brca2 = Example.gene("urn:gene:675", "BRCA2", 84193);
		Gene trp53 = Example.gene("urn:gene:22059", "Trp53", 11387, "p53");
		MutantGene mutant = new MutantGene();
		mutant.setId("urn:gene:1");
		mutant.setSymbol("Brca1-m");
		mutant.setLength(5);
		mutant.setAllele("tm1");
		Example.store(repository, mappers, human, mouse, brca1, brca2, trp53, mutant);
		Example.link(repository, brca1, human);
		Example.link(repository, brca2, human);
		Example.link(repository, trp53, mouse);
		processor = new Cql2SparqlProcessor(new SesameSparqlEndpoint(repository), mappers);
	}

	private Set<String> ids(List<?> objects) {
		Set<String> result = new HashSet<String>();
		for (Object obj : objects) {
			// Objects that are not genes are taken to be taxa; any other type would fail the cast.
			result.add(obj instanceof Gene ? ((Gene) obj).getId() : ((Taxon) obj).getId());
		}
		return result;
	}

	private Set<String> genes(AttributeBuilder restriction) throws QueryProcessingException {
		// Runs an object query on the gene class with one restriction and keeps only the ids, so
		// result order and duplicates do not matter.
		return ids(processor.processObjectQuery(CQLBuilder.newQuery().forObject(GENE).with(restriction).build()));
	}

	private static Set<String> of(String... ids) {
		return new HashSet<String>(Arrays.asList(ids));
	}

	@Test
	public void objectQueryGivesObjectsWithTranslatedAndGatheredAttributes() throws Exception {
		// brca1 has no %, so it must match the whole symbol; case is ignored, so BRCA1 matches and
		// Brca1-m does not.
		CQLQuery query = CQLBuilder.newQuery().forObject(GENE).with(attribute("symbol").like("brca1")).build();
		List<Gene> genes = processor.processObjectQuery(query, Gene.class);
		assertEquals(1, genes.size());
		Gene gene = genes.get(0);
		assertEquals("urn:gene:672", gene.getId());
		assertEquals("BRCA1", gene.getSymbol());
		// The length literal comes back as an Integer through the integer datatype translator, and
		// both synonym triples are gathered into one collection.
		assertEquals(Integer.valueOf(81189), gene.getLength());
		assertEquals(of("RNF53", "PPP1R53"), new HashSet<String>(gene.getSynonyms()));
	}

	@Test
	public void attributeQueryGivesOnePlainRowPerSolution() throws Exception {
		CQLQuery query = CQLBuilder.newQuery().forAttributes(GENE, "id", "symbol", "synonyms").with(attribute("symbol").equalTo("BRCA1")).build();
		List<String[]> rows = processor.processAttributeQuery(query);
		// BRCA1 has two synonyms, so the three-column query yields two rows that share id and
		// symbol and differ in the synonym.
		assertEquals(2, rows.size());
		Set<String> synonyms = new HashSet<String>();
		for (String[] row : rows) {
			assertArrayEquals(new String[] { "urn:gene:672", "BRCA1" }, Arrays.copyOf(row, 2));
			synonyms.add(row[2]);
		}
		assertEquals(of("RNF53", "PPP1R53"), synonyms);
		CQLQuery distinct = CQLBuilder.newQuery().forAttributes(GENE, "symbol").with(attribute("symbol").equalTo("BRCA1")).build();
		// A single attribute becomes the distinct attribute, so the one symbol value gives one
		// row.
		assertEquals(1, processor.processAttributeQuery(distinct).size());
	}

	@Test
	public void countQueryCountsEachMatchingObjectOnce() throws Exception {
		// Without polymorphism the mutant is not counted: three genes in all, and brca% picks
		// BRCA1 and BRCA2 only.
		assertEquals(3, processor.processCountQuery(CQLBuilder.newQuery().forCount(GENE).build()));
		assertEquals(2, processor.processCountQuery(CQLBuilder.newQuery().forCount(GENE).with(attribute("symbol").like("brca%")).build()));
	}

	@Test
	public void eachPredicateSelectsItsGenes() throws Exception {
		assertEquals(of("urn:gene:672"), genes(attribute("symbol").equalTo("BRCA1")));
		assertEquals(of("urn:gene:675", "urn:gene:22059"), genes(attribute("symbol").notEqualTo("BRCA1")));
		// Comparisons follow string order here: BRCA1 sorts below BRCA2 and Trp53 above it.
		assertEquals(of("urn:gene:672"), genes(attribute("symbol").lessThan("BRCA2")));
		assertEquals(of("urn:gene:672", "urn:gene:675"), genes(attribute("symbol").lessThanEqualTo("BRCA2")));
		assertEquals(of("urn:gene:22059"), genes(attribute("symbol").greaterThan("BRCA2")));
		assertEquals(of("urn:gene:675", "urn:gene:22059"), genes(attribute("symbol").greaterThanEqualTo("BRCA2")));
		assertEquals(of("urn:gene:672", "urn:gene:675"), genes(attribute("symbol").like("brca_")));
		assertEquals(of("urn:gene:22059"), genes(attribute("symbol").like("%53")));
		// Without % the pattern is anchored at both ends, so rca matches no symbol.
		assertEquals(of(), genes(attribute("symbol").like("rca")));
		// The dot is matched literally, not as any character, so brca. matches neither BRCA1 nor
		// BRCA2.
		assertEquals(of(), genes(attribute("symbol").like("brca.")));
		assertEquals(of("urn:gene:675"), genes(attribute("synonyms").isNull()));
		CQLQuery noValue = CQLBuilder.newQuery().forObject(GENE).with(attribute("synonyms").isNull()).build();
		// Clearing the value shows that isNull needs none; BRCA2 is still the only gene without
		// synonyms.
		noValue.getTarget().getAttribute().setValue(null);
		assertEquals(of("urn:gene:675"), ids(processor.processObjectQuery(noValue)));
		assertEquals(of("urn:gene:672", "urn:gene:22059"), genes(attribute("synonyms").notNull()));
		// 81189 and 84193 exceed 80000, while 11387 does not.
		assertEquals(of("urn:gene:672", "urn:gene:675"), genes(attribute("length").greaterThan("80000")));
	}

	@Test
	public void aliasIsComparedAsTheObjectsUri() throws Exception {
		// id is the alias, so equalTo and like compare against the gene's URI, and %:22059 matches
		// urn:gene:22059.
		assertEquals(of("urn:gene:675"), genes(attribute("id").equalTo("urn:gene:675")));
		assertEquals(of("urn:gene:22059"), genes(attribute("id").like("%:22059")));
	}

	@Test
	public void anyOfNeedsOneRestrictionAndAllOfEvery() throws Exception {
		CQLQuery any = CQLBuilder.newQuery().forObject(GENE)
				.with(anyOf(attribute("symbol").equalTo("BRCA1"), attribute("symbol").equalTo("Trp53"))).build();
		assertEquals(of("urn:gene:672", "urn:gene:22059"), ids(processor.processObjectQuery(any)));
		CQLQuery all = CQLBuilder.newQuery().forObject(GENE)
				.with(allOf(attribute("symbol").like("brca%"), attribute("synonyms").isNull())).build();
		assertEquals(of("urn:gene:675"), ids(processor.processObjectQuery(all)));
		CQLQuery aliasOrNull = CQLBuilder.newQuery().forObject(GENE)
				.with(anyOf(attribute("id").equalTo("urn:gene:22059"), attribute("synonyms").isNull())).build();
		// Mixing an alias test and isNull in one OR group still gives each gene that matches
		// either side: Trp53 by its URI, BRCA2 by having no synonym.
		assertEquals(of("urn:gene:22059", "urn:gene:675"), ids(processor.processObjectQuery(aliasOrNull)));
	}

	@Test
	public void eachGroupAndAssociationTakesOnlyItsOwnRestrictions() throws Exception {
		CQLQuery groups = CQLBuilder.newQuery().forObject(GENE).with(allOf(
				anyOf(attribute("symbol").equalTo("BRCA1"), attribute("symbol").equalTo("Trp53")),
				anyOf(attribute("symbol").equalTo("BRCA2"), attribute("length").equalTo("11387")))).build();
		// The first OR group gives 672 and 22059, the second gives 675 and 22059 (Trp53's length
		// is 11387), and the AND keeps only 22059.
		assertEquals(of("urn:gene:22059"), ids(processor.processObjectQuery(groups)));
		CQLQuery association = CQLBuilder.newQuery().forObject(GENE).with(anyOf(
				allOf(attribute("symbol").like("brca%"), attribute("synonyms").isNull()),
				associationTo(TAXON).withRole("taxon").with(attribute("name").equalTo("Mus musculus")))).build();
		// The inner AND gives 675, the association gives 22059 as the mouse gene, and the OR joins
		// them without the association's restriction reaching the group.
		assertEquals(of("urn:gene:675", "urn:gene:22059"), ids(processor.processObjectQuery(association)));
	}

	@Test
	public void associationsAreFollowedBothWays() throws Exception {
		CQLQuery forward = CQLBuilder.newQuery().forObject(GENE)
				.with(associationTo(TAXON).withRole("taxon").with(attribute("name").equalTo("Mus musculus"))).build();
		assertEquals(of("urn:gene:22059"), ids(processor.processObjectQuery(forward)));
		CQLQuery inverse = CQLBuilder.newQuery().forObject(TAXON)
				.with(associationTo(GENE).withRole("genes").with(attribute("symbol").equalTo("BRCA2"))).build();
		// Following genes back from the taxa finds human through BRCA2.
		assertEquals(of("urn:taxon:9606"), ids(processor.processObjectQuery(inverse)));
	}

	@Test
	public void polymorphicQueryAlsoGivesSubclassObjects() throws Exception {
		CQLQuery query = CQLBuilder.newQuery().forObject(GENE).with(attribute("symbol").like("brca1%")).build();
		// By default only objects typed as the queried class come back, so the mutant is left out.
		assertEquals(of("urn:gene:672"), ids(processor.processObjectQuery(query)));
		processor.setPolymorphic(true);
		List<Object> genes = processor.processObjectQuery(CQLBuilder.newQuery().forObject(GENE).with(attribute("symbol").like("brca1%")).build());
		assertEquals(of("urn:gene:672", "urn:gene:1"), ids(genes));
		// The mutant comes back as a MutantGene with its allele filled in; list order is not
		// fixed, hence the index check.
		MutantGene mutant = (MutantGene) genes.get(genes.get(0) instanceof MutantGene ? 0 : 1);
		assertEquals("tm1", mutant.getAllele());
		CQLQuery attributes = CQLBuilder.newQuery().forAttributes(GENE, "id", "symbol").with(attribute("symbol").like("brca1%")).build();
		Set<String> rows = new HashSet<String>();
		for (String[] row : processor.processAttributeQuery(attributes)) {
			rows.add(Arrays.toString(row));
		}
		assertEquals(of("[urn:gene:672, BRCA1]", "[urn:gene:1, Brca1-m]"), rows);
		// The query's target still names the gene class after the polymorphic run, so the
		// processor does not leave it changed.
		assertEquals(GENE, attributes.getTarget().getName());
	}

	@Test
	public void classWithoutAliasGivesOneObjectPerBlankNode() throws Exception {
		BasicMappers mappers = new BasicMappers();
		// This mapper has no alias attribute and maps Taxon to a separate type and predicate, so
		// the ids stay null.
		mappers.addClassMapping(new BasicClassMapper(TAXON, javaUri("urn:example:Note"), set(attribute("name", javaUri("urn:example:kind"), false, false))));
		Repository notes = new SailRepository(new MemoryStore());
		notes.initialize();
		Example.store(notes, mappers, Example.taxon(null, "x"), Example.taxon(null, "x"), Example.taxon(null, "y"));
		Cql2SparqlProcessor noteProcessor = new Cql2SparqlProcessor(new SesameSparqlEndpoint(notes), mappers);
		List<Taxon> found = noteProcessor.processObjectQuery(CQLBuilder.newQuery().forObject(TAXON).with(attribute("name").equalTo("x")).build(), Taxon.class);
		// The two taxa named x stay two results rather than merging by equal values, and the count
		// covers all three.
		assertEquals(2, found.size());
		assertEquals("x", found.get(1).getName());
		assertEquals(3, noteProcessor.processCountQuery(CQLBuilder.newQuery().forCount(TAXON).build()));
	}

	@Test
	public void wrongQueriesAreRejected() {
		final CQLQuery count = CQLBuilder.newQuery().forCount(GENE).build();
		final CQLQuery object = CQLBuilder.newQuery().forObject(GENE).build();
		// Each processor method rejects a query of the wrong type; the object method also rejects
		// a result class other than the target's, and the count method rejects null.
		assertThrows(IllegalArgumentException.class, () -> processor.processObjectQuery(count));
		assertThrows(IllegalArgumentException.class, () -> processor.processObjectQuery(object, Taxon.class));
		assertThrows(IllegalArgumentException.class, () -> processor.processAttributeQuery(object));
		assertThrows(IllegalArgumentException.class, () -> processor.processCountQuery(object));
		assertThrows(IllegalArgumentException.class, () -> processor.processCountQuery(null));
	}

	@Test
	public void conversionAndEndpointFailuresSurfaceAsQueryProcessingException() throws Exception {
		ValueFactory values = repository.getValueFactory();
		RepositoryConnection connection = repository.getConnection();
		// Passing null as the object removes every stored length of BRCA2 before an unparseable
		// int literal is added.
		connection.remove(values.createURI("urn:gene:675"), values.createURI("urn:example:length"), null);
		connection.add(values.createURI("urn:gene:675"), values.createURI("urn:example:length"),
				values.createLiteral("long", values.createURI("http://www.w3.org/2001/XMLSchema#int")));
		connection.close();
		QueryProcessingException e = assertThrows(QueryProcessingException.class,
				() -> processor.processObjectQuery(CQLBuilder.newQuery().forObject(GENE).build()));
		// The integer translator's NumberFormatException arrives as the cause.
		assertTrue(e.getCause() instanceof NumberFormatException);

		// The endpoint is a lambda that always throws, so the processor's wrapping of endpoint
		// errors can be checked without a store.
		Cql2SparqlProcessor down = new Cql2SparqlProcessor((query, handler) -> {
			throw new QueryExecutionException("Endpoint down.", null);
		}, Example.mappers());
		e = assertThrows(QueryProcessingException.class, () -> down.processCountQuery(CQLBuilder.newQuery().forCount(GENE).build()));
		assertTrue(e.getCause() instanceof QueryExecutionException);
	}
}
