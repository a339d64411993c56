/*
 * Collects the server roots and the endpoint paths the app sends requests to. Most entries are
 * relative, a handler name plus an action query parameter, and a caller builds the full URL by
 * putting a base in front, as CHomeSearchFragment does with BASE_URL_PATH plus GetCarFindLists.
 * QnToke, About and Agreement are already complete, so putting a base in front of them would
 * repeat the host. GetCity and GetNewsInfo end in "=" and expect the caller to append an id. The
 * last group ends in "/" and holds path prefixes rather than handler actions.
 */
package com.fenvinex.tbw.constant;

/**
 * 描述：访问服务器的URL集合
 */
public class RequestUrlPaths {
	/** 接口地址 */
	 public static final String BASE_QINIU_PATH = "http://cdn.app.example/";
	/**
	 * Ends in "/" while the relative entries start without one, so plain concatenation gives
	 * exactly one separator: BASE_URL_PATH plus Login yields the WebService root followed by
	 * LoginService.ashx/?action=Login. QnToke is built from this value when the class loads, so it
	 * follows any change made here.
	 */
	public static final String BASE_URL_PATH = "http://203.0.113.10:9000/WebService/";
	/**
	 * Uses the same WebService path as BASE_URL_PATH but a different host and port, so a relative
	 * entry joined to it reaches a different server.
	 */
	public static final String BASE_CHAT_PATH = "http://chat.app.example:9004/WebService/";
	/**
	 * Same host and port as BASE_URL_PATH but with the WebMobile path. About and Agreement spell
	 * out this same prefix in full rather than being built from it, so changing the host here
	 * leaves those two unchanged and they must be edited separately.
	 */
	public static final String BASE_WEBVIEW_PATH = "http://203.0.113.10:9000/WebMobile/";
	/**获取七牛Token*/
	public static final String QnToke= BASE_URL_PATH+"TBService.ashx?action=QnToke";
	/** 广告  */
	public static final String FirstGuide = "LoginService.ashx/?action=GetBootPages";
	/**
	 * FirstGuide and Splash reach the same LoginService handler and differ only in action. Most
	 * entries use the "ashx/?action=" form, while the TBMessage entries, QnToke and SureOrder use
	 * "ashx?action="; keep each string in its own form when editing.
	 */
	public static final String Splash = "LoginService.ashx/?action=GetStartPages";
	/** 用户登录  */
	public static final String Login = "LoginService.ashx/?action=Login";
	/**发送短信 */
	public static final String Sms = "LoginService.ashx/?action=GetCheckCode";
	/**忘记密码 */
	public static final String ForgetPwd = "LoginService.ashx/?action=ForgetPwd";
	/**个人注册 */
	public static final String RegPerson = "LoginService.ashx/?action=RegisterPerson";
	/**企业注册 */
	public static final String RegCom = "LoginService.ashx/?action=RegisterEnterprice";
	
	/**用户留言反馈*/
	public static final String FeedBack = "TBService.ashx/?action=Feedback";
	
	/**车源搜索*/
	public static final String  CarSourSearch = "CarSourService.ashx/?action=CarSourSearch";
	/**企业车源列表*/
	public static final String GetCompanCarSourList = "CarSourService.ashx/?action=CompanCarSourList";
	  /**设置车源相关进展说明 */
	 public static final String SearchCorrelative = "CarSourService.ashx/?action=SearchCorrelative"; 
	/**查询品牌 */
	 public static final String Brand = "CarSourService.ashx/?action=GetBrands";
	/**重置密码 */
	public static final String UpdatePwd= "LoginService.ashx/?action=UpdatePwd";
	/**修改个人信息 */
	public static final String UpdatePede = "TBService.ashx/?action=UpdatePede";
	/**车源库查询  */
	public static final String GetCarLib = "CarSourService.ashx/?action=CarSourList";
	/** 首页  */
	public static final String Index = "TBService.ashx/?action=GetIndex";
	/**省*/
	public static final String AllProvince = "CarSourService.ashx/?action=AllProvince";
	/**市*/
	public static final String GetCity = "CarSourService.ashx/?action=GetCity&&ProvinceID=";
	/**车系*/
	public static final String GetCarSeries = "CarSourService.ashx/?action=CarSeries";
	/**车型*/
	public static final String GetCarModes = "CarSourService.ashx/?action=CarModes";
	/*车况*/
	public static final String GetStateType = "CarSourService.ashx/?action=StateType";
	/**外色*/
	public static final String GetOutsideColor = "CarSourService.ashx/?action=OutsideColor";
	/**内色*/
	public static final String GetInsdeColor = "CarSourService.ashx/?action=InsdeColor";
	/**获取新闻详情  */
	public static final String GetNewsInfo = "NewsDetail.aspx?NewsId=";
	/**上传头像 */
	public static final String ChangeImg = "TBService.ashx/?action=UpHeadimg";
	
	/**系统推送服务器  */
	public static final String SystemPush = "TBService.ashx/?action=SystemPush";
	/**个人信息  */
	public static final String PersonInfo = "TBService.ashx/?action=PersonalDetails";
	
	/**关于我们*/ 
	public static final String About = "http://203.0.113.10:9000/WebMobile/AboutWeTB.html"; 
	/**服务协议*/  
	public static final String Agreement = "http://203.0.113.10:9000/WebMobile/TBAgreement.html"; 
	/**所有的报价列表*/
	public static final String AllFindCarOffer = "CarFindService.ashx/?action=AllFindCarOffer";
	/**调板报价列表*/
	public static final String FindCarOffer = "CarFindService.ashx/?action=FindCarOffer";
	//新闻
	public static final String GetNewsList = "TBService.ashx/?action=GetNewsList";
	
	/**系统推荐车源*/
	public static final String SysCarSourPush = "TBService.ashx/?action=SysCarSourPush";
	/**判断是否报价*/
	public static final String FindCarOfferDetail = "CarFindService.ashx/?action=FindCarOfferDetail";
	/**取消订单接口*/
	public static final String CancelOrder = "TBService.ashx/?action=CancelOrder";
	/**删除车源*/
	public static final String DeleCar = "CarSourService.ashx/?action=DeleCar";
	/**获取合同订单文件接口*/
	public static final String GetOrderFile = "TBService.ashx/?action=GetOrderFile";
	/**上传合同接口*/
	public static final String AddOrderFile = "TBService.ashx/?action=AddOrderFile";
	/**修改合同接口*/
	public static final String UpOrderFile = "TBService.ashx/?action=UpOrderFile";
	/**车商主页*/
	public static final String  GetCarDealerHome= "CarSourService.ashx/?action=CarDealerHome";
	/**我发布的车源*/
	public static final String  MyCarSourList= "CarSourService.ashx/?action=MyCarSourList";
	/**下单*/
	public static final String SubCarOrder= "TBService.ashx/?action=SubCarOrder";
	/**订单列表*/
	public static final String MyCarOrderYesList= "TBService.ashx/?action=MyCarOrderYesList";
	/**申请列表（需确认）*/
	public static final String MyCarOrderNoList= "TBService.ashx/?action=MyCarOrderNoList";
	/**支付宝支付*/
	public static final String ALPAY= "TBService.ashx/?action=GetZFBPay";
	/**我的找车*/
	public static final String  GetMyCarFindLists= "CarFindService.ashx/?action=MyCarFindLists";
	/**订单详情接口*/
	public static final String CarOrderDetail = "TBService.ashx/?action=CarOrderDetail";
	/**确认合同接口*/
	public static final String SureOrder = "TBService.ashx?action=OrderOK";
	/**更新车源*/
	public static final String UpdateCar = "CarSourService.ashx/?action=UpdateCar";
	/**报价列表*/
	public static final String  MyFindCarOffer= "CarFindService.ashx/?action=MyFindCarOffer";
	/**删除报价*/
	public static final String  DeleFindCarOffer= "CarFindService.ashx/?action=DeleFindCarOffer";
	/**出售车源查询*/
	public static final String  GetCarSourDetail= "CarSourService.ashx/?action=CarSourDetail";
	/**添加好友*/
	public static final String  Addfriend= "TBMessage.ashx?action=OpenimUsersAddApply";
	/**好友申请列表*/
	public static final String  Newfriend= "TBMessage.ashx?action=OpenimFriendApplyList";
	/**同意申请*/
	public static final String  Agreefriend= "TBMessage.ashx?action=OpenimUserFriendAgree";
	/**好友列表*/
	public static final String  Getfriend= "TBMessage.ashx?action=OpenimUserFriends";
	/**删除好友*/
	public static final String  DelectFriend= "TBMessage.ashx?action=OpenimUserFriendDelete";
	/**修改备注*/
	public static final String  Upremark= "TBMessage.ashx?action=OpenimFriendUpdate";
	/**查找用户*/
	public static final String  Searchfriend= "TBMessage.ashx?action=OpenimUserSearch";
	/**判断手机号码是否注册*/
	public static final String  IsPhoneRe= "LoginService.ashx/?action=IsMobileRe";
	/**判断是否认证接口*/
	public static final String  IsUserRZ= "TBService.ashx/?action=IsUserRZ";
	/**系统推送已找车源*/
	public static final String  SysFindCarPush= "TBService.ashx/?action=SysFindCarPush";
	/**销售区域*/
	public static final String  SaleArea= "TBService.ashx/?action=SaleArea";
	/**更新找车信息*/
	public static final String  UpdateFindCar= "CarFindService.ashx/?action=UpdateFindCar";
	/**发布找车信息*/
	public static final String  ReleaseCarFind= "CarFindService.ashx/?action=ReleaseCarFind";
	/**更新报价*/
	public static final String  UpdataFindCarOffer= "CarFindService.ashx/?action=UpdateFOffer";
	/**删除找车信息*/
	public static final String  DeleFindCar= "CarFindService.ashx/?action=DeleFindCar";
	/**发布车源*/
	public static final String  SendCar= "CarSourService.ashx/?action=ReleaseOptions";
	/**获取寻车列表*/
	public static final String  GetCarFindLists= "CarFindService.ashx/?action=CarFindLists";
	/**查询寻车详情*/
	public static final String  GetCarFindDetail= "CarFindService.ashx/?action=CarFindDetail";
	/**查询品牌相关的车系的编号*/
	public static final String  GetBrand= "CarSourService.ashx/?action=CarsBrands";
	/**微信支付**/
	public static final String WXPAY = "TBService.ashx/?action=GetWXPay";
	
	/**车源图片上传**/
	public static final String CarsourceImage="carsource/";
	/**车主认证**/
	public static final String CertImage="user/cert/";
	/**头像图片上传**/
	public static final String HeadImage="user/head/";
	/**合作协议**/
	public static final String ContractImage="order/contract/";
	/**订单传car**/
	public static final String OrderCarsourceImage="order/carsource/";
	/**视频**/
	public static final String Video="order/video/";
}
