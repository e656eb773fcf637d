/*
 * Reads tab-separated lines from a Reader and turns each non-blank line into a bean through a
 * caller-supplied mapper. The three variants return a list, a map keyed by a named field read
 * through CommonReflectionUtils.getField where a later line replaces an earlier one, or a map from
 * each key to all beans with that key. Each one wraps the Reader in a BufferedReader, closes it
 * quietly when done, which also closes the caller's Reader, and rethrows read or field-access
 * failures as RuntimeException.
 */
package ch.qualario.common.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommonIOUtils extends IOUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonIOUtils.class);
	
	private static final String DELIMITOR_CHAR = "\t";
	
	public static <U> List<U> beansFromReader(Reader reader, CommonBeanStringArrayMapper<U> mapper) {
		List<U> beans = new ArrayList<>();
		
		BufferedReader br = null;
		try {
			br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Blank or whitespace-only lines are skipped and produce no bean.
                if(CommonStringUtils.isNotBlank(line)) {
                	// String.split drops trailing empty fields, so the line "a\tb\t\t" yields
                	// ["a", "b"]; the mapper must handle arrays shorter than the full column
                	// count.
                	beans.add(mapper.map(line.split(DELIMITOR_CHAR)));
                }
            }
            
            return beans;
		} catch (IOException e) {
			throw new RuntimeException("Unable to retrieve beans from reader, cause:" + e.getLocalizedMessage(), e);
		} finally {
			closeQuietly(br);
		}
	}
	
	public static <K, V> Map<K, V> beansFromReader(Reader reader, CommonBeanStringArrayMapper<V> mapper, String keyField) {
		Map<K, V> beans = new HashMap<>();
		
		BufferedReader br = null;
		try {
			br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                if(CommonStringUtils.isNotBlank(line)) {
                	V element	= mapper.map(line.split(DELIMITOR_CHAR));
                	K key = CommonReflectionUtils.getField(element, keyField);
                	if (beans.containsKey(key)) {
                		// A duplicate key only logs a warning; the bean from the later line wins.
                		LOGGER.warn("The already existing object for the key:" + key + " will be replaced !"  ); 
                	}
                	beans.put(key, element);
                }
            }
            
            return beans;
		} catch (IOException | IllegalAccessException e) {
			// IllegalAccessException comes from reading the key field and is wrapped like an I/O
			// failure.
			throw new RuntimeException("Unable to retrieve beans from reader, cause:" + e.getLocalizedMessage(), e);
		} finally {
			closeQuietly(br);
		}
	}
	
	public static <K, V> Map<K, List<V>> beansFromReaderWithDuplicate(Reader reader, CommonBeanStringArrayMapper<V> mapper, String keyField) {
		Map<K, List<V>> beans = new HashMap<>();
		
		BufferedReader br = null;
		try {
			br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                if(CommonStringUtils.isNotBlank(line)) {
                	V element	= mapper.map(line.split(DELIMITOR_CHAR));
                	K key = CommonReflectionUtils.getField(element, keyField);
                	// The list for a key is created on first sight, so beans sharing a key keep
                	// their line order.
                	List<V> elements = beans.get(key);
                	if (elements == null) {
                		elements = new ArrayList<>(1);
                		beans.put(key, elements);
                	}
                	elements.add(element);
                }
            }
            
            return beans;
		} catch (IOException | IllegalAccessException e) {
			throw new RuntimeException("Unable to retrieve beans from reader, cause:" + e.getLocalizedMessage(), e);
		} finally {
			closeQuietly(br);
		}
	}
	
	
	/**
	 * Receives the fields of one line after the tab split; whatever it returns is stored as the
	 * bean without further checks.
	 */
	public static interface CommonBeanStringArrayMapper<T> {

		public T map(String[] fields);
	}
}
