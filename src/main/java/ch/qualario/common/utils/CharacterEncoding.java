/*
 * Named character encodings with their charset names; DEFAULT reuses the UTF8 name, so both report
 * the same charset.
 */
package ch.qualario.common.utils;

public enum CharacterEncoding {
	
	UTF8 ("UTF8"),
	ISO_LATIN1 ("ISO-8859-1"),
	DEFAULT (UTF8.getCharsetName());

	
	protected String charsetName;
	
	private CharacterEncoding(String charsetName) {
		this.charsetName = charsetName;
	}

	public String getCharsetName() {
		return charsetName;
	}
}
