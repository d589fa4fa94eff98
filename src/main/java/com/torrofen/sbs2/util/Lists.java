package com.torrofen.sbs2.util;

import java.util.ArrayList;

/**
 * Builds empty lists with the element type taken from the assignment.
 */
public class Lists {
	public static <E> ArrayList<E> newArrayList() {
		return new ArrayList<E>();
	}
}
