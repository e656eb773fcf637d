package ch.qualario.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class CountryCodeManager {

    private static final Logger LOGGER = LogManager.getLogger(CountryCodeManager.class);

    /**
     * This is a shared, unsynchronized cache keyed by the locale that was asked for, so de and
     * de_CH each keep the file that was found for them.
     */
    private static Map<String, Map<String, String>> localizedCountryCodes = new LinkedHashMap<>();

    private CountryCodeManager() {}

    public static Map<String, String> getCountryCodes(Locale locale) {
        Map<String, String> countryCodes = localizedCountryCodes.get(locale.toString());
        if (countryCodes != null) {
            return countryCodes;
        }

        /*
         * We try the country code subsets first. Pretty lame way to do it since we need some extra
         * logic when such properties files aren't available.
         */
        String resourceName = "countries_" + locale.getLanguage() + "_" + locale.getCountry()
                                + ".properties";
        // For a locale with no country, this looks for "countries_de_.properties", which normally
        // does not exist, so the language file is used instead.
        countryCodes = loadCountryCodes(resourceName);

        /*
         * No such file in classpath. Try the same language one.
         */
        if (countryCodes == null) {
            resourceName = "countries_" + locale.getLanguage() + ".properties";
            countryCodes = loadCountryCodes(resourceName);
        }

        /*
         * Make sure we keep the one who was found in the local cache.
         */
        if (countryCodes != null) {
            localizedCountryCodes.put(locale.toString(), countryCodes);
        }

        // A null result is not cached, so a missing file is looked up again on every call.
        return countryCodes;
    }

    private static  Map<String, String> loadCountryCodes(String resourceName) {
         LOGGER.trace("Loading country properties file : {}", resourceName);
         Map<String, String> countryCodes = null;
         InputStream is = null;
         try {
              // Not optimizing things. We have a cache for that.
              Resource resource = new ClassPathResource(resourceName);
              is = resource.getInputStream();

              // Do we have the file in the classpath (i.e. aplication override our base ones)
              if (is == null) {
                   LOGGER.trace("File not found in class path.");
              } else {

                   List<String> lines = IOUtils.readLines(is, "UTF-8");

                   // Each line is "<country name>;<country code>"
                   countryCodes = new LinkedHashMap<>();

                   for(String line:lines) {
                       // A line without ";" is skipped. The name is lower-cased and then each word
                       // is capitalised, for example "UNITED STATES" becomes "United States".
                       String[] content = line.split(";");
                       if (content.length > 1) {
                           countryCodes.put(content[1],WordUtils.capitalize(content[0].toLowerCase()));
                       }
                   }
              }
         } catch (IOException e) {
              LOGGER.error("Resource " + resourceName + " could not be loaded for Country Code Manager.");
         } finally {
              IOUtils.closeQuietly(is);
         }

         return countryCodes;
    }

    /**
     * Clears the cache of loaded country codes.
     */
    public static void purgeCache() {
         // The map is replaced rather than cleared, so maps already handed out stay valid.
         localizedCountryCodes = new LinkedHashMap<>();
    }
}
