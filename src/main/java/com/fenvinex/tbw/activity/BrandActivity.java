/*
 * Shows a brand list sorted by pinyin initial, with a side letter bar for jumping, and returns one
 * picked brand id. initData creates the lists and the adapter, and DownLoadData posts a request
 * only when the network is up. The callback copies the name and id of each returned item into new
 * CarEntity rows, sorts them with sortList and adds them to the list the adapter shows. Picking an
 * unselected row puts "PBID" on the result with RESULT_OK and closes the screen.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.BrandLvAdapter;
import com.fenvinex.tbw.bean.CarEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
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

/**
 * 
 * @Description 品牌列表
 */
@ContentView(R.layout.activity_brand)
public class BrandActivity extends BaseActivity implements LetterView.LetterOnTouchCallBack, BrandLvAdapter.CheckedCallBack {

	@ViewInject(R.id.brand_Title)
	private TitleBar titleBar;
	@ViewInject(R.id.brandSelect_lv)
	private ListView carListView;
	@ViewInject(R.id.letter_view)
	private LetterView letterView;
	@ViewInject(R.id.letter_tv)
	private TextView letterTV;
	private BrandLvAdapter adapter;
	/**
	 * newCarList is the list handed to the adapter; carList collects parsed rows and is sorted in
	 * place before being copied over.
	 */
	private List<CarEntity> newCarList;
	private List<CarEntity> carList;
	private final String Tag=BrandActivity.class.getSimpleName();
	private CharacterParser characterParser;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleBar.setBack(this);
		titleBar.setTitle("品牌");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void initData() {
		carList = new ArrayList<>();
		newCarList = new ArrayList<>();
		DownLoadData();
		adapter = new BrandLvAdapter(this,newCarList);
		carListView.setAdapter(adapter);
		adapter.setCallBack(this);
		letterView.setOnLetterCallBack(this);
	}

	/**
	 * Sets each row's rName to its section letter: the first pinyin letter upper-cased when it is
	 * A–Z, otherwise "#", and "#" as well when conversion throws. For a name whose pinyin starts
	 * with "b", rName becomes "B". The same list is then sorted with PinyinComparator and
	 * returned.
	 */
	private List<CarEntity> sortList(List<CarEntity> list) {
		characterParser = CharacterParser.getInstance();
		// 汉字转换成拼音
			for (int i = 0, m = list.size(); i < m; i++) {
				try {
					String pingyin = characterParser.getSelling(list.get(i).getName()).substring(0, 1).toUpperCase();
					// One of the branches below always overwrites this value.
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
		if(position!=-1){
			carListView.setSelection(position);
		}
	}

	@Override
	public void setChecked(int position) {
		// Tapping an already selected row just clears its flag; an unselected row becomes the
		// result.
		if(((CarEntity)adapter.getItem(position)).getIsSelected()){
			((CarEntity)adapter.getItem(position)).setSelected(false);
		}else{
			((CarEntity)adapter.getItem(position)).setSelected(true);
			// The class named in the intent has no effect on delivery; setResult hands the extra
			// to whichever screen started this one.
			Intent intent=new Intent(this,SpSaleActivity.class);
			// position indexes newCarList, the list the adapter shows, so it matches the tapped
			// row.
			String brandId=newCarList.get(position).getPid();
			intent.putExtra("PBID", brandId);
			setResult(RESULT_OK, intent);
			finish();
		}
		adapter.notifyDataSetChanged();
	}
	public void DownLoadData(){
		if(NetWorkUtils.isConnected(this)){
			HttpClientUtil util=new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Gson gson=new Gson();
					CarEntity car=gson.fromJson(result, CarEntity.class);
					for (int i = 0; i < car.getData().size(); i++) {
						String carName=car.getData().get(i).getName();
						String pid=car.getData().get(i).getPbid();
						CarEntity carInfo=new CarEntity();
						carInfo.setName(carName);
						carInfo.setPid(pid);
						carList.add(carInfo);
					}
					newCarList.addAll(sortList(carList));
					// The letter bar is linked to its popup text view only once data has arrived.
					letterView.setTextView(letterTV);
					adapter.notifyDataSetChanged();
				}
			});
			try {
				String url="http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=GetBrands";
				Map<String, String> map=new HashMap<String, String>();
				// The brand list is selected by the action in the URL query rather than by body
				// parameters.
				map.put("", "");
				util.postRequest(url,map);
			} catch (Exception e) {
			}
		}else{
			// Offline, no request is made and the list stays empty.
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
