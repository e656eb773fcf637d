/*
 * Resolves Spring resource patterns such as classpath*: into resources, relative class names or
 * readers, all through one shared PathMatchingResourcePatternResolver. Patterns in URL form are
 * expanded. The name-resolving methods pass any other string through unchanged, while the lookup
 * methods reject it with IllegalArgumentException. findUniqueResource and findResources do the
 * lookups, and the two reader methods wrap their results in the requested encoding, leaving the
 * caller to close the readers.
 */
package ch.qualario.common.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternUtils;
import org.springframework.util.ResourceUtils;
import org.springframework.util.StringUtils;

/**
 * General purpose utilities to lookup ressources with Spring package (classpath*: ...).
 *
 */
public final class CommonResourcesPatternResolver {

    /** logger for this class. */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(CommonResourcesPatternResolver.class);

    /**
     * Directory name after which the path in a plain file URL is taken as the class path name.
     */
    private static final String CLASSES_LOCATION = "classes";

    private static final ResourcePatternResolver RESOURCE_PATTERN_RESOLVER = new PathMatchingResourcePatternResolver();

    private CommonResourcesPatternResolver() {
    }

    /**
     * The names for each pattern are appended in list order, and duplicates across patterns are
     * kept.
     */
    public static Collection<String> resolveClassesFromPattern(List<String> resourceLocations)
            throws IOException {

        Collection<String> classpathResources = new LinkedList<>();

        for (String resourceLocation : resourceLocations) {
            classpathResources.addAll(resolveClassesFromPattern(resourceLocation));
        }
        return classpathResources;
    }

    public static Collection<String> resolveClassesFromPattern(String pattern) throws IOException {

        Collection<String> classpathResources = new LinkedList<>();
        // For example, "file:/app/target/classes/com/x/A.class" yields "com/x/A.class", and a jar
        // URL keeps everything after "!/". A string not in URL form is returned as the only name.
        if (ResourcePatternUtils.isUrl(pattern)) {
            Resource[] resources = RESOURCE_PATTERN_RESOLVER.getResources(pattern);

            for (Resource resource : resources) {
                URL url = resource.getURL();
                String className;
                if (ResourceUtils.isJarURL(url)) {
                    className = resolveClassFromjar(url.toString());
                } else {
                    className = resolveClassFromPath(url.toString());
                }

                // Names that come out empty or all blank are dropped.
                if (StringUtils.hasText(className)) {
                    classpathResources.add(className);
                }
            }
        } else {
            classpathResources.add(pattern);
        }

        return classpathResources;
    }

    /**
     *
     * @param pattern an ANT pattern
     * @return the unique resource located for the given pattern or the latest modified one if many
     * @throws RuntimeException
     *             if no resources are found
     *
     * @throws IOException
     *             in case of problem to read resources
     *
     */
    public static Resource findUniqueResource(String pattern) throws IOException {
        Resource resource = null;
        if (ResourcePatternUtils.isUrl(pattern)) {
            Resource[] resources = RESOURCE_PATTERN_RESOLVER.getResources(pattern);
            // An empty match is an error here, not a null result.
            if (resources.length == 0) {
                throw new RuntimeException("Resource not found with pattern resolver :" + pattern);
            }
            // check that resource to load is unique
            if (resources.length == 1) {
                resource = resources[0];
            } else {
                // Select the latest resource
                long lastModified = -1;
                for (int i = 0; i < resources.length; i++) {

                    // The comparison is strict, so among equal timestamps the earliest resource in
                    // the array is kept. For times 5, 9 and 9, the resource at index 1 is chosen.
                    if (resources[i].lastModified() > lastModified) {
                        resource = resources[i];
                        lastModified = resources[i].lastModified();
                    }
                }
            }

            LOGGER.debug("Resource found {} lastModified: {}", resource.getFilename(),
                    CommonDateUtils.formatDate(new Date(resource.lastModified())));
        } else {
            throw new IllegalArgumentException(
                    "Pattern '" + pattern + "' should respect the URL form (classpath*: ...)");
        }
        return resource;
    }

    public static Resource[] findResources(String pattern) throws IOException {
        if (ResourcePatternUtils.isUrl(pattern)) {
            Resource[] resources = RESOURCE_PATTERN_RESOLVER.getResources(pattern);
            // The check skips the loop entirely when nothing would be logged.
            if (LOGGER.isDebugEnabled()) {
                for (int i = 0; i < resources.length; i++) {
                    LOGGER.debug("Resource found {}", resources[i].getFilename());
                }
            }
            return resources;
        }
        throw new IllegalArgumentException(
                "Pattern '" + pattern + "' should respect the URL form (classpath*: ...)");
    }

    public static Reader getUniqueResource(String pattern, String encoding) throws IOException {
        // The unique resource is opened as a reader here, and the caller must close it.
        return getResourceReader(findUniqueResource(pattern), encoding);
    }

    public static Reader[] getResources(String pattern, String encoding) throws IOException {
        Resource[] resources = findResources(pattern);
        Reader[] readers = new Reader[resources.length];
        for (int i = 0; i < readers.length; i++) {
            try {
                readers[i] = getResourceReader(resources[i], encoding);
            } catch (IOException e) {
                // The readers opened so far never reach the caller, so they are closed here.
                for (Reader reader : readers) {
                    IOUtils.closeQuietly(reader);
                }
                throw e;
            }
        }
        return readers;
    }

    private static String resolveClassFromPath(String url) {
        // Takes the text after the first "classes" in the URL, and the +1 skips the slash that
        // follows it.
        return url.substring(url.indexOf(CLASSES_LOCATION) + CLASSES_LOCATION.length() + 1);
    }

    private static String resolveClassFromjar(String url) {
        // The +2 drops the "!/" separator itself, leaving the entry path inside the jar.
        return url.substring(url.indexOf("!/") + 2);
    }

    private static Reader getResourceReader(Resource resource, String encoding)
            throws UnsupportedEncodingException, IOException {
        // The stream is opened here and owned by the returned reader. When defaultIfBlank treats
        // the given encoding as blank, the charset name of CharacterEncoding.DEFAULT is used
        // instead.
        return new InputStreamReader(resource.getInputStream(), CommonStringUtils.defaultIfBlank(encoding,
                CharacterEncoding.DEFAULT.getCharsetName()));
    }
}
