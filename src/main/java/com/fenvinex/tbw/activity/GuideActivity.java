/*
 * Shows a four-page start-up guide in a ViewPager, but only after the server confirms it has boot
 * pages. initView inflates the four page layouts and builds the adapter, and initData then posts
 * the boot-page request. A successful reply stores the four image addresses from the first data
 * entry in shared preferences under GuideUrl1 to GuideUrl4, and only then attaches the adapter.
 * Without a connection the guide is skipped for the login screen.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.FirstGuideAdapter;
import com.fenvinex.tbw.bean.FirstGuideEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {

	@ViewInject(R.id.firstGuide_vp)
	private ViewPager viewPager;

	private View View01;
	private View View02;
	private View View03;
	private View View04;

	private ImageView iv01;
	private ImageView iv02;
	private ImageView iv03;
	private ImageView iv04;

	private List<View> views;

	private FirstGuideAdapter adapter;

	private String Imag1;
	private String Imag2;
	private String Imag3;
	private String Imag4;

	private final String TAG = GuideActivity.class.getSimpleName();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		View01 = inflater.inflate(R.layout.fragment_firstguideone, null);
		View02 = inflater.inflate(R.layout.fragment_firstguide_two, null);
		View03 = inflater.inflate(R.layout.fragment_firstguidethree, null);
		View04 = inflater.inflate(R.layout.fragment_firstguidefour, null);

		iv01 = (ImageView) View01.findViewById(R.id.firstGuide_ivOne);
		iv02 = (ImageView) View02.findViewById(R.id.firstGuide_ivTwo);
		iv03 = (ImageView) View03.findViewById(R.id.firstGuide_ivThree);
		iv04 = (ImageView) View04.findViewById(R.id.firstGuide_ivFour);

		views.add(View01);
		views.add(View02);
		views.add(View03);
		views.add(View04);

		adapter = new FirstGuideAdapter(views, this);
	}

	@Override
	public void initData() {
		getData();

	}

	private void getData() {
		if (NetWorkUtils.isConnected(this)) {

			HttpClientUtil clientUtil = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String result) {
							// Gson returns null for empty input, and a reply with flag false or an
							// empty data list also counts as failure; all three leave the pager
							// without an adapter and show a toast.
							Gson gson = new Gson();
							FirstGuideEntity fGuide = gson.fromJson(result,
									FirstGuideEntity.class);

							Log.e(TAG, String.valueOf(result));
							if (fGuide != null && fGuide.isFlag() && !fGuide.getData().isEmpty()) {

								// Only the first entry of data is read; any further entries are
								// ignored.
								Imag1 = fGuide.getData().get(0).getImg1();
								Imag2 = fGuide.getData().get(0).getImg2();
								Imag3 = fGuide.getData().get(0).getImg3();
								Imag4 = fGuide.getData().get(0).getImg4();

								SPManager.saveString(GuideActivity.this,
										"GuideUrl1", Imag1);
								SPManager.saveString(GuideActivity.this,
										"GuideUrl2", Imag2);
								SPManager.saveString(GuideActivity.this,
										"GuideUrl3", Imag3);
								SPManager.saveString(GuideActivity.this,
										"GuideUrl4", Imag4);

								viewPager.setAdapter(adapter);

							} else {

								Toast.makeText(GuideActivity.this, "获取启动页面失败",
										Toast.LENGTH_LONG).show();
							}
						}
					});

			try {
				String bootPagesUrl = "http://203.0.113.10:9000/WebService/LoginService.ashx/"
						+ "?action=GetBootPages";
				Map<String, String> Params = new HashMap<String, String>();
				Params.put("", "");
				clientUtil.postRequest(bootPagesUrl, Params);
			} catch (Exception e) {

			}
		} else {
			// With no network the guide is skipped entirely: the user goes straight to
			// LoginActivity, and this screen is finished so back does not return to it.
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
