/*
 * Shows a car dealer's home page: a header with the dealer's image, company name, address and car
 * count, above a pull-to-refresh list of that dealer's cars. onCreate reads the dealer's userID
 * from the intent and calls downLoadData. When that header reply carries the success message, it
 * calls downLoadData1 to fetch page 1 of the car list. Pull down calls downLoad to replace the
 * list with page 1, and pull up calls upLoad to append the next page; all three share PageIndex,
 * isNull and the ID list, which must keep the same order as the adapter's rows. Tapping a row
 * opens that car's detail screen, and tapping the header image offers a dialog for changing the
 * background.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.CarSellAdapter;
import com.fenvinex.tbw.bean.CarDealerHomeEntity;
import com.fenvinex.tbw.bean.CompanCarSourListEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车商主页
 */
@ContentView(R.layout.car_seller_worker2)
public class CarSellerWorkerActivity extends FragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private final String Tag = CarSellerWorkerActivity.class.getSimpleName();
    @ViewInject(R.id.seller_back)
    private LinearLayout back;
    @ViewInject(R.id.background1)
    private ImageView background1;
    /**
     * Holds the image returned by the change-background screen in onActivityResult.
     */
    private Bitmap bitmap;
    /**
     * Built on the first call to getDialog and reused after that.
     */
    private AlertDialog dialog;
    @ViewInject(R.id.seller_name)
    private TextView name;
    @ViewInject(R.id.carsell_list)
    private PullToRefreshListView PullScrollView;
    @ViewInject(R.id.num)
    private TextView num;
    @ViewInject(R.id.companyName)
    private TextView companyName;
    @ViewInject(R.id.companyAdress)
    private TextView companyAdress;
    /**
     * Dealer whose page is shown; it is sent as OtherID in the header request and as CarDealerID
     * in every list request.
     */
    private String userID;
    private CarSellAdapter adapter;
    private List<String> list;
    private DisplayImageOptions option;
    /**
     * Car count text from the header reply; it stays "0" until a successful reply arrives.
     */
    private String CarNum = "0";
    /**
     * Last page requested. It starts at 1, each pull-up raises it before upLoad, and upLoad lowers
     * it again when the request fails, so after page 2 fails it is back to 1.
     */
    private int PageIndex = 1;
    private String PageSize = "10";
    /**
     * Set by upLoad when a page reply does not carry the success message, and cleared by a later
     * successful upLoad or by downLoad.
     */
    private boolean isNull;
    /**
     * Car source IDs in the same order as the adapter's rows, so a tapped row's position can be
     * mapped back to its ID.
     */
    private List<String> ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        num.getPaint().setFakeBoldText(true);
        back.setOnClickListener(this);
        background1.setOnClickListener(this);
        option = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.pic)
                .showImageOnFail(R.drawable.pic)
                .cacheInMemory(true)
                .build();
        userID = getIntent().getStringExtra("userID");
        // The adapter and the ID list must exist before downLoadData, because its chained reply
        // adds rows to both.
        initViewPage();
        downLoadData();


        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    private void initViewPage() {
        adapter = new CarSellAdapter(this);
        ID = new ArrayList<>();
        PullScrollView.setAdapter(adapter);
        // Enabling both directions lets onRefresh tell a pull down from a pull up by which of
        // header or footer is shown.
        PullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        PullScrollView.setOnRefreshListener(this);
        PullScrollView.setOnLastItemVisibleListener(this);
        //下拉时的文字描述
        PullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        PullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        PullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        //上拉加载时的文字描述
        PullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        PullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        PullScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CarSellerWorkerActivity.this, CarYuanInfoActivity.class);
                // The list's position counts the pull-to-refresh header row, so the first car is
                // at position 1 and at index 0 of ID.
                intent.putExtra("carSourID", ID.get(position - 1));
                System.out.println("车商主页：" + ID.get(position - 1));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });


    }


    //处理点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seller_back:
                onBackPressed();
                break;
            case R.id.background1:
                getDialog();
                break;


        }

    }

    //实例化dialog
    public void getDialog() {
        // The dialog is created only once; later taps show the same instance.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"更改背景图片", "取消"}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                Intent intent = new Intent(CarSellerWorkerActivity.this, ChangeBackgroundActivity.class);
                                startActivityForResult(intent, 1);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            }
                        }
                    }).create();
        }
        // Guards against showing the dialog twice when the image is tapped again while it is open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 退出
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * 更换背景图片后显示返回的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 is taken as a new background; the image is read from the
        // "bitmap" parcelable extra.
        if (resultCode == 1) {
            bitmap = (Bitmap) data.getExtras().getParcelable("bitmap");
            background1.setImageBitmap(bitmap);

        }
    }


    /**
     * 下载数据
     */
    public void downLoadData() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    Log.e(Tag, "车源主页获取数据-----" + result);
                    Gson gson = new Gson();
                    CarDealerHomeEntity car = gson.fromJson(result, CarDealerHomeEntity.class);
                    // Every header field is read from the first element of the top list; a
                    // different message only shows a toast and loads no car list.
                    if (car != null && car.getMsg().equals("获取数据成功")) {
                        ImageLoader.getInstance().displayImage(car.getData().getTop().get(0).getHeadImgThumb(), background1, option);
                        companyName.setText(car.getData().getTop().get(0).getCompanyName());
                        companyAdress.setText(car.getData().getTop().get(0).getAddress());
                        CarNum = car.getData().getTop().get(0).getCarNum();
                        num.setText(CarNum);
                        name.setText(car.getData().getTop().get(0).getCompanyName());
                        // The car list is first requested only after the header has loaded
                        // successfully.
                        downLoadData1();
                    } else {
                        Toast.makeText(CarSellerWorkerActivity.this, "服务器异常，获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            try {

                String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarDealerHome";
                Map<String, String> map = new HashMap<String, String>();
                // The dealer ID here is the logged-in user's stored uid, and OtherID is the dealer
                // being viewed.
                map.put("CarDealerID", SPManager.getString(this, "uid", null));
                map.put("OtherID", userID);

                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        if (PullScrollView.isHeaderShown()) {
            // 下拉刷新
            System.out.println("下拉刷新");
            // The toast below appears as soon as the pull happens, not after the reload reply.
            downLoad();
            Toast.makeText(this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
        } else if (PullScrollView.isFooterShown()) {
            //上拉加载
            System.out.println("上拉加载");
            // isNull is set by upLoad when a page reply is not a success message. Once it is set,
            // pull-up stops requesting pages until a pull down reloads page 1.
            if (isNull == false) {
                // Advance before the request; upLoad sends the new PageIndex and lowers it again
                // when it fails, e.g. page 1 becomes 2 and returns to 1 on no answer.
                PageIndex++;
                upLoad();
            } else {
                Toast.makeText(this, "全部数据已加载完", Toast.LENGTH_SHORT).show();
            }
        }
        // Closes the refresh indicator about one second after any pull, even when no request was
        // sent or its reply is still pending.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 第一次获取数据
     */
    public void downLoadData1() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    Log.e(Tag, result);
                    // The indicator closes before parsing, so it closes whatever the reply holds.
                    PullScrollView.onRefreshComplete();
                    Gson gson = new Gson();
                    final CompanCarSourListEntity car = gson.fromJson(result, CompanCarSourListEntity.class);

                    // Here an empty page or no answer is treated as a failure and only shows a
                    // toast, with nothing added.
                    if (car != null && car.getData().size() != 0) {

                        for (int i = 0; i < car.getData().size(); i++) {
                            // IDs are added in the same order as the rows given to addRes, keeping
                            // positions aligned.
                            ID.add(car.getData().get(i).getID());
                        }
                        adapter.addRes(car.getData());
                    } else {
                        Toast.makeText(CarSellerWorkerActivity.this, "服务器异常，获取数据失败", Toast.LENGTH_SHORT).show();
                    }


                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CompanCarSourList";
                Map<String, String> map = new HashMap<>();
                map.put("PageSize", PageSize);
                // PageIndex is 1 when this runs from onCreate, so this fetches the first page.
                map.put("PageIndex", PageIndex + "");
                map.put("CarDealerID", userID);
                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            // Without a connection no reply will arrive to close the indicator, so it is closed
            // here.
            PullScrollView.onRefreshComplete();
        }

    }

    /**
     * Message 1 closes the pull-to-refresh indicator; onRefresh posts it with a one-second delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PullScrollView.onRefreshComplete();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void upLoad() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    PullScrollView.onRefreshComplete();
                    Gson gson = new Gson();
                    CompanCarSourListEntity car = gson.fromJson(result, CompanCarSourListEntity.class);
                    // No answer leaves the page to the next pull-up.
                    if (car == null) {
                        // Undoes the increment made in onRefresh, so the next pull-up asks for the
                        // same page again.
                        PageIndex--;
                    } else if (car.getMsg().equals("获取数据成功")) {
                        // 保持ID列表与列表项位置一致
                        for (int i = 0; i < car.getData().size(); i++) {
                            ID.add(car.getData().get(i).getID());
                        }
                        adapter.addRes(car.getData());
                        isNull = false;
                    } else {
                        // Any reply that is not the success message marks the list as fully
                        // loaded, so later pull-ups only show a toast.
                        isNull = true;
                    }
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CompanCarSourList";
                Map<String, String> map = new HashMap<>();
                map.put("PageSize", PageSize);
                map.put("PageIndex", PageIndex + "");
                map.put("CarDealerID", userID);
                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            PullScrollView.onRefreshComplete();
            // Without a connection the page was never fetched, so the increment from onRefresh is
            // undone here too.
            PageIndex--;
        }
    }

    public void downLoad() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {

                    PullScrollView.onRefreshComplete();
                    Gson gson = new Gson();
                    CompanCarSourListEntity car = gson.fromJson(result, CompanCarSourListEntity.class);
                    // 列表被替换，ID列表和页数也重新开始；没有返回时都保留
                    if (car != null) {
                        // Any reply replaces the list: paging restarts at 1, pull-up is allowed
                        // again and the ID list is cleared so its indices restart at 0 with the
                        // new rows.
                        PageIndex = 1;
                        isNull = false;
                        ID.clear();
                        for (int i = 0; i < car.getData().size(); i++) {
                            ID.add(car.getData().get(i).getID());
                        }
                        adapter.upDateRes(car.getData());
                    }
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CompanCarSourList";
                Map<String, String> map = new HashMap<>();
                map.put("PageSize", PageSize);
                // Page 1 is sent as a literal, while PageIndex is reset only when the reply
                // arrives.
                map.put("PageIndex", "1");
                map.put("CarDealerID", userID);
                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            PullScrollView.onRefreshComplete();
        }
    }
}
