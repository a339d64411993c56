/*
 * Plain compareTo would put "#" before the letters, so the two early checks move it to the end.
 * Two "#" entries compare equal, and a null rName throws.
 */
package com.fenvinex.tbw.util.letters;

import com.fenvinex.tbw.bean.FriendJson;

import java.util.Comparator;

/**
 * 描述：按首字母(rName)排序好友，"#"排在最后。
 */
public class FriendPinyinComparator implements Comparator<FriendJson> {

	@Override
	public int compare(FriendJson o1, FriendJson o2) {
		if (o1.getrName().equals("#")) {
			return o2.getrName().equals("#") ? 0 : 1;
		}
		if (o2.getrName().equals("#")) {
			return -1;
		}
		return o1.getrName().compareTo(o2.getrName());
	}
}
