/*
 * Sets up the mapping between two bean classes and RDF, stores sample objects in an in-memory
 * Sesame repository, then runs a CQL object, association, attribute and count query, printing each
 * query, its SPARQL text and its result. mappers() has to be built before store() and the
 * processor, since both read objects through the same class and association mappings. link() adds
 * the association triples that store() does not write. The processor tests reuse these static
 * helpers as their fixture.
 */
package com.ralrito.example;

import static com.ralrito.cagrid.cql.CQLBuilder.associationTo;
import static com.ralrito.cagrid.cql.CQLBuilder.attribute;
import static com.ralrito.rdf.mapping.mappers.OldAttributeMapper.attribute;
import static com.ralrito.rdf.mapping.mappers.Utils.javaUri;
import static com.ralrito.rdf.mapping.mappers.Utils.set;

import com.ralrito.cagrid.cql.CQLBuilder;
import com.ralrito.cagrid.cql.Utils;
import com.ralrito.cagrid.cql2sparql.Cql2SparqlProcessor;
import com.ralrito.cagrid.cql2sparql.Translator;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.basic.BasicRdfFactory;
import com.ralrito.rdf.mapping.BasicMappers;
import com.ralrito.rdf.mapping.DatatypeTranslator;
import com.ralrito.rdf.mapping.IntegerDatatypeTranslator;
import com.ralrito.rdf.mapping.ObjectConverter;
import com.ralrito.rdf.mapping.mappers.BasicAssociationMapper;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;
import com.ralrito.rdf.sesame.SesameRdfFactory;
import com.ralrito.rdf.sesame.SesameSparqlEndpoint;

import gov.nih.nci.cagrid.cqlquery.CQLQuery;

import java.util.Arrays;

import org.openrdf.model.ValueFactory;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.memory.MemoryStore;

/**
 * Maps two classes, writes a few objects into an in-memory Sesame store and queries them with CQL.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		BasicMappers mappers = mappers();
		Repository repository = new SailRepository(new MemoryStore());
		// The repository has to be initialized before store, link or the endpoint takes a
		// connection from it.
		repository.initialize();
		Taxon human = taxon("urn:taxon:9606", "Homo sapiens");
		Taxon mouse = taxon("urn:taxon:10090", "Mus musculus");
		Gene brca1 = gene("urn:gene:672", "BRCA1", 81189, "RNF53", "PPP1R53");
		Gene trp53 = gene("urn:gene:22059", "Trp53", 11387, "p53");
		// store writes the attribute triples first; link then adds the gene-to-taxon triples that
		// the association query below follows.
		store(repository, mappers, human, mouse, brca1, trp53);
		link(repository, brca1, human);
		link(repository, trp53, mouse);

		Cql2SparqlProcessor processor = new Cql2SparqlProcessor(new SesameSparqlEndpoint(repository), mappers);
		// The translator only renders SPARQL text for printing; the processor is what runs the
		// queries against the endpoint.
		Translator translator = new Translator(mappers);
		// The pattern brc% is anchored at its start only, and the processor tests expect like to
		// ignore case, so BRCA1 is found and Trp53 is not.
		CQLQuery like = CQLBuilder.newQuery().forObject(Gene.class.getName()).with(attribute("symbol").like("brc%")).build();
		System.out.println(Utils.cql2String(like));
		System.out.println(translator.translate(like));
		System.out.println("=> " + processor.processObjectQuery(like, Gene.class));

		CQLQuery across = CQLBuilder.newQuery().forObject(Gene.class.getName())
				.with(associationTo(Taxon.class.getName()).withRole("taxon").with(attribute("name").equalTo("Mus musculus"))).build();
		System.out.println(translator.translate(across));
		// Without a class argument the result is a plain list of objects.
		System.out.println("=> " + processor.processObjectQuery(across));

		// One row per solution: a gene with two synonyms gives two rows.
		CQLQuery attributes = CQLBuilder.newQuery().forAttributes(Gene.class.getName(), "id", "symbol").build();
		System.out.println(translator.translate(attributes));
		for (String[] row : processor.processAttributeQuery(attributes)) {
			System.out.println("=> " + Arrays.toString(row));
		}

		// With these four objects the count is 2, one for each stored gene.
		CQLQuery count = CQLBuilder.newQuery().forCount(Gene.class.getName()).build();
		System.out.println(translator.translate(count));
		System.out.println("=> " + processor.processCountQuery(count));
		repository.shutDown();
	}

	/**
	 * Each object's id is its URI; a gene's synonyms are optional.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static BasicMappers mappers() {
		BasicMappers mappers = new BasicMappers();
		// The third argument, id, names the attribute taken as the object's URI rather than one
		// mapped to a predicate of its own.
		BasicClassMapper taxon = new BasicClassMapper(Taxon.class.getName(), javaUri("urn:example:Taxon"), "id",
				set(attribute("name", javaUri("urn:example:name"), false, false)));
		// Length goes through an integer datatype translator so it comes back as an Integer;
		// synonyms is the only attribute created with both flags true.
		BasicClassMapper gene = new BasicClassMapper(Gene.class.getName(), javaUri("urn:example:Gene"), "id", set(
				attribute("symbol", javaUri("urn:example:symbol"), false, false),
				attribute("length", javaUri("urn:example:length"),
						(DatatypeTranslator) new IntegerDatatypeTranslator(new BasicRdfFactory()), false, false),
				attribute("synonyms", javaUri("urn:example:synonym"), true, true)));
		mappers.addClassMapping(taxon);
		mappers.addClassMapping(gene);
		// The association predicate must be the one link writes, urn:example:taxon, or queries
		// across the taxon role find no triples to follow.
		mappers.putAssociationMapping(new BasicAssociationMapper(gene, "taxon", taxon, javaUri("urn:example:taxon")));
		return mappers;
	}

	public static void store(Repository repository, BasicMappers mappers, Object... objects) throws Exception {
		SesameRdfFactory factory = new SesameRdfFactory(repository.getValueFactory());
		// The converter turns each object into statements through the mappers, and the factory
		// turns each of those into a Sesame statement.
		ObjectConverter converter = new ObjectConverter(mappers, factory);
		RepositoryConnection connection = repository.getConnection();
		for (Object obj : objects) {
			for (Statement statement : converter.toRdf(obj)) {
				connection.add(factory.asSesameStatement(statement));
			}
		}
		connection.close();
	}

	/**
	 * ObjectConverter writes attributes only, so a caller links a gene to its taxon itself.
	 */
	public static void link(Repository repository, Gene gene, Taxon taxon) throws Exception {
		ValueFactory values = repository.getValueFactory();
		RepositoryConnection connection = repository.getConnection();
		connection.add(values.createURI(gene.getId()), values.createURI("urn:example:taxon"), values.createURI(taxon.getId()));
		connection.close();
	}

	public static Taxon taxon(String id, String name) {
		Taxon result = new Taxon();
		result.setId(id);
		result.setName(name);
		return result;
	}

	public static Gene gene(String id, String symbol, int length, String... synonyms) {
		Gene result = new Gene();
		result.setId(id);
		result.setSymbol(symbol);
		result.setLength(length);
		// With no synonyms given the list is empty, which is how BRCA2 in the processor tests ends
		// up matching isNull on synonyms.
		result.setSynonyms(Arrays.asList(synonyms));
		return result;
	}
}
