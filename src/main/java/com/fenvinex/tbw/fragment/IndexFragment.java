/*
 * Home screen of the app: a pull-to-refresh list whose header holds an image banner, a rotating
 * headline line, a search entry and shortcut buttons, all filled from one index request. initData
 * builds the header, starts the headline timer, adds the header before the adapter and calls
 * DownLoadData; its callback fills title/titleId, the three parallel banner lists and the news
 * list, then rebuilds the banner through setViewPager. Pulling down calls UpDataIndex, which
 * replaces that data and ends the spinner through the handler. A Timer thread posts message 2
 * every 4 seconds, and the handler advances the headline; it shares position with onClick, so a
 * tap opens the headline last shown. Banner taps pick a target screen by link type.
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
import com.fenvinex.tbw.activity.CarSellerHomeWorkerActityextends;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.IndexInfoActivity;
import com.fenvinex.tbw.activity.IndexInfoActivityH5;
import com.fenvinex.tbw.activity.IndexMoreInfoActivity;
import com.fenvinex.tbw.activity.MyOrderActivity;
import com.fenvinex.tbw.activity.SearchActivity;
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
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment主页面
 *
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        ViewPager.OnPageChangeListener {
    /**
     * Log tag used by the Log.e calls in the response callback and the banner click handler.
     */
    public static String Tag = IndexFragment.class.getSimpleName();
    /**
     * ：添加的控件来自布局初始化
     */
    private PullToRefreshListView mPullScrollView;
    /**
     * The ListView inside the pull-to-refresh wrapper; the header, adapter and item listener are
     * attached to it, not to the wrapper.
     */
    private ListView actualListView;
    /**
     * Header view inflated from index_content; every header control (banner, headline, search,
     * more and the three shortcuts) is looked up inside it.
     */
    private View childview;

    /**
     * ：定义普通控件
     */
    private ConvenientBanner convenientBanner;
    /**
     * Headline texts in display order, parallel to titleId: index i of both lists describes the
     * same headline.
     */
    private List<String> title;
    private TextView more;
    private AutoTextView headline;// 头条
    private LinearLayout search;//查询
    /**
     * ：list集合
     */
    private ArrayList<Integer> localImages = new ArrayList<Integer>();
    /**
     * urlList, linkarg and linktype are filled together, one entry per banner item in response
     * order, so a banner click position indexes all three.
     */
    private List<String> urlList = new ArrayList<String>();
    private List<String> linkarg = new ArrayList<String>();
    private List<String> linktype = new ArrayList<String>();
    /**
     * ：适配器
     */
    private IndexAdapter adapter;
    /**
     * ：实体
     */
    private List<IndexNews> list;
    DisplayImageOptions options;

    // 实现头条的固定字符
    private String title01 = "数据加载中";
    private String title02 = "数据加载中";
    private String title03 = "数据加载中";
    /**
     * Headline ids in the same order as title; onClick reads titleId.get(position - 1) to find the
     * headline on screen.
     */
    private List<String> titleId = new ArrayList<String>();
    private String titleID01;
    private String titleID02;
    private String titleID03;
    /**
     * Id of the headline chosen by the last headline tap; an empty value means there is nothing to
     * open.
     */
    private String id = "";
    private Timer timer;// 头条轮播
    /**
     * Index of the next headline the handler will show, so after each tick it equals the shown
     * index plus one; it stays 0 until the first rotation.
     */
    private int position = 0;
    private int positionVp = 1;
    /**
     * Built without a looper argument, so it binds to the thread that constructs the fragment; the
     * timer thread only posts to it, and the UI work happens here. Message 1 ends the pull
     * spinner; message 2 rotates the headline.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mPullScrollView.onRefreshComplete();
                    break;
                case 2:
                    // With zero or one headline nothing rotates and the text is left as it was.
                    // Example with three titles: position 0 shows title 0 and becomes 1, then
                    // title 1 (2), then title 2 (3); on the next tick 3 is not below 3, so the
                    // else branch resets to 0, shows title 0 and leaves position at 1.
                    if (title.size() > 1) {
                        if (position < title.size()) {
                            // 设置序列的顺序
                            headline.next();
                            headline.setText(title.get(position));
                            position++;
                        } else {
                            position = 0;
                            headline.next();
                            headline.setText(title.get(position));
                            position++;
                        }
                    }
                    break;
            }
        }
    };
    private LinearLayout order;
    private LinearLayout manager;
    private LinearLayout sale;
    private boolean isNull; // 是否为空
    private int size = 10;
    private int index = 0;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.index_fragment, null);
        ViewUtils.inject(this, view);
        // getRefreshableView returns the ListView wrapped by the pull-to-refresh view.
        mPullScrollView = (PullToRefreshListView) view.findViewById(R.id.index_Lv);
        actualListView = mPullScrollView.getRefreshableView();
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created first because both the response callback and the handler read it, and the
        // timer's first tick comes with no delay and calls title.size().
        title = new ArrayList<String>();

        // Its callback writes into adapter and convenientBanner, which are assigned further down
        // in this method.
        DownLoadData();

        childview = View.inflate(getActivity(), R.layout.index_content, null);
        convenientBanner = (ConvenientBanner) childview.findViewById(R.id.index_guide);
        more = (TextView) childview.findViewById(R.id.index_More);
        search = (LinearLayout) childview.findViewById(R.id.index_search);
        // 文字滚动条
        headline = (AutoTextView) childview.findViewById(R.id.headline_Tv);
        // Starts the headline rotation; the timer lives until onDestroyView cancels it.
        setHeadLine();

        // On older Android versions a header view must be added before setAdapter, so this order
        // is kept.
        // Like the pull list's own header, this one is not selectable, so the list never hands it to
        // onItemClick (where arg2 - 2 would be -1).
        actualListView.addHeaderView(childview, null, false);
        // 实体集合的初始化
        adapter = new IndexAdapter(getActivity(), list);
        actualListView.setAdapter(adapter);
        // BOTH turns on pull-down (onPullDownToRefresh, which refetches) and pull-up
        // (onPullUpToRefresh, which only ends the spinner).
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);

        // getLoadingLayoutProxy(true, false) addresses only the top loading layout, and (false,
        // true) only the bottom one, so the two groups of labels stay separate.
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // Shortcut buttons from the header; their taps arrive in onClick and are told apart by
        // view id.
        order = (LinearLayout) childview.findViewById(R.id.my_Order);
        manager = (LinearLayout) childview.findViewById(R.id.car_Manager);
        sale = (LinearLayout) childview.findViewById(R.id.sale);

        // 监听事件
        more.setOnClickListener(this);
        headline.setOnClickListener(this);
        order.setOnClickListener(this);
        manager.setOnClickListener(this);
        sale.setOnClickListener(this);
        // List taps go to onItemClick, which subtracts the two header rows from the position.
        actualListView.setOnItemClickListener(this);
        search.setOnClickListener(this);

    }

    /**
     * 设置头条
     */
    private void setHeadLine() {
        // 自动轮播
        timer = new Timer();
        // Ticks keep coming while the fragment is paused, because only onDestroyView cancels the
        // timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //子线程发送消息进行更新
                handler.sendEmptyMessage(2);
            }
        }, 0, 4000); // 开始没有延迟，每4秒钟执行一次

    }

    /**
     * 加载首页数据
     */
    private void DownLoadData() {
        // Offline: no request is sent; the toast shows and message 1 ends any pull spinner after
        // one second.
        if (NetWorkUtils.isConnected(getActivity())) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    // A response arriving after the fragment has left its activity is dropped, so
                    // the Toast and the activity starts below always have a context.
                    if (getActivity() == null) return;
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which leads to the toast branch below.
                    IndexEntity index = gson.fromJson(result, IndexEntity.class);
                    if (index == null || index.getData() == null) {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        // Message 1, delayed one second, runs onRefreshComplete on the main
                        // thread.
                        handler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    if (index.getData() != null) {
                        // Entries are appended, not replaced; each headline adds one title and one
                        // id, so the two lists keep matching indexes.
                        if (index.getData().getHeadline() != null) {
                            Log.e(Tag, "飒飒飒飒" + index.getData().getHeadline().size());
                            for (int i = 0; i < index.getData().getHeadline().size(); i++) {
                                title.add(index.getData().getHeadline().get(i).getTitle());
                                titleId.add(index.getData().getHeadline().get(i).getID());
                                Log.e(Tag, index.getData().getHeadline().get(i).getTitle());
                            }
                        }
                    }
                    // Each banner item adds its image url, link argument and link type at the same
                    // index of the three lists.
                    if (index.getData().getTop() != null){
                        for (int i = 0; i < index.getData().getTop().size(); i++) {
                            urlList.add(index.getData().getTop().get(i).getImgurl());
                            linkarg.add(index.getData().getTop().get(i).getLinkarg());
                            linktype.add(index.getData().getTop().get(i).getLinktype());
                        }
                    }
                    // The news list is replaced by the response's list and handed to the adapter,
                    // then the banner is rebuilt from urlList.
                    list = index.getData().getNews();
                    adapter.upDateRes(list);
                    setViewPager();
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=GetIndex";
                Map<String, String> map = new HashMap<String, String>();
                map.put("", "");
                util.postRequest(url, map);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(1, 1000);
        }

    }

    /**
     * 刷新首页数据
     */
    private void UpDataIndex() {
        // Same request as DownLoadData, but headlines and banner lists are replaced rather than
        // appended, and a successful response also sends message 1 to end the pull-down spinner.
        if (NetWorkUtils.isConnected(getActivity())) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    if (getActivity() == null) return;
                    Gson gson = new Gson();
                    IndexEntity index = gson.fromJson(result, IndexEntity.class);
                    if (index == null || index.getData() == null) {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    }

                    // With fewer than three headlines, title and titleId keep their earlier
                    // contents and the rotation goes on showing them.
                    if (index.getData().getHeadline() != null) {
                        // Only the first three headlines are shown, and only when at least three
                        // arrive. title and titleId are both cut to exactly these three, so index
                        // i of each still describes the same headline.
                        if (index.getData().getHeadline().size() > 2) {
                            title01 = index.getData().getHeadline().get(0).getTitle();
                            title02 = index.getData().getHeadline().get(1).getTitle();
                            title03 = index.getData().getHeadline().get(2).getTitle();

                            titleID01 = index.getData().getHeadline().get(0).getID();
                            titleID02 = index.getData().getHeadline().get(1).getID();
                            titleID03 = index.getData().getHeadline().get(2).getID();

                            // add(0..2) on the emptied list simply appends in order; without the
                            // clear, add(0, ...) would insert in front of the old ids and shift
                            // them.
                            titleId.clear();
                            titleId.add(0, titleID01);
                            titleId.add(1, titleID02);
                            titleId.add(2, titleID03);

                            // position may now exceed the new size, e.g. 5 against 3 titles:
                            // onClick's bound check then yields the wait toast until the next
                            // tick's else branch resets position to 0.
                            title.clear();
                            title.add(0, title01);
                            title.add(1, title02);
                            title.add(2, title03);
                        }
                    }

                    // The three lists are cleared only when the response has a banner list;
                    // otherwise the old banner entries stay and setViewPager shows them again.
                    if (index.getData().getTop() != null) {
                        urlList.clear();
                        linkarg.clear();
                        linktype.clear();
                        for (int i = 0; i < index.getData().getTop().size(); i++) {
                            urlList.add(index.getData().getTop().get(i).getImgurl());
                            linktype.add(index.getData().getTop().get(i).getLinktype());
                            linkarg.add(index.getData().getTop().get(i).getLinkarg());
                        }
                    }

                    // The news list is read from this response, as the first load does.
                    list = index.getData().getNews();
                    adapter.upDateRes(list);
                    setViewPager();
                    // Ends the pull-down spinner one second after the new data is in place.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=GetIndex";
                Map<String, String> map = new HashMap<String, String>();
                map.put("", "");
                util.postRequest(url, map);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onClick(View v) {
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
                Toast.makeText(getActivity(), "图片", Toast.LENGTH_LONG).show();
                break;
            case R.id.index_search:
                StartActivityUtils.jump(getActivity(), SearchActivity.class, false);
                break;
            case R.id.headline_Tv:
                // 头条尚未轮播到有效条目时按未加载处理
                id = position > 0 && position <= titleId.size() ? titleId.get(position - 1) : "";
                if (!id.equals("")) {
                    Intent intent = new Intent(getActivity(), IndexInfoActivity.class);
                    // INDEX carries the headline id; list item taps send the same two extras.
                    intent.putExtra("INDEX", id);
                    intent.putExtra("Indexs", "1");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Toast.makeText(getActivity(), "等待加载数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.index_More:
                StartActivityUtils.jumFragment(getActivity(), IndexMoreInfoActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Row 0 is the pull list's own header and row 1 is childview, so the first news row
        // arrives as arg2 2; e.g. arg2 5 reads adapter item 3.
        String carId = ((IndexNews) adapter.getItem(arg2 - 2)).getCarId();
        Intent intent = new Intent(getActivity(), IndexInfoActivity.class);
        intent.putExtra("INDEX", carId);
        intent.putExtra("Indexs", "1");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Pull-down refetches everything; the spinner stops when UpDataIndex sends message 1.
        UpDataIndex();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up loads nothing: it only ends the spinner after one second, so the list changes
        // only through pull-down.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Runs after every successful response: sets up the image loader, sets the banner pages first
     * from localImages (with the indicator dots) and then from urlList, and installs the page and
     * click listeners again.
     */
    private void setViewPager() {
        initImageLoader();
        convenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localImages)
                .setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_focus});

        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, urlList);

        // The three page-change callbacks in this class are empty.
        convenientBanner.setOnPageChangeListener(this);
        // The tapped item's linktype picks the target: "1" IndexInfoActivityH5 with INDEXTOP, "2"
        // CarYuanInfoActivity with carSourID, "3" FindAllCarLibInfoActivity with ID, "4"
        // CarSellerHomeWorkerActityextends with friendId and jumpInfo "1", "5" IndexInfoActivity
        // with INDEX; any other value does nothing. Example: linktype ["2","5"] and a tap on
        // position 1 opens IndexInfoActivity with linkarg.get(1).
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (linktype
                        .get(position).equals("1")) {
                    Intent intent = new Intent(getActivity(), IndexInfoActivityH5.class);
                    intent.putExtra("INDEXTOP", linkarg.get(position));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(
                            R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (linktype.get(position).equals("2")) {
                    Intent intent01 = new Intent(getActivity(),
                            CarYuanInfoActivity.class);
                    intent01.putExtra("carSourID", linkarg.get(position));
                    getActivity().startActivity(intent01);
                    getActivity().overridePendingTransition(
                            R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (linktype.get(position).equals("3")) {
                    Intent intent02 = new Intent(getActivity(),
                            FindAllCarLibInfoActivity.class);
                    intent02.putExtra("ID", linkarg.get(position));
                    getActivity().startActivity(intent02);
                    getActivity().overridePendingTransition(
                            R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (linktype.get(position).equals("4")) {
                    Intent intent03 = new Intent(getActivity(),
                            CarSellerHomeWorkerActityextends.class);
                    intent03.putExtra("friendId", linkarg.get(position));
                    intent03.putExtra("jumpInfo", "1");
                    getActivity().startActivity(intent03);
                    getActivity().overridePendingTransition(
                            R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (linktype.get(position).equals("5")) {
                    Intent intent04 = new Intent(getActivity(), IndexInfoActivity.class);
                    Log.e(Tag, "lunbotu----"+ linkarg.get(position));
                    intent04.putExtra("INDEX", linkarg.get(position));
                    getActivity().startActivity(intent04);
                    getActivity().overridePendingTransition(
                            R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });
    }

    /**
     * 本地图片加载器
     */
    public class LocalImageHolderView implements Holder<Integer> {
        /**
         * One holder per banner page; createView must run before UpdateUI, because UpdateUI writes
         * into the ImageView created there.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to the view on both axes, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data is a drawable resource id taken from localImages.
            imageView.setImageResource(data);
        }
    }

    private void initImageLoader() {

        // Every display call caches the bitmap in memory and on disk unless it passes its own
        // options.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();


        // Keeps one size of each image in memory, names disk files by MD5 of the url and loads
        // newest requests first (LIFO), at thread priority 3.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // ImageLoader is a process-wide singleton; after the first init, later calls leave the
        // first configuration in place, so the calls from each setViewPager change nothing.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 开始自动翻页
     */
    @Override
    public void onResume() {
        super.onResume();
        // Pages turn every 5000 ms only between onResume and onPause, where stopTurning halts
        // them.
        convenientBanner.startTurning(5000);
    }

    /**
     * 停止自动翻页
     */
    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * 停止头条轮播
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData starts a new timer for each new view, so this view's timer ends with it.
        timer.cancel();
    }

}
