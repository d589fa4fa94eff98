package com.torrofen.sbs2.util;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Builds empty maps with the key and value types taken from the assignment.
 */
public class Maps {
	public static <K, V> TreeMap<K, V> newTreeMap() {
		return new TreeMap<K, V>();
	}

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}
}
