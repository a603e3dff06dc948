package com.ralrito.rdf.basic;

import com.ralrito.rdf.Graph;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.Resource;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.Value;

import java.util.LinkedHashSet;

/**
 * Keeps statements in the order they were added; new statements are made by the factory that made
 * the graph.
 */
public class BasicGraph extends LinkedHashSet<Statement> implements Graph {

	private RdfFactory factory;

	public BasicGraph(RdfFactory factory) {
		if (factory == null) {
			throw new IllegalArgumentException("Factory may not be null.");
		}
		this.factory = factory;
	}

	public void add(Resource subject, Uri predicate, Value object) {
		add(factory.createStatement(subject, predicate, object));
	}

	public RdfFactory getValueFactory() {
		return factory;
	}
}
