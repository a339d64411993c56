/*
 * Same rule as for friends, applied to CarEntity. "#" sorts before "A" under compareTo, so it is
 * checked first and pushed to the end; rName must not be null.
 */
package com.fenvinex.tbw.util.letters;

import com.fenvinex.tbw.bean.CarEntity;

import java.util.Comparator;

/**
 * 描述：按首字母(rName)排序品牌，"#"排在最后。
 */
public class PinyinComparator implements Comparator<CarEntity> {

	@Override
	public int compare(CarEntity o1, CarEntity o2) {
		if (o1.getrName().equals("#")) {
			return o2.getrName().equals("#") ? 0 : 1;
		}
		if (o2.getrName().equals("#")) {
			return -1;
		}
		return o1.getrName().compareTo(o2.getrName());
	}
}
