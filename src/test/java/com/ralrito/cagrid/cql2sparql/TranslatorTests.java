/*
 * Checks that the translator, built from the example's mappers, turns CQL queries on the gene
 * class into SPARQL text. Each attribute predicate must appear as the expected filter on that
 * attribute's variable, and an attribute query must project only the variables of the attributes
 * it names. The checks are substring or prefix matches on the produced text, so layout elsewhere
 * in the query may vary.
 */
package com.ralrito.cagrid.cql2sparql;

import static com.ralrito.cagrid.cql.CQLBuilder.attribute;
import static org.junit.Assert.assertTrue;

import com.ralrito.cagrid.cql.CQLBuilder;
import com.ralrito.cagrid.cql.builder.Builder.AttributeBuilder;
import com.ralrito.example.Example;
import com.ralrito.example.Gene;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class TranslatorTests {

	/**
	 * Datatype suffix expected after string literals in comparisons, so the value "A" is expected
	 * as "A" followed by this suffix.
	 */
	private static final String STRING = "^^<http://www.w3.org/2001/XMLSchema#string>";

	private final Translator translator = new Translator(Example.mappers());

	/**
	 * Wraps one attribute restriction in a query on the gene class, so each case below varies only
	 * the restriction.
	 */
	private String translate(AttributeBuilder restriction) {
		return translator.translate(CQLBuilder.newQuery().forObject(Gene.class.getName()).with(restriction).build());
	}

	@Test
	public void eachPredicateFiltersTheAttributeVariable() {
		// A LinkedHashMap keeps the cases in the listed order. Like patterns expect % turned into
		// .* with ^ and $ anchors and the case-insensitive flag. The id attribute is matched
		// against the subject variable ?gene itself, as an IRI for equality and through str() for
		// like.
		Map<AttributeBuilder, String> filters = new LinkedHashMap<AttributeBuilder, String>();
		filters.put(attribute("symbol").equalTo("A"), "?gene_symbol = \"A\"" + STRING);
		filters.put(attribute("symbol").notEqualTo("A"), "?gene_symbol != \"A\"" + STRING);
		filters.put(attribute("symbol").lessThan("A"), "?gene_symbol < \"A\"" + STRING);
		filters.put(attribute("symbol").lessThanEqualTo("A"), "?gene_symbol <= \"A\"" + STRING);
		filters.put(attribute("symbol").greaterThan("A"), "?gene_symbol > \"A\"" + STRING);
		filters.put(attribute("symbol").greaterThanEqualTo("A"), "?gene_symbol >= \"A\"" + STRING);
		filters.put(attribute("symbol").like("A%"), "regex(?gene_symbol, \"^A.*\", \"i\")");
		filters.put(attribute("synonyms").isNull(), "FILTER ( ! bound(?gene_synonyms) )");
		filters.put(attribute("synonyms").notNull(), "FILTER bound(?gene_synonyms)");
		filters.put(attribute("id").equalTo("urn:gene:1"), "?gene = <urn:gene:1>");
		filters.put(attribute("id").like("%:1"), "regex(str(?gene), \".*:1$\", \"i\")");
		for (Map.Entry<AttributeBuilder, String> filter : filters.entrySet()) {
			String sparql = translate(filter.getKey());
			// The SPARQL text is the failure message, so a miss shows the whole query.
			assertTrue(sparql, sparql.contains(filter.getValue()));
		}
	}

	@Test
	public void attributeQueriesProjectOnlyTheirAttributes() {
		String sparql = translator.translate(CQLBuilder.newQuery().forAttributes(Gene.class.getName(), "id", "symbol").build());
		// Although both id and symbol are asked for, only ?gene and ?gene_symbol are expected,
		// because id is carried by the subject variable. The double space after SELECT is part of
		// the exact prefix.
		assertTrue(sparql, sparql.startsWith("SELECT  ?gene ?gene_symbol\nWHERE"));
	}
}
