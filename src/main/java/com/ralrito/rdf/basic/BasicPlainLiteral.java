/*
 * Represents a literal string with an optional language tag, the tag being held as null when
 * absent. equals, hashCode and toString all branch on hasLanguageTag, so a tagged and an untagged
 * literal with the same text never compare equal. Equality accepts any PlainLiteral
 * implementation, comparing it through the interface getters.
 */
package com.ralrito.rdf.basic;

import com.ralrito.rdf.PlainLiteral;

public class BasicPlainLiteral implements PlainLiteral {

	private String string;
	private String languageTag;
	
	public BasicPlainLiteral(String string) {
		// Delegates with a null tag, which hasLanguageTag reports as no tag.
		this(string,null);
	}
	
	public BasicPlainLiteral(String string, String languageTag) {
		if (string == null) {
			throw new IllegalArgumentException("String value may not be null.");
		}
		
		this.string = string;
		// The tag is stored as given, so tags differing only in case are treated as different.
		this.languageTag = languageTag;
	}

	public String getLanguageTag() {
		return languageTag;
	}

	public boolean hasLanguageTag() {
		if (languageTag != null) {
			return true;
		}
		else {
			return false;
		}
	}

	public String getString() {
		return string;
	}
	
	public String toString() {
		// For example "chat" with tag fr renders as "chat"@fr, and without a tag as "chat".
		String result = "\"" + getString() + "\"";
		if (hasLanguageTag()) {
			result += "@" + getLanguageTag();
		}
		return result;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;			
		}
		else if (obj instanceof PlainLiteral) {
			PlainLiteral other = (PlainLiteral)obj;
			// When this literal has a tag, the other's tag is compared with equals, so an untagged
			// other (tag null) gives false without an exception.
			if (hasLanguageTag()) {
				if (getString().equals(other.getString()) &&
					getLanguageTag().equals(other.getLanguageTag())) {
					
					return true;
				}
				else {
					return false;
				}
			}
			else {
				// An untagged literal only matches another untagged one with identical text.
				if (getString().equals(other.getString()) &&
						!other.hasLanguageTag()) {
					return true;
				}
				else {
					return false;
				}
			}
		}
		else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Example: text "a" (hash 97) gives 37*17+97 = 726; adding tag "en" (hash 3241) gives
		// 37*726+3241 = 30103, matching equals by mixing in the tag only when present.
		int result = 17;
		result = 37*result + getString().hashCode();
		if (hasLanguageTag()) {
			result = 37*result + getLanguageTag().hashCode();
		}
		return result;
	}

	
}
