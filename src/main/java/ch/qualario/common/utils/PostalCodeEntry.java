package ch.qualario.common.utils;

/**
 * One line of the Swiss postal code file: the postal code, the locality name of 18 and of 27
 * characters, and the canton. Entries sort by postal code, then by city, since several localities
 * may share a code.
 */
public class PostalCodeEntry implements Comparable<PostalCodeEntry> {

	/**
	 * Read by name through reflection when the entries are grouped by postal code.
	 */
	protected int postalCode;

	/**
	 * The 18-character name; it plays no part in the ordering.
	 */
	protected String shortCity;

	protected String city;

	protected String canton;

	public PostalCodeEntry(int postalCode, String shortCity, String city, String canton) {
		this.postalCode = postalCode;
		this.shortCity = shortCity;
		this.city = city;
		this.canton = canton;
	}

	public int getPostalCode() {
		return postalCode;
	}

	public String getCity() {
		return city;
	}

	@Override
	public int compareTo(PostalCodeEntry other) {
		int result = Integer.compare(postalCode, other.postalCode);
		// Ties on the postal code fall back to city in char order, so uppercase sorts first; a
		// null city throws.
		return result != 0 ? result : city.compareTo(other.city);
	}
}
