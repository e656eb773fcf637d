/*
 * Fluent helper that fills a HashMap through chained put calls; build returns that same map
 * instance.
 */
package ch.qualario.common.report;

import java.util.HashMap;

public class HashMapBuilder<U, V> {
	protected HashMap<U, V> map = new HashMap<U, V>();

	public HashMapBuilder<U, V> put(U key, V value) {
		map.put(key, value);
		return this;
	}

	public HashMap<U, V> build() {
		return map;
	}
}
