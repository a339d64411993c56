/*
 * Fetches car brands from a web service, sorts them by the first letter of their pinyin and shows
 * them in a list with a letter index. The download callback fills the list the adapter already
 * holds, so `initData` must run before data arrives. Tapping a brand marks it as the only
 * selection and opens `AudiActivity` for a model. The type and Mid that screen returns are passed
 * back to this activity's caller before it closes.
 */
package com.fenvinex.tbw.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.BrandLvAdapter;
import com.fenvinex.tbw.bean.CarEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.letters.CharacterParser;
import com.fenvinex.tbw.util.letters.PinyinComparator;
import com.fenvinex.tbw.view.LetterView;
import com.fenvinex.tbw.view.TitleBar;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("Override")
@ContentView(R.layout.activity_brand)
public class CarBrandActivity extends BaseActivity implements
		LetterView.LetterOnTouchCallBack, BrandLvAdapter.CheckedCallBack {

	private final String Tag = BrandActivity.class.getSimpleName();
	@ViewInject(R.id.letter_view)
	private LetterView letterView;
	@ViewInject(R.id.letter_tv)
	private TextView letterTV;
	@ViewInject(R.id.brand_Title)
	private TitleBar titleBar;
	@ViewInject(R.id.brandSelect_lv)
	private ListView carListView;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	private BrandLvAdapter adapter;// 适配器
	/**
	 * Backing list of the adapter, filled once the download is sorted.
	 */
	private List<CarEntity> newCarList;// 品牌列表
	private CarEntity car1;
	private String carType;// 车型
	/**
	 * Holds the currently selected brand, so a new selection can clear the old one and keep the
	 * list single-choice.
	 */
	private List<CarEntity> list;
	private List<CarEntity> carList;// 品牌列表

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.title_Back:
			onBackPressed();
			break;
		}
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initView() {
		titleBar.setBack(this);
		titleBar.setTitle("品牌");
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		carList = new ArrayList<CarEntity>();
		newCarList = new ArrayList<CarEntity>();
		list = new ArrayList<CarEntity>();
		// The adapter gets the still-empty `newCarList`; the download callback adds to this same
		// instance and then notifies, so it must not be replaced.
		adapter = new BrandLvAdapter(this, newCarList);
		carListView.setAdapter(adapter);
		DownLoadData();
		adapter.setCallBack(this);
		letterView.setOnLetterCallBack(this);
	}

	/**
	 * 拼音顺序列表
	 */
	@SuppressLint("DefaultLocale")
	private List<CarEntity> sortList(List<CarEntity> list) {
		characterParser = CharacterParser.getInstance();
		int length = list.size();
		for (int i = 0; i < length; i++) {
			// 汉字转换成拼音
			try {

				String pinyin = characterParser
						.getSelling(list.get(i).getName());
				// Takes the first pinyin letter in upper case, e.g. "aodi" gives "A". A non-letter
				// start, or any exception such as `substring` on an empty string, files the brand
				// under "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				list.get(i).setrName(list.get(i).getName());
				if (sortString.matches("[A-Z]")) {
					list.get(i).setrName(sortString.toUpperCase());
				} else {
					list.get(i).setrName("#");
				}
			} catch (Exception e) {
				list.get(i).setrName("#");
			}

		}
		// 根据a-z进行排序源数据
		Collections.sort(list, new PinyinComparator());
		return list;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// The adapter maps the touched letter to the first row of that section. -1 means no brand
		// starts with it, so the list does not scroll.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			carListView.setSelection(position);
		}
	}

	/**
	 * 记录当前选中状态（单选）
	 */
	@Override
	public void setChecked(int position) {
		// Tapping a row that is already selected only deselects it and opens nothing.
		if (((CarEntity) adapter.getItem(position)).getIsSelected()) {
			((CarEntity) adapter.getItem(position)).setSelected(false);
		} else {
			if (list != null) {
				// Clears the previous selection before marking the new row, so at most one brand
				// stays selected.
				for (int i = 0; i < list.size(); i++) {
					car1 = list.get(i);
					car1.setSelected(false);
				}
				list.clear();

				((CarEntity) adapter.getItem(position)).setSelected(true);
				car1 = (CarEntity) adapter.getItem(position);
				list.add(car1);
				String CarsBrandsID = ((CarEntity) adapter.getItem(position))
						.getPid();
				String name = ((CarEntity) adapter.getItem(position)).getName();
				Intent intent = new Intent(CarBrandActivity.this,
						AudiActivity.class);
				// The brand's pid and name go to `AudiActivity`; request code 1 matches the case
				// handled in `onActivityResult`.
				intent.putExtra("brand", CarsBrandsID);
				intent.putExtra("brandName", name);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			} else {
				((CarEntity) adapter.getItem(position)).setSelected(true);
				car1 = (CarEntity) adapter.getItem(position);
				list.add(car1);
				String CarsBrandsID = ((CarEntity) adapter.getItem(position))
						.getPid();
				String name = ((CarEntity) adapter.getItem(position)).getName();
				Intent intent = new Intent(CarBrandActivity.this,
						AudiActivity.class);
				intent.putExtra("brand", CarsBrandsID);
				intent.putExtra("brandName", name);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void DownLoadData() {
		HttpClientUtil httpUtil = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				Gson gson = new Gson();
				CarEntity car = gson.fromJson(result, CarEntity.class);
				// Each entry of the parsed response is copied into a new `CarEntity`, with its
				// pbid stored as the pid.
				for (int i = 0; i < car.getData().size(); i++) {
					String carName = car.getData().get(i).getName();
					String pid = car.getData().get(i).getPbid();
					CarEntity carInfo = new CarEntity();
					carInfo.setName(carName);
					carInfo.setPid(pid);
					carList.add(carInfo);
				}
				// `sortList` sorts `carList` in place and returns it; the result is appended to
				// the adapter's list.
				newCarList.addAll(sortList(carList));
				letterView.setTextView(letterTV);
				adapter.notifyDataSetChanged();

			}

		});

		try {
			String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=GetBrands";
			Map<String,String> map = new HashMap<String,String>();
			map.put("", "");
			httpUtil.postRequest(url, map);
		} catch (Exception e) {
		}

	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is handled; any other result leaves this screen open with nothing
		// passed back.
		if (resultCode == 1) {
			switch (requestCode) {
			case 1://从AudiActivity回传来的车的品牌、型号
				carType = data.getStringExtra("carAudi");
				String Mid = data.getStringExtra("Mid");
				// If carAudi or Mid is missing or empty, the screen closes without setting a
				// result. Otherwise both are forwarded as "type" and "Mid" with result code 1.
				if (carType == null|| carType.equals(""))
					onBackPressed();
				else if(Mid == null || Mid.equals(""))
						onBackPressed();
				else {
					Intent intent = getIntent();
					Bundle bundle = new Bundle();
					bundle.putString("type", carType);
					bundle.putString("Mid", Mid);
					intent.putExtras(bundle);
					setResult(1, intent);
					onBackPressed();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 覆写这个方法后按返回键会自己调用这个方法
		super.onBackPressed();
		// Also closes the screen when called from `onActivityResult`, with the same slide
		// animation as going back.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}
}
