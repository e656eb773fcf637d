/*
 * Reads a named field from objects by reflection and uses its value to index a collection, either
 * into a list of elements per key or into one element per key. Both indexing methods call getField
 * on each element in iteration order and share its behaviour for missing or unreadable fields.
 */
package ch.qualario.common.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

public final class CommonReflectionUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonReflectionUtils.class);

    private CommonReflectionUtils() {}

    public static <V, U> Map<V, List<U>> groupByField(Collection<U> collection,
            String keyField) {

        Map<V, List<U>> map = new HashMap<>();

        try {
            for (U element : collection) {
                V key = getField(element, keyField);

                if (!map.containsKey(key)) {
                    map.put(key, new ArrayList<U>());
                }
                map.get(key).add(element);
            }
        } catch (Exception e) {
            LOGGER.error("An error occurs when grouping by field name '" + keyField + "', cause:" + e.getMessage(), e);
        }
        return map;
    }

    public static <V, U> Map<V, U> collection2Map(Collection<U> collection, String keyField) {

        Map<V, U> map = new HashMap<>();

        try {
            for (U element : collection) {
                V key = getField(element, keyField);

                // With duplicate keys the later element replaces the earlier one, so each key
                // holds exactly one element.
                if (map.containsKey(key)) {
                    LOGGER.warn("The already existing object for the key:" + key + " will be replaced !");
                }

                map.put(key, element);
            }
        } catch (Exception e) {
            LOGGER.error("An error occurs when converting collection using key field '" + keyField + "', cause:" + e.getMessage(), e);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static <V, U> V getField(U element, String keyField)
            throws IllegalAccessException {
        // findField searches the class and its superclasses, and makeAccessible lets private
        // fields be read.
        Field field = ReflectionUtils.findField(element.getClass(), keyField);
        ReflectionUtils.makeAccessible(field);
        // The cast is unchecked, so a value that does not match V fails only where the caller uses
        // it.
        return (V) field.get(element);
    }
}
