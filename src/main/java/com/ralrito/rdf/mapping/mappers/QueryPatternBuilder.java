/*
 * Fluent builder for query patterns that adds triples one at a time and brackets optional groups
 * with paired start and end calls.
 */
package com.ralrito.rdf.mapping.mappers;

import com.ralrito.rdf.PatternElement;

public interface QueryPatternBuilder {

	public QueryPatternBuilder addTriple(
			final PatternElement subject,
			final PatternElement predicate,
			final PatternElement object);
			
	public QueryPatternBuilder startOptional();
	public QueryPatternBuilder endOptional();
}
