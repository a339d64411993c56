/*
 * Builds a home screen whose list header holds an image banner, a three-line rotating headline and
 * two car tiles, with news rows below in a pull-to-refresh list. initData builds the header,
 * starts a Timer that posts to the handler every 4000 ms to rotate the headlines, and calls
 * DownLoadData. Its reply callback fills title, the car tiles and their tags, the urlList and
 * linkarg lists and the adapter, then calls setViewPager. Pulling down runs UpDataIndex, which
 * updates only headlines and news, while pulling up just ends the refresh a second later. Clicks
 * on tiles, rows and banner pages open detail activities with ids from the reply, and the
 * lifecycle methods start and stop the banner and the timer.
 */
package com.fenvinex.tbw.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.CarLibActivity;
import com.fenvinex.tbw.activity.CarSellerWorkerActivity;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.IndexInfoActivity;
import com.fenvinex.tbw.activity.IndexInfoActivityH5;
import com.fenvinex.tbw.activity.IndexMoreInfoActivity;
import com.fenvinex.tbw.activity.MyOrderActivity;
import com.fenvinex.tbw.activity.SpSaleActivity;
import com.fenvinex.tbw.adapter.IndexAdapter;
import com.fenvinex.tbw.adapter.NetworkImageHolderView;
import com.fenvinex.tbw.bean.IndexEntity;
import com.fenvinex.tbw.bean.IndexNews;
import com.fenvinex.tbw.convenientbanner.ConvenientBanner;
import com.fenvinex.tbw.convenientbanner.holder.CBViewHolderCreator;
import com.fenvinex.tbw.convenientbanner.holder.Holder;
import com.fenvinex.tbw.convenientbanner.listener.OnItemClickListener;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.fenvinex.tbw.view.AutoTextView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class IndexFragment_C extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ViewPager.OnPageChangeListener {
	public static String TAG = IndexFragment_C.class.getSimpleName();
	/**
	 * ViewUtils injects this from the same index_Lv view that mPullScrollView is looked up from in
	 * initView, so both fields name one widget; only lv gets the item click listener.
	 */
	@ViewInject(R.id.index_Lv)
	private PullToRefreshListView lv;
	private PullToRefreshListView mPullScrollView;
	private ListView actualListView;
	private View childview;

	/**
	 * Still null when initData builds the adapter with it, then replaced by each reply's news list
	 * before upDateRes is called.
	 */
	private List<IndexNews> list;
	private TextView more;
	private  AutoTextView headline;
	private LinearLayout carShow_One,carShow_Two;
	private ImageView carShow_OneCar,carShow_TwoCar;
	private TextView carShow_TwoBuy,carShow_OneCarBuy,carShow_TwoCarName,carShow_OneCarName;
	private String carImage01,carImage02,carOneName,carTwoName,carOneBuy,carTwoBuy;

	private DisplayImageOptions options;//图片加载属性
	private boolean isNull;
	/**
	 * Always holds exactly three entries; replies overwrite them with set, so the handler's
	 * indexes 0 to 2 stay valid.
	 */
	private List<String> title;
	/**
	 * urlList and linkarg are filled in the same loop from the same top item, so entry i of each
	 * belongs to banner page i.
	 */
	private  List<String> urlList=new ArrayList<>();
	private  List<String> linkarg=new ArrayList<>();
	private ArrayList<Integer> localImages = new ArrayList<>();//本地图片的ID
	private ConvenientBanner convenientBanner;
	private int positionVp;
	private String title01 ="数据加载中";
	private String title02="数据加载中";
	private String title03="数据加载中";
	/**
	 * Index of the next headline to show, cycled by handler message 2.
	 */
	private int position = 0;
	private IndexAdapter adapter;
	private Timer timer;
	/**
	 * Message 1 ends the pull-to-refresh indicator; message 2 shows the next of the three
	 * headlines.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					mPullScrollView.onRefreshComplete();
					break;
				case 2:
					// Walk: position 0 shows title 0 and becomes 1, then 1 and 2 follow; at 3 it
					// resets to 0, shows title 0 and becomes 1, so the titles cycle 0, 1, 2 every
					// 4000 ms.
					if (position<3){
						headline.next();				//开始播放
						headline.setText(title.get(position));
						position++;
					}else {
						position=0;
						headline.next();				//开始播放
						headline.setText(title.get(position));
						position++;
					}
					break;
				default:
					break;
			}
		}

	};

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.index_fragment, null);
		ViewUtils.inject(this, view);
		mPullScrollView = (PullToRefreshListView) view.findViewById(R.id.index_Lv);
		// Headers and the adapter go on this inner ListView, not on the pull-to-refresh wrapper.
		actualListView = mPullScrollView.getRefreshableView();
		// Used for the two car tile images: the pic drawable shows while loading and on failure,
		// and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.pic)
				.showImageOnFail(R.drawable.pic)
				.cacheInMemory(true)
				.build();
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		title=new ArrayList<>();
		title.add(title01);
		title.add(title02);
		title.add(title03);
		DownLoadData();
		childview = View.inflate(getActivity(), R.layout.index_content_c, null);
		convenientBanner=(ConvenientBanner)childview.findViewById(R.id.index_guide);
		more = (TextView) childview.findViewById(R.id.index_More);
		headline=(AutoTextView) childview.findViewById(R.id.headline_Tv);
		carShow_One=(LinearLayout)childview.findViewById(R.id.carShow_One);
		carShow_OneCar=(ImageView)childview.findViewById(R.id.carShow_OneCar);
		carShow_OneCarName=(TextView)childview.findViewById(R.id.carShow_OneCarName);
		carShow_OneCarBuy=(TextView)childview.findViewById(R.id.carShow_OneCarBuy);
		carShow_Two=(LinearLayout)childview.findViewById(R.id.carShow_Two);
		carShow_TwoCar=(ImageView)childview.findViewById(R.id.carShow_TwoCar);
		carShow_TwoCarName=(TextView)childview.findViewById(R.id.carShow_TwoCarName);
		carShow_TwoBuy=(TextView)childview.findViewById(R.id.carShow_TwoBuy);
		// This sends message 2 at once and then every 4000 ms until onDestroyView cancels it. title
		// already holds three placeholders here, so the first tick can index it before any data arrives.
		timer=new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				//需要做的事:发送消息
				handler.sendEmptyMessage(2);
			}
		}, 0,4000);
		// Like the pull list's own header, this one is not selectable, so the list never hands it to
		// onItemClick (where position - 2 would be -1).
		actualListView.addHeaderView(childview, null, false);
		// The adapter is set after addHeaderView so the header sits above the news rows.
		adapter = new IndexAdapter(getActivity(), list);
		actualListView.setAdapter(adapter);
		// BOTH enables both pull directions, routed to onPullDownToRefresh and onPullUpToRefresh.
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(this);
//下拉刷新
		mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
//上拉加载
		mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		more.setOnClickListener(this);
		headline.setOnClickListener(this);
		lv.setOnItemClickListener(this);
		carShow_One.setOnClickListener(this);
		carShow_Two.setOnClickListener(this);
	}

	//初始加载数据
	private void DownLoadData() {
		// When offline, no request is sent; the user gets a toast and any running refresh
		// indicator is closed.
		boolean isConnected=NetWorkUtils.isConnected(getActivity());
		if (isConnected) {
			HttpClientUtil http=new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {
					// Once the fragment is detached there is no activity for toasts or image
					// loading, so the reply is dropped.
					if (getActivity() == null) return;
					Gson gson=new Gson();
					IndexEntity InfoEntity=gson.fromJson(result,IndexEntity.class);
					// A failed request (null) or a reply without data is told as the offline case is.
					if (InfoEntity == null || InfoEntity.getData() == null) {
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
						mPullScrollView.onRefreshComplete();
						return;
					}
					// The headlines are taken only when at least three arrive, and the two car tiles
					// only when at least two carBuyIng entries arrive; else they keep what they show.
					if (InfoEntity.getData().getHeadline().size() > 2) {
						title01=InfoEntity.getData().getHeadline().get(0).getTitle();
						title02=InfoEntity.getData().getHeadline().get(1).getTitle();
						title03=InfoEntity.getData().getHeadline().get(2).getTitle();
						title.set(0,title01);
						title.set(1,title02);
						title.set(2,title03);
					}
					if (InfoEntity.getData().getCarBuyIng().size() > 1) {
						carImage01=InfoEntity.getData().getCarBuyIng().get(0).getCarImg();
						carImage02=InfoEntity.getData().getCarBuyIng().get(1).getCarImg();
						carOneName=InfoEntity.getData().getCarBuyIng().get(0).getTitle();
						carTwoName=InfoEntity.getData().getCarBuyIng().get(1).getTitle();
						carShow_OneCarName.setText(carOneName);
						carShow_TwoCarName.setText(carTwoName);
						// These ids are read back by onClick as the carSourID extra.
						carShow_One.setTag(InfoEntity.getData().getCarBuyIng().get(0).getID());
						carShow_Two.setTag(InfoEntity.getData().getCarBuyIng().get(1).getID());
						ImageLoader.getInstance().displayImage(carImage01, carShow_OneCar, options);
						ImageLoader.getInstance().displayImage(carImage02, carShow_TwoCar, options);
					}
					// Each top entry adds one image URL and one link argument; DownLoadData is
					// called only from initData here, so the lists get each entry once.
					for (int i = 0; i <InfoEntity.getData().getTop().size() ; i++) {
						urlList.add(InfoEntity.getData().getTop().get(i).getImgurl());
						linkarg.add(InfoEntity.getData().getTop().get(i).getLinkarg());
					}
					list=InfoEntity.getData().getNews();
					adapter.upDateRes(list);
					// Runs after urlList and linkarg are filled so the banner is built from this
					// reply's pages.
					setViewPager();

				}
			});
			try {
				String surl="http://203.0.113.10:9000/WebService/TBService.ashx/?action=GetIndex";
				Map<String,String> params = new HashMap<String,String>();
				// The request carries a single pair with empty key and value; if postRequest
				// throws, the exception is caught and ignored and nothing on screen changes.
				params.put("","");
				http.postRequest(surl, params);
			} catch (Exception e) {
			}
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			mPullScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		// Each id opens its own screen; both car tiles share one branch and differ only by the id
		// in their tag.
		switch (v.getId()) {
			case R.id.my_Order:
				StartActivityUtils.jumFragment(getActivity(), MyOrderActivity.class);
				break;
			case R.id.sale:
				StartActivityUtils.jumFragment(getActivity(), SpSaleActivity.class);
				break;
			case R.id.car_Manager:
				StartActivityUtils.jumFragment(getActivity(), CarLibActivity.class);
				break;
			case R.id.index_guide:
				Toast.makeText(getActivity(),"图片",Toast.LENGTH_LONG).show();
				break;
			case R.id.headline_Tv:
				Toast.makeText(getActivity(),"点击",Toast.LENGTH_LONG).show();
				break;
			case R.id.index_More:
				StartActivityUtils.jumFragment(getActivity(),IndexMoreInfoActivity.class);
				break;
			case R.id.carShow_One:
			case R.id.carShow_Two:
				Intent intent = new Intent(getActivity(), CarYuanInfoActivity.class);
				// The tag is set only when a reply has at least two carBuyIng entries; until then
				// this extra is null.
				intent.putExtra("carSourID", (String) v.getTag());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are counted after two headers, the pull list's own and childview, so the first news
		// row at list position 2 reads adapter item 0.
		String carId=((IndexNews)(adapter.getItem(position-2))).getCarId();
		Intent intent=new Intent(getActivity(),IndexInfoActivity.class);
		intent.putExtra("INDEX", carId);
		intent.putExtra("Indexs", "1");
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		UpDataIndex();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Toast.makeText(getActivity(),"全部数据已加载完",Toast.LENGTH_SHORT).show();
		// No paging is done: after 1000 ms message 1 reaches the handler, which closes the pull-up
		// indicator.
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	private int size=10;
	private int index=0;

	/**
	 * Sends the same GetIndex request as DownLoadData but, on success, updates only the headlines
	 * and the news rows, leaving the car tiles, banner lists and banner as they were.
	 */
	private void UpDataIndex() {
		boolean isConnected = NetWorkUtils.isConnected(getActivity());
		if (isConnected) {
			HttpClientUtil http = new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {
					if (getActivity() == null) return;
					Gson gson = new Gson();
					IndexEntity InfoEntity = gson.fromJson(result, IndexEntity.class);
					if (InfoEntity == null || InfoEntity.getData() == null) {
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
						mPullScrollView.onRefreshComplete();
						return;
					}
					if (InfoEntity.getData().getHeadline().size() > 2) {
						title01=InfoEntity.getData().getHeadline().get(0).getTitle();
						title02=InfoEntity.getData().getHeadline().get(1).getTitle();
						title03=InfoEntity.getData().getHeadline().get(2).getTitle();
						title.set(0,title01);
						title.set(1,title02);
						title.set(2,title03);
					}
					list=InfoEntity.getData().getNews();
					adapter.upDateRes(list);
					// Unlike DownLoadData, the success path here closes the pull-down indicator
					// itself.
					mPullScrollView.onRefreshComplete();// 刷新结束
				}
			});

			try {
				String surl = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=GetIndex";
				Map<String, String> params = new HashMap<String, String>();
				params.put("", "");
				http.postRequest(surl, params);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			mPullScrollView.onRefreshComplete();
		}

	}
	/**
	 * Initializes the global ImageLoader and then gives the banner its pages, indicator, page
	 * listener and click handling.
	 */
	private void setViewPager(){
		//设置本地的轮播图    返回为LocalImageHolderView 该对象需要自己定义 然后数据的资源参数为Integer类型
		//也就是代码中的localImages  本地资源
		initImageLoader();
		// The indicator is set on the value this first call returns; localImages is empty in this
		// class.
		convenientBanner.setPages(
				new CBViewHolderCreator<LocalImageHolderView>() {
					@Override
					public LocalImageHolderView createHolder() {
						return new LocalImageHolderView();
					}
				}, localImages)
				//设置两个点图片作为翻页指示器
				.setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_focus});

		//设置网络图片轮播，数据源为urlList
		convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
						return new NetworkImageHolderView();
                    }
                }, urlList);
		//设置ViewPager滑动监听，可自行处理
		convenientBanner.setOnPageChangeListener(this);
		//ConvenientBanner设置点击监听。
		convenientBanner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Page 0 opens the H5 info screen, 1 a car source, 2 a car library entry and 3 a
				// seller; a page above 3 does nothing when clicked.
				switch (position) {
					case 0:
						Intent intent = new Intent(getActivity(), IndexInfoActivityH5.class);
						intent.putExtra("INDEXTOP", linkarg.get(position));
						getActivity().startActivity(intent);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						break;
					case 1:
						Intent intent01 = new Intent(getActivity(), CarYuanInfoActivity.class);
						intent01.putExtra("carSourID", linkarg.get(position));
						getActivity().startActivity(intent01);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						break;
					case 2:
						Intent intent02 = new Intent(getActivity(), FindAllCarLibInfoActivity.class);
						intent02.putExtra("ID",linkarg.get(position));
						getActivity().startActivity(intent02);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						break;
					case 3:
						Intent intent03 = new Intent(getActivity(), CarSellerWorkerActivity.class);
						intent03.putExtra("userID", linkarg.get(position));
						getActivity().startActivity(intent03);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						break;
				}
			}
		});
	}
	/**
	 * Holder for the banner's local-image pages: createView makes the ImageView that UpdateUI
	 * later fills, so createView must run first for each holder.
	 */
	public  class  LocalImageHolderView implements Holder<Integer> {
		private ImageView imageView;
		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, int position, Integer data) {
			// data is a drawable resource id, stretched to the view's bounds by FIT_XY.
			imageView.setImageResource(data);
		}
	}

	/**
	 * Called from setViewPager, so it runs each time a DownLoadData reply reaches that point.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)//在这里设置全局属性
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
				.defaultDisplayImageOptions(defaultOptions)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()//拒绝缓存多个图片
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()) //将保存的时候的URI名称用MD5 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO)//任务的执行顺序
				.build();
		//Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	/**
	 * setViewPager registers this fragment as the banner's page listener, but these three
	 * callbacks do nothing.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onResume() {
		super.onResume();
		//开始自动翻页
		convenientBanner.startTurning(5000);
	}

	@Override
	public void onPause() {
		super.onPause();
		//停止翻页
		convenientBanner.stopTurning();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//停止标题轮播
		timer.cancel();
	}

}
