/*
 * Plain bean for a gene, mapped to RDF in Example.mappers: id becomes the resource URI, length is
 * an Integer so it can stay unset, and synonyms holds every value of a repeated predicate.
 * toString prints all four fields for the example's output.
 */
package com.ralrito.example;

import java.util.Collection;

public class Gene {

	private String id;
	private String symbol;
	private Integer length;
	private Collection<String> synonyms;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getSymbol() { return symbol; }
	public void setSymbol(String symbol) { this.symbol = symbol; }
	public Integer getLength() { return length; }
	public void setLength(Integer length) { this.length = length; }
	public Collection<String> getSynonyms() { return synonyms; }
	public void setSynonyms(Collection<String> synonyms) { this.synonyms = synonyms; }

	@Override
	public String toString() {
		return "Gene(" + id + ", " + symbol + ", " + length + ", " + synonyms + ")";
	}
}
