/*
 * Multi-select version of the brand list: the same download, pinyin sort and letter bar, but
 * tapping toggles rows and records choices in a BrandNameParcelable. Its map links list position
 * to brand name and its pMap links position to brand id; setChecked adds an entry on select and
 * removes it on deselect. The title bar's "完成" button accepts between one and five selections and
 * returns the parcelable as the "Projects" extra with RESULT_OK. Zero or more than five selections
 * only show a toast.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.BrandLvAdapter;
import com.fenvinex.tbw.bean.BrandNameParcelable;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description 多选品牌列表
 */
@ContentView(R.layout.activity_brand)
public class BrandChooseActivity extends BaseActivity implements
		LetterView.LetterOnTouchCallBack, BrandLvAdapter.CheckedCallBack {

	@ViewInject(R.id.brand_Title)
	private TitleBar titleBar;
	@ViewInject(R.id.brandSelect_lv)
	private ListView carListView;
	@ViewInject(R.id.letter_view)
	private LetterView letterView;
	@ViewInject(R.id.letter_tv)
	private TextView letterTV;
	private BrandLvAdapter adapter;
	private List<CarEntity> newCarList;
	private List<CarEntity> carList;
	private final String Tag = BrandChooseActivity.class.getSimpleName();
	private CharacterParser characterParser;

	/**
	 * Name and id of the most recently selected row, used as scratch values for the puts into both
	 * maps.
	 */
	private String brandName = "";
	// 已选品牌
	private BrandNameParcelable b;
	// 品牌ID
	private String bPid;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Back:
			onBackPressed();
			break;
		case R.id.title_Right:
			// Example: three selected rows give size 3 and pass both checks, while six give size 6
			// and show the limit toast.
			if (b.map.size() > 0) {
				if (b.map.size() < 6) {
					Intent intent = new Intent(this, PersonalInfoActivity.class);
					// 遍历Map中的value拼接成字符串
					String pro = "";
					String id = "";
					for (Map.Entry<Integer, String> entry : b.map.entrySet()) {
						pro = entry.getValue() + pro;
					}
					for (Map.Entry<Integer, String> entry : b.pMap.entrySet()) {
						id = entry.getValue() + id;
					}
					Log.e(Tag, pro);
					Log.e(Tag, id);
					intent.putExtra("Projects", b);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// 提示
					Toast.makeText(this, "品牌最多选5个！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请选择品牌", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void initView() {
		titleBar.setBack(this);
		titleBar.setTitle("品牌");
		titleBar.setRightClicked("完成", this);

	}

	@Override
	public void initData() {
		carList = new ArrayList<>();
		newCarList = new ArrayList<>();
		b = new BrandNameParcelable();
		// 品牌Name
		b.map = new HashMap<Integer, String>();

		DownLoadData();
		adapter = new BrandLvAdapter(this, newCarList);
		carListView.setAdapter(adapter);
		adapter.setCallBack(this);
		letterView.setOnLetterCallBack(this);
	}

	private List<CarEntity> sortList(List<CarEntity> list) {
		// Same section-letter rules as the single-choice list: A–Z initial, otherwise "#", and "#"
		// when conversion throws.
		characterParser = CharacterParser.getInstance();
		// 汉字转换成拼音
		for (int i = 0, m = list.size(); i < m; i++) {
			try {
				String pingyin = characterParser.getSelling(
						list.get(i).getName()).substring(0, 1).toUpperCase();
				list.get(i).setrName(list.get(i).getName());
				if (pingyin.matches("[A-Z]")) {
					list.get(i).setrName(pingyin.toUpperCase());
				} else {
					list.get(i).setrName("#");
				}
			} catch (Exception e) {
				list.get(i).setrName("#");
			}
		}
		// 排序
		Collections.sort(list, new PinyinComparator());
		return list;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 获取当前滚动的item位置
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			carListView.setSelection(position);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void setChecked(int position) {
		// Deselect path: the entry keyed by this position is removed from each map through its
		// iterator, so each loop can keep iterating after the removal.
		if (((CarEntity) adapter.getItem(position)).getIsSelected()) {
			Iterator<Integer> iteratorP = null;
			Iterator<Integer> iterator = null;
			// 遍历Map
			iterator = b.map.keySet().iterator();
			iteratorP = b.pMap.keySet().iterator();
			while (iterator.hasNext()) {
				int key = iterator.next();
				if (position == key) {
					iterator.remove();
					b.map.remove(key);
				}
			}
			while (iteratorP.hasNext()) {
				int key = iteratorP.next();
				if (position == key) {
					iteratorP.remove();
					b.map.remove(key);
				}
			}
			((CarEntity) adapter.getItem(position)).setSelected(false);
		} else {
			((CarEntity) adapter.getItem(position)).setSelected(true);
			// The position is the key in both maps, so selecting a row again after deselecting it
			// adds the same key back.
			brandName = newCarList.get(position).getName();
			bPid = newCarList.get(position).getPid();
			b.map.put(position, brandName);
			b.pMap.put(position, bPid);
			Log.e(Tag, brandName + "---" + bPid);
		}
		adapter.notifyDataSetChanged();
	}

	// 请求品牌列表
	public void DownLoadData() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				// Parsed items are rebuilt as rows holding only name and id, sorted, and appended
				// to the list the adapter shows.
				Gson gson = new Gson();
				CarEntity car = gson.fromJson(result, CarEntity.class);
				for (int i = 0; i < car.getData().size(); i++) {
					String carName = car.getData().get(i).getName();
					String pid = car.getData().get(i).getPbid();
					CarEntity carInfo = new CarEntity();
					carInfo.setName(carName);
					carInfo.setPid(pid);
					carList.add(carInfo);
				}
				newCarList.addAll(sortList(carList));
				letterView.setTextView(letterTV);
				adapter.notifyDataSetChanged();
			}
		});
		try {
			String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=GetBrands";
			Map<String, String> map = new HashMap<String, String>();
			map.put("", "");
			util.postRequest(url, map);
		} catch (Exception e) {
		}
	}
}
