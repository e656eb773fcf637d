package ch.qualario.common.validation.utils;

import ch.qualario.common.utils.CharacterEncoding;
import ch.qualario.common.utils.CommonIOUtils;
import ch.qualario.common.utils.CommonResourcesPatternResolver;
import ch.qualario.common.utils.CommonStringUtils;
import ch.qualario.common.utils.PostalCodeEntry;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is a Utility for NPA (Swiss postal code) checking.
 */
public final class NPAUtils {

    /**
     * The logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NPAUtils.class);

    /**
     * Resource holding the postal codes list.
     */
    private static final String POSTAL_CODE_RESOURCES = "classpath*:plz*.txt";

    /**
     * The Map of available postal codes.
     */
    private static Map<Integer, List<PostalCodeEntry>> POSTAL_ENTRIES = loadPostalCodesResource();

    /**
     * Singleton.
     */
    private static NPAUtils instance = null;

    /**
     * Singleton constructor.
     */
    private NPAUtils() {
    }

    /**
     * Singleton instance.
     */
    public static synchronized NPAUtils getInstance(){
        if (instance == null){
            instance = new NPAUtils();
        }
        return instance;
    }

    /**
     * Loading the postal codes resources into a Map.
     */
    private static Map<Integer, List<PostalCodeEntry>> loadPostalCodesResource() {
        try {
            // Exactly one matching resource is expected, read as UTF-8 like SwissPostalCodeManager does.
            Reader reader = CommonResourcesPatternResolver.getUniqueResource(POSTAL_CODE_RESOURCES,
                    CharacterEncoding.UTF8.getCharsetName());
            // Duplicates are kept, so one postal code can map to several entries.
            Map<Integer, List<PostalCodeEntry>> postalCodesResource = CommonIOUtils.beansFromReaderWithDuplicate(reader,
                    new CommonIOUtils.CommonBeanStringArrayMapper<PostalCodeEntry>(){
                       @Override
                       public PostalCodeEntry map(final String[] data) {
                           // Columns 2, 4, 5 and 6 of each line supply the code and its three text
                           // fields; a non-numeric code column aborts the whole load.
                           return new PostalCodeEntry(Integer.parseInt(data[2]), data[4], data[5], data[6]);
                       }
                    }, "postalCode"
            );
            if (LOGGER.isDebugEnabled()){
                LOGGER.debug("Postal codes loaded (" + postalCodesResource.size() + ")");
            }
            return postalCodesResource;
        } catch (Exception e) {
            throw new RuntimeException("Unable to load postal codes resource from " + POSTAL_CODE_RESOURCES + ", cause:" + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Finding corresponding PostalCodeEntry for a postal code.
     *
     * @param postalCode the postal code
     * @return the corresponding PostalCodeEntry list, empty if the postal code doesn't exist.
     */
    public static List<PostalCodeEntry> match(final Integer postalCode) {
        if (postalCode == null){
            throw new IllegalArgumentException("Provided postal code cannot be null");
        }
        // Unknown codes return a new empty list; known codes return the stored list itself, so
        // callers must not modify it.
        return POSTAL_ENTRIES.get(postalCode) != null ? POSTAL_ENTRIES.get(postalCode) : new ArrayList<PostalCodeEntry>();
    }

    /**
     * Finding corresponding PostalCodeEntry for a postal code.
     *
     * @param postalCode the postal code
     * @return the corresponding PostalCodeEntry list.
     */
    public List<PostalCodeEntry> match(final String postalCode) {
        // Non-numeric input gives an empty list instead of an exception. A number too large for int
        // becomes -1, which no entry has.
        if (CommonStringUtils.isNumeric(postalCode)) {
            return match(org.apache.commons.lang3.math.NumberUtils.toInt(postalCode, -1));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Matching all corresponding PostalCodeEntry.
     *
     * @param matchCode the match code
     * @return the corresponding PostalCodeEntry list.
     */
    public static Set<PostalCodeEntry> matches(final Integer matchCode) {
        if (matchCode == null){
            throw new IllegalArgumentException("Provided postal code cannot be null");
        }
        // A TreeSet sorts the results by the entry's natural order and drops entries equal by that
        // order.
        Set<PostalCodeEntry> codes = new TreeSet<PostalCodeEntry>();
        for(Integer code : POSTAL_ENTRIES.keySet()){
            // Matching is by decimal-string prefix, e.g. 12 matches 1200 and 1299; leading zeros
            // in the input are lost by parsing.
            if (code.toString().startsWith(matchCode.toString())) {
                codes.addAll(POSTAL_ENTRIES.get(code));
            }
        }
        return codes;
    }

    /**
     * Matching all corresponding PostalCodeEntry and returning the sorted list.
     *
     * @param postalCode the postal code
     * @return the corresponding PostalCodeEntry set.
     */
    public static Set<PostalCodeEntry> matches(final String postalCode) {
        if (CommonStringUtils.isNumeric(postalCode)) {
            return matches(org.apache.commons.lang3.math.NumberUtils.toInt(postalCode, -1));
        } else {
            return new TreeSet<PostalCodeEntry>();
        }
    }

    /**
     * Checks if NPA exists i.e. is contained in the postal codes referential.
     *
     * @param postalCode the postal code
     * @return <code>true</code> or <code>false</code> depending whether the NPA exists.
     */
    public static boolean npaExists(final Integer postalCode){
        return POSTAL_ENTRIES.containsKey(postalCode);
    }

    /**
     * Handling NPA validation.
     *
     * @param postalCode the NPA.
     * @return <code>true</code> if the NPA is valid
     */
    public static boolean isValidNPA (final Integer postalCode){
        return npaExists(postalCode);
    }
}
