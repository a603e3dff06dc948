/*
 * Checks how BasicMappers looks up mappings registered for a gene class, a subclass of it, and an
 * unrelated taxon class. An association declared on the superclass must be found under the
 * subclass name, and its triple must use the subclass's variable. Variable names such as
 * gene_symbol must lead back to the class that owns them.
 */
package com.ralrito.rdf.mapping;

import static com.ralrito.rdf.mapping.mappers.OldAttributeMapper.attribute;
import static com.ralrito.rdf.mapping.mappers.Utils.javaUri;
import static com.ralrito.rdf.mapping.mappers.Utils.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.ralrito.rdf.jena.SparqlSyntax;
import com.ralrito.rdf.mapping.mappers.AttributeMapper;
import com.ralrito.rdf.mapping.mappers.BasicAssociationMapper;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;

import java.util.Collections;

import org.junit.Test;

public class BasicMappersTests {

	private final BasicMappers mappers = new BasicMappers();
	private final BasicClassMapper gene = new BasicClassMapper("a.Gene", javaUri("urn:Gene"), "id",
			set(attribute("symbol", javaUri("urn:symbol"), false, false)));
	/**
	 * Passing gene first makes MutantGene a subclass mapping, and the association lookup below
	 * depends on that.
	 */
	private final BasicClassMapper mutant = new BasicClassMapper(gene, "a.MutantGene", javaUri("urn:MutantGene"), "id",
			Collections.<AttributeMapper>emptySet());
	private final BasicClassMapper taxon = new BasicClassMapper("b.Taxon", javaUri("urn:Taxon"), Collections.<AttributeMapper>emptySet());

	{
		// JUnit builds a new instance for each test, so every test gets its own freshly registered
		// mappers and no state is shared between tests.
		mappers.addClassMapping(gene);
		mappers.addClassMapping(mutant);
		mappers.addClassMapping(taxon);
	}

	@Test
	public void anAssociationOfASuperclassIsFoundByASubclassName() {
		BasicAssociationMapper association = new BasicAssociationMapper(gene, "taxon", taxon, javaUri("urn:taxon"));
		mappers.putAssociationMapping(association);
		assertSame(association, mappers.getAssociationMapper("a.Gene", "taxon", "b.Taxon"));
		assertSame(association, mappers.getAssociationMapper("a.MutantGene", "taxon", "b.Taxon"));
		// Lookup is directional: swapping the source and target classes finds nothing.
		assertNull(mappers.getAssociationMapper("b.Taxon", "taxon", "a.Gene"));
		// The subject variable is mutantgene, taken from the class that was asked for, not from
		// the gene class the association was declared on.
		assertEquals(SparqlSyntax.triple(SparqlSyntax.var("mutantgene"), SparqlSyntax.uri("urn:taxon"), SparqlSyntax.var("taxon")),
				association.getAssociationTriple("a.MutantGene", "b.Taxon"));
		// A source class that is neither the declared class nor a subclass of it is rejected.
		assertThrows(IllegalArgumentException.class, () -> association.getAssociationTriple("b.Taxon", "b.Taxon"));
	}

	@Test
	public void aVariableNameLeadsBackToItsClass() {
		assertEquals("a.Gene", mappers.getClassname("gene_symbol"));
		assertEquals("a.MutantGene", mappers.getClassname("mutantgene"));
		// No registered class answers to organism_name, so the lookup returns null rather than
		// throwing.
		assertNull(mappers.getClassname("organism_name"));
	}
}
