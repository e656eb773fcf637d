package ch.qualario.common.utils;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.Assert;

/**
 * This class is a wrapper for the swiss postal codes database resource (classpath*:plz*.txt). provides different methods to match a postal
 * code.
 *
 */
public final class SwissPostalCodeManager {

	/** Logger */
	private static final Logger LOGGER = LogManager.getLogger(SwissPostalCodeManager.class);

	/** Classpath pattern of the postal codes resource */
	private static final String POSTAL_CODE_RESOURCES = "classpath*:plz*.txt";

	/** Sorted list of all cities corresponding to postal code entries */
	protected static List<String> cities = null;

	/** Sorted list of all cities corresponding to postal code entries without ditribution */
	protected static List<String> citiesWithoutDistribution = null;

	/** Postal code entries grouped by postal code */
	private static Map<Integer, List<PostalCodeEntry>> POSTAL_ENTRIES;
	static {
		// Cities are built from the loaded entries, so the postal codes have to be loaded first.
		// If loading fails, the class cannot be initialised and every later use of it fails.
		loadPostalCodesResource();
		loadCities();
	}

	/**
	 * Constructor
	 */
	private SwissPostalCodeManager() {
	}

	/**
	 * Returns the single instance
	 *
	 * @return single instance
	 */
	public static synchronized SwissPostalCodeManager getInstance() {
		if (instance == null) {
			instance = new SwissPostalCodeManager();
		}

		return instance;
	}

	/**
	 * Loads the postal code entries from the classpath resource.
	 */
	private static void loadPostalCodesResource() {
		try {
			// The resource must be unique on the classpath. Each row is split into columns: column
			// 2 is the numeric postal code, and columns 4 to 6 fill the entry. A non-numeric code
			// aborts the whole load.
			Reader reader = CommonResourcesPatternResolver.getUniqueResource(POSTAL_CODE_RESOURCES, CharacterEncoding.UTF8.getCharsetName());
			POSTAL_ENTRIES = CommonIOUtils.beansFromReaderWithDuplicate(reader, new CommonIOUtils.CommonBeanStringArrayMapper<PostalCodeEntry>() {
				@Override
				public PostalCodeEntry map(String[] data) {
					return new PostalCodeEntry(Integer.parseInt(data[2]), data[4], data[5], data[6]);
				}
			}, "postalCode");

			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Postal codes loaded (" + POSTAL_ENTRIES.size() + ")");
			}
		} catch (Exception e) {
			throw new RuntimeException("Unable to load postal codes resource from " + POSTAL_CODE_RESOURCES + ", cause:" + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Builds two lists of distinct city names. The full list is sorted afterwards. The list
	 * without distribution keeps insertion order, and its filtering depends on the iteration order
	 * of the keys.
	 */
	private static void loadCities() {
		cities = new ArrayList<String>();
		citiesWithoutDistribution = new ArrayList<String>();

		for (Integer code : POSTAL_ENTRIES.keySet()) {
			for (PostalCodeEntry entry : POSTAL_ENTRIES.get(code)) {
				if (!cities.contains(entry.getCity())) {
					cities.add(entry.getCity());
				}
				// A name is skipped if a city already in the list is a prefix of it followed by a
				// space. For example, "Zürich Änderungsdienst" is skipped once "Zürich" has been
				// added. If the longer name comes first, both names stay in the list.
				if (!citiesWithoutDistribution.contains(entry.getCity()) && !citiesWithoutDistribution.stream().filter(city -> entry.getCity().startsWith(city + " ")).findAny().isPresent()) {
					// check for included and not yet inserted cities
					// e.g. 8000 Zürich, 8037 Zürich, 8009 Zürich Änderungsdienst
					citiesWithoutDistribution.add(entry.getCity());
				}
			}
		}
		Collections.sort(cities);
	}

	/** Single instance */
	private static SwissPostalCodeManager instance = null;

	/**
	 * Returns an array of {@link PostalCodeEntry} matching the postal code provided.<br>
	 * Ex: <code><li>Arg: 1000</li><li>Return : [PostalCodeEntry(postalcode:1000)] </li></code>
	 *
	 * @param postalCode
	 *            postal code value (must not be <code>null</code>)
	 * @return the array of matched {@link PostalCodeEntry}
	 */
	public List<PostalCodeEntry> match(Integer postalCode) {

		if (postalCode == null) {
			throw new IllegalArgumentException("Provided postal code cannot be null");
		}

		// Unknown codes return a fresh empty list. Known codes return the shared stored list, so
		// changing it changes the loaded data.
		return POSTAL_ENTRIES.get(postalCode) != null ? POSTAL_ENTRIES.get(postalCode) : new ArrayList<PostalCodeEntry>();
	}

	/**
	 * Returns an array of {@link PostalCodeEntry} matching the postal code provided.<br>
	 * Ex: <code><li>Arg: 1000</li><li>Return : [PostalCodeEntry(postalcode:1000)] </li></code>
	 *
	 * @param postalCode
	 *            postal code value (must not be <code>null</code>)
	 * @return the array of matched {@link PostalCodeEntry}
	 */
	public List<PostalCodeEntry> match(String postalCode) {
		// Non-numeric input, including null, returns an empty list instead of an exception. A number
		// too large for int becomes -1, which no entry has.
		return CommonStringUtils.isNumeric(postalCode) ? match(NumberUtils.toInt(postalCode, -1)) : new ArrayList<PostalCodeEntry>();
	}

	/**
	 * Returns a set of {@link PostalCodeEntry} matching the postal code provided.<br>
	 * Ex: <code><li>Arg: 100</li><li>Return : [PostalCodeEntry(postalcode:1000), PostalCodeEntry(postalcode:1008), PostalCodeEntry(postalcode:1000)] </li></code>
	 *
	 * @param postalCode
	 *            the postal code to match (must not be <code>null</code>)
	 * @return the set of matched {@link PostalCodeEntry}
	 */
	public Set<PostalCodeEntry> matches(Integer postalCode) {
		Assert.notNull(postalCode);
		Set<PostalCodeEntry> codes = new TreeSet<PostalCodeEntry>();
		for (Integer code : POSTAL_ENTRIES.keySet()) {
			// Matching is a string prefix test. For example, 100 matches 1000 and 1008 but not
			// 2100. The TreeSet removes entries that compare as equal.
			if (code.toString().startsWith(postalCode.toString())) {
				codes.addAll(POSTAL_ENTRIES.get(code));
			}
		}
		return codes;
	}

	/**
	 * Returns a set of {@link PostalCodeEntry} matching the postal code provided.<br>
	 * Ex: <code><li>Arg: 100</li><li>Return : [PostalCodeEntry(postalcode:1000), PostalCodeEntry(postalcode:1008), PostalCodeEntry(postalcode:1000)] </li></code>
	 *
	 * @param postalCode
	 *            the postal code to match (must not be <code>null</code>)
	 * @return the set of matched {@link PostalCodeEntry}
	 */
	public Set<PostalCodeEntry> matches(String postalCode) {
		return CommonStringUtils.isNumeric(postalCode) ? matches(NumberUtils.toInt(postalCode, -1)) : new TreeSet<PostalCodeEntry>();
	}

	/**
	 * Tries to guess the correct city name amongst the matches found in this resource for the given NPA
	 *
	 * @param postalCode
	 * @param originalCityName
	 * @return Null if no corresponding city could be found
	 */
	public String guessCity(String postalCode, String originalCityName) {

		int commonChar = -1;
		String guessedCity = null;

		// Non-numeric postal codes give no matches, so the result is null. A null originalCityName
		// throws.
		for (PostalCodeEntry entry : matches(postalCode)) {
			// A case-insensitive exact match wins straight away.
			if (originalCityName.toLowerCase().equals(entry.getCity().toLowerCase())) {
				guessedCity = entry.getCity();
				break;
			}

			// Counts how many letters of the entry also occur in originalCityName, treating that
			// name as a set of characters. On equal counts the earlier entry is kept, because only
			// a strictly larger count replaces the guess.
			// An empty name shares no letter, and would leave the character class empty.
			String commonChars = originalCityName.isEmpty() ? "" : entry.getCity().replaceAll("[^" + Pattern.quote(originalCityName) + "]", "");

			if (commonChars.length() > commonChar) {
				commonChar = commonChars.length();
				guessedCity = entry.getCity();
			}
		}

		return guessedCity;
	}

	/**
	 * Indicates whether NPA exists or not
	 *
	 * @param postalCode
	 * @return true if NPA exists
	 */
	public boolean npaExists(Integer postalCode) {
		return POSTAL_ENTRIES.containsKey(postalCode);
	}

	/**
	 * Same as {@link #npaExists(Integer)}
	 *
	 * @param npa
	 * @return true if NPA exists
	 */
	public boolean isValidNPA(Integer npa) {
		return npaExists(npa);
	}

	/**
	 * Returns the cities including the distribution name
	 *
	 * @return the cities
	 */
	public List<String> getCities() {
		// Returns the shared list, so callers share any changes they make to it.
		return cities;
	}

	/**
	 * Returns the cities without the distribution name
	 *
	 * @return the cities
	 */
	public List<String> getCitiesWithoutDistribution() {
		return citiesWithoutDistribution;
	}

}
