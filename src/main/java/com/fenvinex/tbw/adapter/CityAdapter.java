/*
 * Reuses ProvinceAdapter's list and row view and overrides only name, so each row shows the
 * entry's city name instead of its province name.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;

import com.fenvinex.tbw.bean.ProvinceEntity;

/**
 * 城市列表，一行一个城市名称；getItem返回ProvinceEntity.ProEntity。
 */
public class CityAdapter extends ProvinceAdapter {

	public CityAdapter(Context ct) {
		super(ct);
	}

	@Override
	protected String name(ProvinceEntity.ProEntity item) {
		return item.getCItyName();
	}
}
