/*
 * Base fragment that splits setup into two steps: subclasses build and return their layout in
 * initView during onCreateView, then fill it in initData after the host activity has been created,
 * when that activity can be used safely.
 */
package com.fenvinex.tbw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：Fragment基类。initView创建的View就是Fragment的布局，initData在Activity创建完成后调用。
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is not passed on, so subclasses inflate without a parent, and whatever
		// they return becomes the fragment's view.
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after super, so the fragment's view already exists when initData fills it.
		initData(savedInstanceState);
	}

	/** 创建并返回Fragment的布局 */
	protected abstract View initView(LayoutInflater inflater);

	/** 初始化数据 */
	protected abstract void initData(Bundle savedInstanceState);
}
