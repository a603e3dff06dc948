package com.ralrito.cagrid.cql2sparql;

import com.ralrito.example.Gene;

/**
 * A subclass of the example's gene, for the polymorphic queries.
 */
public class MutantGene extends Gene {

	private String allele;

	public String getAllele() { return allele; }
	public void setAllele(String allele) { this.allele = allele; }
}
