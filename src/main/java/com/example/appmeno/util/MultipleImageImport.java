/*
 * A chained, index-based iterator over a list of file path strings.
 */
package com.example.appmeno.util;

import java.util.ArrayList;
import java.util.List;

public class MultipleImageImport {

	public interface NextChecker {
		NextGetter hasNext();
	}

	public interface NextGetter {
		Object next();
		NextChecker more();
	}

	public static class Importer {
		List<String> files = new ArrayList<String>();
		public Importer(List<String> files) {
			this.files = files;
		}
		public NextChecker iterate() {
			return iterate(0);
		}
		/**
		 * Each checker is bound to one index. hasNext returns a getter for that item, or null once
		 * the index reaches the list size, and more returns the checker for the next index. The
		 * list is read live, so changes to it show up in later steps.
		 */
		private NextChecker iterate(final int index) {
			return new NextChecker() {
				public NextGetter hasNext() {
					if (index < files.size()) {
						return new NextGetter() {
							public Object next() {
								return files.get(index);
							}
							public NextChecker more() {
								return iterate(index + 1);
							}
						};
					} else {
						return null;
					}
				}
			};
		}
	}
}
