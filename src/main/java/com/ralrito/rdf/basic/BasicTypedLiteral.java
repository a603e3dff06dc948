package com.ralrito.rdf.basic;

import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;

/**
 * Holds a lexical string with a datatype URI, both required and unchanged after construction.
 * equals and hashCode both use the string and the datatype, and equality accepts any TypedLiteral
 * implementation. toString uses the quoted-string and caret-caret notation with the datatype in
 * angle brackets.
 */
public class BasicTypedLiteral implements TypedLiteral {

	private String string;
	private Uri datatype;
		
	public BasicTypedLiteral(String string, Uri datatype) {
		// A null string is reported before a null datatype, so only the first problem is named.
		if (string == null) {
			throw new IllegalArgumentException("String value may not be null.");
		}
		else if (datatype == null) {
			throw new IllegalArgumentException("Datatype may not be equal to null.");
		}
		
		this.string = string;
		this.datatype = datatype;
	}

	public String getString() {
		return string;
	}

	public Uri getDatatype() {
		return datatype;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;			
		}
		else if (obj instanceof TypedLiteral) {
			TypedLiteral other = (TypedLiteral)obj;
			// Equal text with different datatypes is unequal, and a TypedLiteral never equals a
			// PlainLiteral here because the instanceof check fails.
			if (getString().equals(other.getString()) &&
				getDatatype().equals(other.getDatatype())) {
				
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		result = 37*result + getString().hashCode();
		// Combines the string hash with the datatype hash in the same 17/37 scheme used elsewhere
		// in this package.
		result = 37*result + getDatatype().hashCode();
		return result;
	}
	
	@Override
	public String toString() {
		return "\"" + getString() + "\"" + "^^<" + datatype + '>';
	}
}
