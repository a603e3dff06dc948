package com.ralrito.cagrid.cql2sparql;

import com.ralrito.rdf.BindingSet;
import com.ralrito.rdf.Literal;
import com.ralrito.rdf.Value;
import com.ralrito.rdf.mapping.ResultBuilder;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one String[] row per SPARQL solution, with the columns in the order of the attributes
 * array.
 */
public class AttributeResultBuilder extends ResultBuilder {

	private BasicClassMapper mapper;
	
	private String[] attributes;
	
	private List<String[]> results = new ArrayList<String[]>();
	
	/**
	 * Creates an instance of the object.
	 * 
	 * @param mapper The root classMapper whose attributes are being queried.
	 * @param attributes The attributes, mapper's variables.
	 */
	public AttributeResultBuilder(BasicClassMapper mapper, String[] attributes) {
		assert mapper != null : "Class mapper may not be null.";
		assert attributes != null : "Attributes array may not be null";
		this.mapper = mapper;
		this.attributes = attributes;
	}
	
	@Override
	protected void handle(BindingSet bindings) throws Exception {

		String[] result = new String[attributes.length];
		for (int i = 0; i < attributes.length; i++) {
			Value val = bindings.getValue(mapper.getAttributeVariable(attributes[i]).getVarName());
			// An attribute with no binding in this solution gives null in its column rather than a
			// string; a literal gives its text.
			result[i] = val == null ? null : val instanceof Literal ? ((Literal) val).getString() : val.toString();
		}
		results.add(result);
	}
	
	public List<String[]> getResultList() {
		return results;
	}
}
