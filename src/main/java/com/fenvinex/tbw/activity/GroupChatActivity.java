/*
 * Shows a flow of member icons with an add and a remove control at its start. Tapping add appends
 * a placeholder icon, and tapping remove takes away the oldest added one. imgList tracks only the
 * added icons, in the order they were added.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.widget.ImageView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.view.FlowLayout;
import com.fenvinex.tbw.view.TitleBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_groupchat)
public class GroupChatActivity extends BaseActivity {

	@ViewInject(R.id.group_titleBar)
	private TitleBar titleBar;

	@ViewInject(R.id.group_flow)
	private FlowLayout flow;

	private List<ImageView> imgList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		imgList = new ArrayList<ImageView>();
		
		titleBar.setTitle("群聊");
		initFlow();
		titleBar.setBack(this);
	}

	@Override
	public void initData() {

	}

	/**
	 * The two controls are added before any icon and are never put in imgList, so removals can't
	 * reach them and new icons always land after them.
	 */
	private void initFlow() {
		ImageView addIv = new ImageView(this);
		addIv.setImageResource(R.drawable.team_add);
		flow.addView(addIv);

		addIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addImageView(R.drawable.team1);
			}
		});

		ImageView reduceIv = new ImageView(this);
		reduceIv.setImageResource(R.drawable.team_reduce);
		flow.addView(reduceIv);

		reduceIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				reductImageView(0);

			}
		});
	}

	private void addImageView(int id) {
		ImageView iv = new ImageView(this);
		iv.setImageResource(id);
		flow.addView(iv);

		imgList.add(iv);
	}

	/**
	 * Removes the icon at position from both imgList and the flow; an out-of-range position, such
	 * as 0 when nothing has been added, does nothing.
	 */
	private void reductImageView(int position) {
		if (position < 0 || position >= imgList.size()) {
			return;
		}
		flow.removeView(imgList.remove(position));
	}

}
