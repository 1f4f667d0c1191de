/*
 * Orders sort models by their letter string, with "@" first and "#" last, and any other letters in
 * String order.
 */
package com.fentevio.beautiful.common;

import com.fentevio.beautiful.respose.SortModelBase;

import java.util.Comparator;

/**
 * 按首字母排序："@"在最前，"#"在最后
 */
public class PinyinComparator implements Comparator<SortModelBase> {

	@Override
	public int compare(SortModelBase o1, SortModelBase o2) {
		// Checked first so two "@" or two "#" compare as equal; then "@" against "A" gives -1 and
		// "#" against "Z" gives 1.
		if (o1.getLetter().equals(o2.getLetter())) {
			return 0;
		} else if (o1.getLetter().equals("@") || o2.getLetter().equals("#")) {
			return -1;
		} else if (o1.getLetter().equals("#") || o2.getLetter().equals("@")) {
			return 1;
		}
		return o1.getLetter().compareTo(o2.getLetter());
	}
}
