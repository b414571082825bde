/*
 * Holds the app's shared values in one place: request parameter and intent extra keys, relative
 * server endpoint paths, list, tag, menu and request-code ids, order and refund states, layout
 * style keys, colours, formats and storage paths. Every member is a static field and the class has
 * no methods, so callers read the values directly by class name and never need an instance. The
 * static final primitives and String literals are compile-time constants, which Java copies into
 * each caller when it compiles. Changing such a value therefore takes effect only in classes that
 * are recompiled after the change. Several keys and codes share the same value, and they are noted
 * where declared.
 */
package com.evvovio.appplatform.application;

/**
 * There is no explicit constructor, so Java supplies a public no-argument one, but an instance
 * would carry no state because every field is static.
 */
public class AppGrobalVars {
	
	public static final int LDPI_SCREEN_WIDTH = 480;
	
	public static final int MDPI_SCREEN_WIDTH = 720;
	
	
	
	/**
	 * Lowercase key "applyid"; string keys match case-sensitively, so it is not interchangeable
	 * with camel-case keys such as "orderId" further down.
	 */
	public static final String G_APPLYID = "applyid";
	 //退款状态
	public static final String G_APPLY_STATE_PROCESSING= "processing";  //处理中
	/**
	 * This holds the same text "refund" as G_APPLY_REFUND, so a received "refund" string cannot
	 * tell a refund state from a refund application type by value alone; context must decide.
	 */
	public static final String G_APPLY_STATE_REFUND= "refund";   //退货
	public static final String G_APPLY_STATE_AGREED= "agreed";    //已同意
	public static final String G_APPLY_STATE_REJECTED= "rejected";  //已拒绝
	
	//售后申请类型
	public static final String G_APPLY_REFUND= "refund";   //申请退款
	/**
	 * With G_APPLY_REFUND this gives two application types, "refund" and "returngood"; the
	 * refund-state strings above are a separate set that happens to reuse "refund".
	 */
	public static final String G_APPLY_RETURNGOOD= "returngood";    //申请退货
	
	/** USER CREATE ADDRESS REQUEST CODE */
	public static final int G_USER_ADD_ADDRESS = 10003;
	
	/** USER CENTER REQUEST CODE */
	public static final int G_USER_LOGIN_REQUESTCODE = 10001;
	
	/** BRAND REQUEST CODE */
	public static final int G_USER_BRAND_REQUESTCODE = 10002;
	
	/* DATABASE */
	/**
	 * DATABASE NAME OF RECEIVE SEARCH
	 */
	public static final String DB_NAME_SEARCH = "search.db";
	
	/**
	 * DATABASE NAME OF PUSH MESSAGES
	 */
	public static final String DB_NAME_PUSH = "push.db";
	/**
	 * Plain string keys; VERSION is the bare word "version", while the request parameter for the
	 * app version uses "appVersion", so the two are not interchangeable.
	 */
	public static final String PUSH_MESSAGE_API_KEY = "api_key";
	public static final String PUSH_MESSAGE_BIND_FLAG = "bind_flag";
	public static final String VERSION = "version";
	
	
	/**
	 * The list-type ids run from 24 down to 0 and are all distinct, with 11 left unassigned, so
	 * they can serve together as case labels in one switch; adding a new type needs a value not
	 * already taken here.
	 */
	public static final int G_LISTVIEW_PRODUCTLIST = 24;
	public static final int G_LISTVIEW_RECOMTAGGOODLIST = 23;
	public static final int G_LISTVIEW_COMPANYLIST = 22;
	public static final int G_LISTVIEW_ROOMLIST = 21;
	public static final int G_LISTVIEW_SHOPCOMMENT = 20;//商品的评论
	public static final int G_LISTVIEW_MYSHOPCOMMENT = 19; //我的点评
	public static final int G_LISTVIEW_CLASSIFY = 18;
	public static final int G_LISTVIEW_COLLECT = 17;
	public static final int G_LISTVIEW_COUPONS = 16;//优惠券可用商品
	public static final int G_LISTVIEW_ORDER = 15;//订单列表
	public static final int G_LISTVIEW_MY_COUPONS = 14;//我的券
	public static final int G_LISTVIEW_ADDRESS = 13;//用户地址
	public static final int G_LISTVIEW_NEW = 12; //新品
	public static final int G_LISTVIEW_SEARCH_ARTICLE = 10;//搜索
	public static final int G_LISTVIEW_HOTEL_ORDER = 9;  //酒店订单
	public static final int G_LISTVIEW_ARTICOMMENT = 8;  //点评
	public static final int G_LISTVIEW_ARTICLEREVIEW = 7;  //文章
	public static final int G_LISTVIEW_ARTICLESTORE = 6;  //文章收藏
	public static final int G_LISTVIEW_PUSH_MESSAGE = 5;
	public static final int G_LISTVIEW_PHOTO_ALBUM = 4;
	public static final int G_LISTVIEW_360PANORAMIC = 3;
	public static final int G_LISTVIEW_ARTICLE = 2;
	public static final int G_LISTVIEW_CATEGORY = 1;
	public static final int G_LISTVIEW_DEFAULT = 0;
	
	
	/**
	 * Paging defaults: current page and page total both start at 1, while total records start at
	 * 0, so a fresh state reports one page even before any record is counted; 8 is the default
	 * page size.
	 */
	public static final int G_DEFAULT_ROOTPARENTID = 0;
	public static final int G_DEFAULT_TOTALRECORDS = 0;
	public static final int G_DEFAULT_PAGETOTAL = 1;
	public static final int G_DEFAULT_CURRENTPAGE = 1;
	public static final int G_DEFAULT_PAGECOUNT = 8;
	
	/**
	 * Default count of 1, the same value as G_DEFAULT_CURRENTPAGE and DEFAULT_NUM_ONE but declared
	 * separately, so changing one leaves the others at 1.
	 */
	public static final int G_DEFAULT_COUNT = 1;
	
	/**
	 * -1 differs from the root parent id 0 above, so a default id never equals the root parent
	 * value.
	 */
	public static final int G_DEFAULT_ID = -1;
	
	
	public static final int G_BACKREPEATMAX = 2;
	
	public static final int G_DEFAULT_ADDRESS = 1;
	
	public static final int G_REVIEW_MIN_CONTENT = 5;
	
	public static final int G_HTTPREQSTATE_OK = 1;

	public static final int G_RQF_PAY = 9000;
	
	/**
	 * Hotel id key is the generic "id"; any other use of an "id" key in the same map or bundle
	 * would overwrite it.
	 */
	public static final String G_HOTEL_ID = "id";
	
	
	/**
	 * Request parameter names are sent as written and compared case-sensitively, so "articleId"
	 * and a lowercase "articleid" would be different keys.
	 */
	public static final String G_REQUEST_PARAM_ARTICLEID = "articleId";
	public static final String G_REQUEST_PARAM_VERSION_CODE = "appVersion";
	public static final String G_REQUEST_PARAM_KEY = "key";
	public static final String G_REQUEST_PARAM_PHONENUM = "phoneNum";
	public static final String G_REQUEST_PARAM_USERID = "userId";
	public static final String G_REQUEST_PARAM_REVIEWMSG = "reviewMsg";
	public static final String G_REQUEST_PARAM_REVIEWID = "reviewId";
	/**
	 * Three user-id spellings live side by side: "user_id" here, "userid" on the next line and
	 * "userId" under G_REQUEST_PARAM_USERID, and G_USERID repeats "userid"; each endpoint must get
	 * the one it expects.
	 */
	public static final String G_REQUEST_PARAM_USER_ID = "user_id";
	public static final String G_REQUEST_PARAM_USER_IID = "userid";
	public static final String G_REQUEST_PARAM_USER_NAME = "user_name";
	public static final String G_REQUEST_PARAM_CONTENT = "content";
	public static final String G_REQUEST_PARAM_PANORAID = "panoraId";
	/**
	 * G_REQUEST_PARAM_EMAIL and G_REQUEST_PARAM_EAMIL both hold "email", so putting both into one
	 * parameter map leaves a single entry, the one written last.
	 */
	public static final String G_REQUEST_PARAM_EMAIL = "email";
	public static final String G_REQUEST_PARAM_NAME = "name";
	public static final String G_REQUEST_PARAM_EAMIL = "email";
	public static final String G_REQUEST_PARAM_PROBLEMSCREENSHOT = "problemScreenShot";
	public static final String G_REQUEST_PARAM_EMAIL_CONTENT = "emailContent";
	public static final String G_REQUEST_PARAM_EMAIL_TITLE = "emailTitle";
	public static final String G_REQUEST_PARAM_EMAIL_ADDR = "emailAddr";
	public static final String G_REQUEST_PARAM_PASSWORD = "password";
	public static final String G_REQUEST_PARAM_USERNAME = "username";
	public static final String G_REQUEST_PARAM_OLDPASSWORD = "oldpassword";
	public static final String G_REQUEST_PARAM_OPERATION = "operation";
	public static final String G_REQUEST_PARAM_SPEECH = "speech";
	public static final String G_REQUEST_PARAM_USERIMG = "userImg";
	public static final String G_REQUEST_PARAM_KEYWORD = "keyword";
	public static final String G_REQUEST_PARAM_PARENTID = "parentId";
	public static final String G_REQUEST_PARAM_TOKEN = "token";
	public static final String G_REQUEST_PARAM_MSG = "msg";
	public static final String G_REQUEST_PARAM_TYPEID = "typeId";
	/**
	 * "currentPage" and "pageRecords" are camel case; G_REQUEST_APPLY_PARAM_CURRENT and
	 * G_REQUEST_APPLY_PARAM_PAGERECORDS use the lowercase "currentpage" and "pagerecords", so the
	 * two pairs are not interchangeable.
	 */
	public static final String G_REQUEST_PARAM_CURRENTPAGE = "currentPage";
	public static final String G_REQUEST_PARAM_PAGERECORDS = "pageRecords";
	public static final String G_REQUEST_PARAM_ORDERTYPE = "ordertype";
	public static final String G_REQUEST_PARAM_ORDERFIELD = "orderfield";
	public static final String G_REQUEST_PARAM_ALBUMID = "albumId";
	public static final String G_REQUEST_PARAM_NAVID = "navId";
	public static final String G_REQUEST_PARAM_POSTID = "postid";
	public static final String G_REQUEST_APPLY_PARAM_CURRENT= "currentpage";
	public static final String G_REQUEST_APPLY_PARAM_PAGERECORDS= "pagerecords";
	
	/**
	 * "del" and "delete" are distinct operation values; a comparison against one will not match
	 * the other.
	 */
	public static final String G_REQUEST_OPERATION_ADD = "add";
	public static final String G_REQUEST_OPERATION_DEL = "del";
	public static final String G_REQUEST_OPERATION_EDIT = "edit";
	public static final String G_REQUEST_OPERATION_DELETE = "delete";
	/**
	 * ORDER STATUS
	 */
	public static final String G_ORDER_TYPE_OTHER = "other";
	/**
	 * The order-type strings are lowercase, and the key that carries them is declared separately
	 * as "order_type", "orderType" or "tradeStatus" further down.
	 */
	public static final String G_ORDER_TYPE_NEEDRECEIPT = "uponreceipt";
	public static final String G_ORDER_TYPE_NEEDPAY = "bepaid";
	public static final String G_ORDER_TYPE_RECEIPTED = "receipted";
	
	
	
	
	/**
	 * Order-id keys appear in three forms: "orderid" here, "orderId" in G_PARAMS_ORDER_ID and
	 * "order_id" in G_TPARAMS_ORDERID; choosing the wrong one yields a missing value, not an
	 * error.
	 */
	public static final String G_PARAMS_ORDERID = "orderid";
	public static final String G_PARAMS_EVALUATE = "evaluate";
	public static final String G_PARAMS_EXPRESS = "express";
	public static final String G_PARAMS_RATING = "rating";
	public static final String G_PARAMS_RECID = "recid";
	/**
	 * Spec id keys come as "spec_id" here, "specId" next and "specid" in G_SPECID, and each is a
	 * separate key.
	 */
	public static final String G_PARAMS_SPECID = "spec_id";
	public static final String G_PARAMS_SPEC_ID = "specId";
	public static final String G_PARAMS_GOODSID = "goodsId";
	public static final String G_PARAMS_GOODSNUM = "goodsNum";
	public static final String G_PARAMS_DETAILORDER = "detailOrder";
	public static final String G_PARAMS_OPERATING = "operating";
	public static final String G_PARAMS_STATE = "state";
	/**
	 * "good_num" differs from "goodsNum" above and from G_NUM "num"; each lookup must use the key
	 * its writer used.
	 */
	public static final String G_PARAMS_GOODNUM = "good_num";
	public static final String G_PARAMS_ORDER_ID = "orderId";
	/**
	 * The literal is "readusebean" exactly as written; readers must use the same text.
	 */
	public static final String G_PARAMS_READYUSE = "readusebean";
	public static final String G_PARAMS_GOODSITEM = "goodsItem";
	
	public static final String G_URL_ABOUTUS = "/index.php?g=Api&m=WapIndex&a=getAboutUs";
	public static final String G_URL_CATEGORYS = "/index.php?g=Api&m=WapIndex&a=getCategorys";
	public static final String G_URL_CATEGORYSV2 = "/index.php?g=Api&m=WapIndex&a=getCategorysV2";
	public static final String G_URL_3GCATEGORYS = "/index.php?g=Api&m=WapIndex&a=get3GCategorys";
	
	public static final String G_URL_GETBRANDLIST = "/index.php?g=Api&m=Shops&a=mall_getbrandlist";
	
	public static final String G_URL_COMPANY = "/index.php?g=Api&m=WapIndex&a=getEPortalHomeInfo";
	public static final String G_URL_COMPANYV2 = "/index.php?g=Api&m=WapIndex&a=getEPortalHomeInfoV2";
	
	
	public static final String G_URL_ARTICLE_DETAIL = "/index.php?g=Api&m=WapIndex&a=getArticleDetail";
	public static final String G_URL_ARTICLE_DETAILV2 = "/index.php?g=Api&m=WapIndex&a=getArticleDetailV2";
	public final static String G_URL_VERSION_CHECK = "/index.php?g=Api&m=WapIndex&a=checkUpgrade";
	
	
	/**
	 * Paths in the Usercenter group share the prefix /index.php?g=Api&m=Usercenter and differ only
	 * in the a= action value.
	 */
	public static final String G_URL_ADDORDER = "/index.php?g=Api&m=Usercenter&a=mall_addOrder";
	public static final String G_URL_ORDERREFUNDAPPLY= "/index.php?g=Api&m=Usercenter&a=setOrderRefundApply";
	public static final String G_URL_RETURNGOODAPPLY= "/index.php?g=Api&m=Usercenter&a=setReturnGoodApply";
	public static final String G_URL_GETORDERAPPLYDETAIL= "/index.php?g=Api&m=Usercenter&a=getOrderApplyDetail"; //订单退换货详情
	public static final String G_URL_GETGOODAPPLYDETAIL= "/index.php?g=Api&m=Usercenter&a=getGoodApplyDetail";  //商品换货详情
	public static final String G_URL_GETORDERDETAILV4 = "/index.php?g=Api&m=Usercenter&a=mall_getOrderDetailV4";
	/**
	 * The constant without a version suffix points at the V3 action, and G_URL_GETORDERDETAILV4 is
	 * a separate endpoint.
	 */
	public static final String G_URL_GETORDERDETAIL= "/index.php?g=Api&m=Usercenter&a=mall_getOrderDetailV3";
	public static final String G_URL_GETORDERAPPLYSLIST= "/index.php?g=Api&m=Usercenter&a=mall_getOrderApplysList"; //退款售后申请列表
	public static final String G_URL_GETORDERLIST = "/index.php?g=Api&m=Usercenter&a=mall_orderlist";
	public static final String G_URL_GETORDERGOODLIST = "/index.php?g=Api&m=Usercenter&a=mall_getOrderGoodList";
	public static final String G_URL_VERIFICATION = "/index.php?g=Api&m=Usercenter&a=mall_orderInfoVerification";
	public static final String G_URL_MALLORDERLISTV2 = "/index.php?g=Api&m=Usercenter&a=mallOrderlistV2";
	
	public static final String G_URL_SETORDERCANCEL = "/index.php?g=Api&m=Usercenter&a=setOrderCancel";
	
	public static final String G_URL_ORDEROPERA = "/index.php?g=Api&m=Usercenter&a=mall_setOrderOpera";
	
	public static final String G_URL_USERCENTER = "/index.php?g=Api&m=Usercenter&a=app_Usercenter";
	
	//发现模块
	public static final String G_URL_ARTICLE_REVIEWLIST = "/index.php?g=Api&m=Usercenter&a=getArticleReview";
	public static final String G_URL_ARTICLEREVIEW = "/index.php?g=Api&m=Usercenter&a=reviewArticleList";
	/**
	 * Uses the path-segment form /index.php/g/Api/m/Usercenter/a/collectArticleList, which has no
	 * "?". Appending parameters after it needs a "?" first, not "&".
	 */
	public static final String G_URL_ARTICLESTORE = "/index.php/g/Api/m/Usercenter/a/collectArticleList";
	public static final String G_URL_GETFAVORITES = "/index.php?g=Api&m=Usercenter&a=mall_getFavorites";
	/**
	 * Path-segment form like G_URL_ARTICLESTORE, so a "?" must come before parameters, while its
	 * V2 sibling below is already in query form.
	 */
	public static final String G_URL_SENDONLINEMSG = "/index.php/g/Api/m/WapIndex/a/sendOlineMSG";
	public static final String G_URL_SENDONLINEMSGV2 = "/index.php?g=Api&m=WapIndex&a=sendOlineMSGV2";
	public static final String G_URL_GETONLINEMSGLIST = "/index.php?g=Api&m=WapIndex&a=getOnlineMsgList";
	public static final String G_URL_GETONLINEMSGLISTV2 = "/index.php?g=Api&m=WapIndex&a=getOnlineMsgListV2";
	public static final String G_URL_PANORAMA_DETAIL = "/index.php?g=Api&m=WapIndex&a=getThePanorama";
	public static final String G_URL_PHOTO_DETAIL = "/index.php?g=Api&m=WapIndex&a=getTheAlbumV2";
	/**
	 * Same path as G_URL_GET_PRODUCTLIST; the two constants are interchangeable by value.
	 */
	public static final String G_URL_PRODUCTLIST= "/index.php?g=Api&m=WapIndex&a=getProductList";
	public static final String G_URL_PANORAMALIST = "/index.php?g=Api&m=WapIndex&a=getPanoramaList";
	public static final String G_URL_SEND_ARTICLE_REVIEW = "/index.php?g=Api&m=Usercenter&a=manageReview";
	public static final String G_URL_RECOMTAGGOODLIST = "/index.php?g=Api&m=WapIndex&a=getRecomTagGoodList";
	
	
	
	//首页
	public static final String G_URL_HOMEPAGE = "/index.php?g=Api&m=Shops&a=mall_getappmain";
	/**
	 * The V2 home page action is spelled in camel case, "mallGetAppMainV2", unlike the underscore
	 * style of the first version.
	 */
	public static final String G_URL_HOMEPAGEV2 = "/index.php?g=Api&m=Shops&a=mallGetAppMainV2";
	
	
	
	public static final String G_URL_COLLECTARTICLEL = "/index.php?g=Api&m=Usercenter&a=collectArticle";
	public static final String G_URL_SEND_INFORMATION = "/index.php?g=Api&m=WapIndex&a=sendInformation";
	
	public static final String G_URL_DELCOLLECTARTICLEL = "/index.php?g=Api&m=Usercenter&a=delcollectArticle";
	
	/**
	 * Same path as G_URL_CHANGEUSERIMG further down.
	 */
	public static final String G_URL_CHANGE_USERIMG = "/index.php?g=Api&m=Usercenter&a=changeUserImg";
	
	public static final String G_URL_ARTICLELIST = "/index.php?g=Api&m=WapIndex&a=getArticleList";
	
	public static final String G_URL_ARTICLELISTV2 = "/index.php?g=Api&m=WapIndex&a=getArticleListV2";
	public static final String G_URL_ARTICLELISTV3 = "/index.php?g=Api&m=WapIndex&a=getArticleListV3";
	public static final String G_URL_ARTICLE_DETAILV3  = "/index.php?g=Api&m=WapIndex&a=getArticleDetailV3";
	public static final String G_URL_GETHOTKEYWORD = "/index.php?g=Api&m=Shops&a=mall_gethotkeyword";
	public static final String G_URL_GETAPPSEARCH = "/index.php?g=Api&m=WapIndex&a=getAppSearch";
	public static final String G_URL_PHOTO_ALBUM = "/index.php?g=Api&m=WapIndex&a=getAlbumListV2";
	public static final String G_URL_PHOTO_ALBUMV3 = "/index.php?g=Api&m=WapIndex&a=getAlbumListV3";
	public static final String G_URL_SEND_MESSAGE = "/index.php?g=Api&m=WapIndex&a=sendAppMsg";
	public static final String G_URL_SEND_EMAIL = "/index.php?g=Api&m=WapIndex&a=sendEmailToEnterprise";
	
	
	public static final String G_URL_THEME_STYLEV3 = "/index.php?g=Api&m=WapIndex&a=getAppThemeV3";
	public static final String G_URL_THEME_STYLE_V4 = "/index.php?g=Api&m=WapIndex&a=getAppThemeV4";
	public static final String G_URL_THEME_STYLE_V5 = "/index.php?g=Api&m=WapIndex&a=getAppThemeV5";
	public static final String G_URL_MALL_LOGIN = "/index.php?g=Api&m=Usercenter&a=mall_login";
	public static final String G_URL_MALL_LOGINV2 = "/index.php?g=Api&m=Usercenter&a=mall_loginV2"; //目前登录
	public static final String G_URL_MALL_WECHATLOGIN = "/index.php?g=Api&m=Usercenter&a=mallWechatLogin"; //微信登录
	public static final String G_URL_MALL_WECHAT_REGUSER = "/index.php?g=Api&m=Registration&a=mallWechatReguser";  //微信账号注册
	
	public static final String G_URL_MALL_REGUSER = "/index.php?g=Api&m=Registration&a=mall_reguser";
	public static final String G_URL_CHANGEUSERIMG = "/index.php?g=Api&m=Usercenter&a=changeUserImg";
	public static final String G_URL_MALL_REGUSERV2 = "/index.php?g=Api&m=Registration&a=mall_reguserV2";
	
	public static final String G_URL_GETMYCOUPON = "/index.php?g=Api&m=Usercenter&a=mall_getCoupons";
	public static final String G_URL_GETMYCOUPONV2 = "/index.php?g=Api&m=Usercenter&a=mallgetCouponsV2";
	
	public static final String G_URL_MALL_REGVERIFICATION = "/index.php?g=Api&m=Registration&a=mall_regVerification";
	
	public static final String G_URL_MALL_GETCAPTCHA = "/index.php?g=Api&m=Shops&a=mall_getcaptcha";
	public static final String G_URL_MALL_FINDPWD = "/index.php?g=Api&m=Shops&a=mall_findpwd";
	
	public static final String G_URL_MALL_RESETPWD = "/index.php?g=Api&m=Shops&a=mall_resetpwd";
	public static final String G_URL_GETSAFEACTIVITY = "/index.php?g=Api&m=Shops&a=mall_getminutedealslist";
	
	public static final String G_URL_GETMEMBERINFO = "/index.php?g=Api&m=Shops&a=mall_getMemberinfo";
	
	public static final String G_URL_SENDMEMBERINFO = "/index.php?g=Api&m=Shops&a=mall_sendMemberinfo";
	
	public static final String G_URL_GETCOUPONLIST = "/index.php?g=Api&m=Shops&a=mall_getcouponlist";
	public static final String G_URL_GETCOUPONLISTV2 = "/index.php?g=Api&m=Shops&a=mallGetCouponListV2";
	public static final String G_URL_GETCATEGORYLIST = "/index.php?g=Api&m=Shops&a=mall_getcategorylist";
	
	public static final String G_URL_GETGOODDETAIL = "/index.php?g=Api&m=Goodsdetail&a=mall_getgooddetail";
	public static final String G_URL_GETGOODDETAILV2 = "/index.php?g=Api&m=Goodsdetail&a=mall_getgooddetailV2";
	
	public static final String G_URL_GETEVALUATES = "/index.php?g=Api&m=Goodsdetail&a=mall_getevaluates";
	
	public static final String G_URL_GETACTIVITYDETAIL = "/index.php?g=Api&m=Goodsdetail&a=mall_getActivityDetail";
	public static final String G_URL_GETACTIVEINFOS = "/index.php?g=Api&m=WapIndex&a=getActiveInfos";
	public static final String G_URL_GETACTIVEINFOSOPEN = "/index.php?g=Api&m=WapIndex&a=getActiveInfosopen";
	
	public static final String G_URL_GETCOUPON = "/index.php?g=Api&m=Usercenter&a=mall_getcoupon";
	
	public static final String G_URL_GETORDERPAY = "/index.php?g=Api&m=Usercenter&a=mall_setOrderPayed";
	public static final String G_URL_GETORDERPAYV2 = "/index.php?g=Api&m=Usercenter&a=mall_setOrderPayedV2";
	/**
	 * These two values are path fragments, not complete endpoints; unlike the API paths, neither
	 * carries g/m/a query parameters.
	 */
	public static final String G_URL_GETPAYSUCCESS_ONE = "/index.php/alipay/";
	public static final String G_URL_GETPAYSUCCESS_TWO = "/phone.php";
	
	public static final String G_URL_USERADDRESS = "/index.php?g=Api&m=Usercenter&a=mall_userAddress";
	public static final String G_URL_USEDFAVORITES = "/index.php?g=Api&m=Usercenter&a=mall_usedFavorites";
	public static final String G_URL_GETADDRESS = "/index.php?g=Api&m=Usercenter&a=mall_getAddress";
	public static final String G_URL_SETEVALUATE = "/index.php?g=Api&m=Usercenter&a=mall_setEvaluate";
	
	/**
	 * The action text must be sent exactly as written, since the server matches it as given.
	 */
	public static final String G_URL_USEDSHOPPINGCART = "/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart";
	public static final String G_URL_GETSHOPPINGCART = "/index.php?g=Api&m=Usercenter&a=mall_getShoppingCart";
	
	public static final String G_URL_GOODSLIST = "/index.php?g=Api&m=Shops&a=mall_getgoodslist";
	
	public static final String G_URL_GOODSLISTV2 = "/index.php?g=Api&m=Shops&a=mallGetGoodListV2";
	public static final String G_URL_VERIFICATION_WX = "/index.php?g=Api&m=Usercenter&a=mall_orderInfoVerificationWX";
	public static final String G_URL_GETSENDMETHOD = "/index.php?g=Api&m=Shops&a=mall_getGoodsSendType";
	
	public static final String G_URL_UPDATEADDRESS = "/index.php?g=Api&m=Usercenter&a=update_userAddress";
	
	public static final String G_URL_GETCITIES = "/index.php?g=Api&m=Shops&a=mall_getProvincesAndCities";
	public static final String G_URL_GETINVESTMENTAREAS = "/index.php?g=Api&m=Shops&a=mall_getInvestmentAreas";
	public static final String G_URL_GETAREASMEMBERSHIP = "/index.php?g=Api&m=Shops&a=mall_getAreasMembership";
	
	/**
	 * Targets a different script and already includes "?action=getmsglist", so more parameters
	 * need "&".
	 */
	public static final String G_URL_GETMSGLIST = "/app/api_cs/pushmsg.php?action=getmsglist";
	
	public static final String G_URL_GETSHOPCOMMENT = "/index.php?g=Api&m=Usercenter&a=ReviewGoodsList";
	public static final String G_URL_HOTEL_CITY ="/index.php?g=Api&m=Hotel&a=cities";
	public static final String G_URL_HOTEL_SEACH ="/index.php?g=Api&m=Hotel&a=hotel";
	public static final String G_URL_HOTEL_COUNTRY ="/index.php?g=Api&m=Hotel&a=areas";
	public static final String G_URL_HOTEL_PROVINCE ="/index.php?g=Api&m=Hotel&a=province";
	public static final String G_URL_HOTEL_INFO ="/index.php?g=Api&m=Hotel&a=hotelinfo";
	public static final String G_URL_HOTEL_ROOM_LIST ="/index.php?g=Api&m=Hotel&a=room";
	public static final String G_URL_HOTEL_ROOMINFO ="/index.php?g=Api&m=Hotel&a=roomInfo";
	public static final String G_URL_HOTEL_RESERVE = "/index.php?g=Api&m=Hotel&a=reserve_hotel";
	public static final String G_URL_HOTEL_ORDER ="/index.php?g=Api&m=Hotel&a=myOrders";
	public static final String G_URL_HOTEL_ORDERINFO ="/index.php?g=Api&m=Hotel&a=orderinfo";
	public static final String G_URL_HOTEL_ORDERCANCEL = "/index.php?g=Api&m=Hotel&a=unorder";
	public static final String G_URL_NEWS_MAP = "/index.php?g=Api&m=WapIndex&a=lbs";
	/**
	 * Identical to G_URL_PRODUCTLIST.
	 */
	public static final String G_URL_GET_PRODUCTLIST ="/index.php?g=Api&m=WapIndex&a=getProductList";
	public static final String G_URL_GET_PRODUCTDETAIL = "/index.php?g=Api&m=WapIndex&a=getProductDetail";
	
	
	public static final String G_URL_GET_COMPANYINFO = "/index.php?g=Api&m=WapIndex&a=getCompanyInfo";
	public static final String G_URL_CAR_COMPANY = "/index.php?g=Api&m=WapIndex&a=getCarStoryInfo";
	
	// 获取购物商城分类列表 
	public static final String G_URL_SHOP_CLASSIFY ="/index.php?g=Api&m=WapIndex&a=getMallCategoryListHome";
    //获取购物商圈首页商品列表
	public static final String G_URL_GET_GOODSLISTHOME = "/index.php?g=Api&m=WapIndex&a=getMallGoodsListHome";
	// 获取绑定子分类接口 
	public static final String G_URL_GET_BINDCOMBINATIONCATEGORYS ="/index.php?g=Api&m=WapIndex&a=getBindCombinationCategorys";
	// 商城获取商品分类及子分类信息
	public static final String G_URL_GET_CATEGORYSANDCHILD = "/index.php?g=Api&m=WapIndex&a=getCategorysAndChild";
	public static final String G_URL_GET_MALLRECOMGOODHOME = "/index.php?g=Api&m=WapIndex&a=getHomeCATEAndRecommList";
	
	// 我的地图
	public static final  String G_URL_MYMAP = "http://map.baidu.com/mobile/webapp/index/index/foo=bar/tab=place/?bd_page_type=1&entry=&from=0&layout=2&pu=sz%401514_1514&ssid=0&third_party=wap_redirect&through=n&uid=0&fromhash=1&qq-pf-to=pcqq.c2c";
	
	/**
	 * Upper bound of 12 items; whether a caller stops at 12 or rejects a thirteenth item depends
	 * on the calling code.
	 */
	public static final int G_FLOATGRID_MAX_COUNT = 12;
	/**
	 * Prefixed "common_" keys, like G_LISTVIEW_TYPE, which is "common_listview_type".
	 */
	public static final String G_ISPERSONAL = "common_ispersonal";
	public static final String G_ISBUY = "common_isbuy";
	
	public static final String G_URL_PUSHSETUSER = "/index.php?g=Api&m=BaiduPush&a=pushSetUser"; //初始化云推推送接口
	public static final String G_URL_APPLY_LIST = "/index.php?g=Api&m=Usercenter&a=getOrderApplysList" ;//获取退货订单列表
	/**
	 * A double 0.0, equal under == to NO_MONEY. In Java -0.0 == 0.0 is also true, so a negative
	 * zero compares equal to it.
	 */
	public final static double DECIMAL_POINT = 0.0; 
	
	/**
	 * An empty string, the same value as G_EMPTY. Under equals, "" matches only an empty string,
	 * never null.
	 */
	public final static String GOODSTYPE_ = "";
	/**
	 * These goods types hold the same texts as G_ACTIVITY_TYPE_LIMITBUY, G_ACTIVITY_TYPE_SPIKE and
	 * G_ACTIVITY_TYPE_TUAN, so either set can be compared against the same received value.
	 */
	public final static String GOODSTYPE_FLASHSALE = "flashSale";//限时抢购
	public final static String GOODSTYPE_SECKILL = "seckill";//秒杀
	public final static String GOODSTYPE_GROUPPURCHASE = "groupPurchase";//团购
	public final static String GOODSTYPE_INTEGRALMALL = "integralMall";//积分商城
	
	
	/**
	 * A non-ASCII literal compared as text. The source must be compiled with the encoding it was
	 * saved in, or the constant's characters change and comparisons fail.
	 */
	public final static String HOTEL_ORDER_STATUS = "未付款";
	
	public final static String ISSHOW_DIALOG = "isshow";
	
	public final static String G_PARAMS_COUPON_ID = "coupon_id";
	
	public final static String G_GOODPRICE = "good_price";
	
	public final static String G_PARAMS_ORDER_GOODSLIST = "orderGoodsList";
	
	/**
	 * 1001 is also the value of ORDER_REQUEST_CODE, so a result handler cannot tell these two
	 * requests apart by code alone.
	 */
	public static final int G_PARAMS_ORDERUSECOUPONCODE = 1001;
	public static final int G_PARAMS_ORDERUSEADDRESSCODE = 1002;
	
	/**
	 * The popup menu item ids cover 1 to 11 with no repeats. They are declared out of numeric
	 * order, with LOGOUT 4 before USERCENTER 3.
	 */
	public static final int G_POPMEBU_ITEMID_REGIST = 1;
	public static final int G_POPMEBU_ITEMID_LOGON = 2;
	public static final int G_POPMEBU_ITEMID_LOGOUT = 4;
	public static final int G_POPMEBU_ITEMID_USERCENTER = 3;
	public static final int G_POPMEBU_ITEMID_SETPWD = 5;
	public static final int G_POPMEBU_ITEMID_QRCODE = 6;
	public static final int G_POPMEBU_ITEMID_SEARCH = 7;
	public static final int G_POPMEBU_ITEMID_STORE = 8;
	public static final int G_POPMEBU_ITEMID_COLLECT = 9;
	public static final int G_POPMEBU_ITEMID_REVIEW = 10;
	public static final int G_POPMEBU_ITEMID_SHARE = 11;
	/**
	 * Eight hex digits, read in #AARRGGBB form: fully opaque white. G_DEFAULT_WHITE gives the same
	 * colour in six-digit form.
	 */
	public static final String G_DEFAULT_FFFFFFFF = "#ffffffff";
	
	public static final String G_DEFAULT_WHITE = "#ffffff";
	
	/**
	 * In #AARRGGBB form the alpha pair 89 is 137 of 255, about 54 percent opaque, over the grey
	 * 7f7f7f.
	 */
	public static final String G_HALF_TRANSLATE = "#897f7f7f";

	public static final String G_EMPTY = "";

	/**
	 * Code 1000, distinct from the 1001 and 1002 codes and from the 10001 to 10003 user codes.
	 */
	public static final int G_CODE_MOBILE_REGIST_FINISH = 1000; //注册登陆界面
	/**
	 * The menu states are 0 and 1, apart from the popup item ids, which start at 1, so
	 * G_MENU_LOGOUT and G_POPMEBU_ITEMID_REGIST share the value 1.
	 */
	public static final int G_MENU_LOGON = 0;
	public static final int G_MENU_LOGOUT = 1;
	
	/**
	 * 112 follows the 100 to 111 shopping tags and is distinct from every other G_TAG_ value.
	 */
	public final static int G_TAG_NEWGOODS = 112;
	
	
	public final static String G_GOODID = "goodid";
	/**
	 * Three counts, 2, 3 and 4, declared apart from the screen widths 480 and 720 at the top,
	 * which they may be chosen alongside.
	 */
	public static final int GRIDVIEW_NUM = 2;//跳转页面显示的行数
	
	public static final int LDPI_GRIDVIEW_NUM = 3;//跳转页面显示的行数
	
	public static final int HDPI_GRIDVIEW_NUM = 4;//跳转页面显示的行数
	
	/**
	 * "specid" is a third spelling of the spec key, alongside "spec_id" and "specId".
	 */
	public final static String G_SPECID = "specid";
	public final static String G_TPARAMS_ORDERID = "order_id";
	public final static String G_NUM = "num";
	public final static String G_USERID = "userid";
	
	
	
	
	/** SHARED PREFERENCES */
	public final static String SHARED_PREFERENCES_KEY = "config_time";
	
	
	/**
	 * <p>
	 * PERFERENCE TYPES
	 */
	public static final int G_APP_VERSION = 0; 
	/**
	 * Preference types 0 to 4 are distinct ints, so each can select one case.
	 */
	public static final int G_APP_THEME = 1;
	public static final int G_APP_AUTOLOGON = 2;
	public static final int G_APP_GOHOME = 3;
	public static final int G_APP_CAR = 4;
	
	
	/**
	 * <p>
	 * COMMON PARAMS
	 */
	public static final String G_CURRINDEX = "currindex";
	/**
	 * Extra keys used to pass state between screens; all are plain strings and match only exactly.
	 */
	public static final String G_LISTVIEW_TYPE = "common_listview_type";
	public static final String G_ORDER_TYPE = "order_type";
	/**
	 * "tradeStatus" is a separate key from "order_type" and "orderType" in G_ORDER_TYPE_ID.
	 */
	public static final String G_ORDER_TYPES = "tradeStatus";
	/**
	 * Sort directions "desc" and G_ORDERTYPE_ASC "asc", both lowercase.
	 */
	public static final String G_ORDERTYPE_DESC = "desc";
	public static final String G_ACTIVITY_TYPE = "activity_type";
	public static final String G_ACTIVITY_ID= "activity_id";
	public static final String G_ACTIVITY_BODY= "activity_body";
	public static final String G_ACTIVITY_COMMON= "common";
	/**
	 * Same values as GOODSTYPE_GROUPPURCHASE, GOODSTYPE_FLASHSALE and GOODSTYPE_SECKILL above.
	 */
	public static final String G_ACTIVITY_TYPE_TUAN = "groupPurchase";
	public static final String G_ACTIVITY_TYPE_LIMITBUY = "flashSale";
	public static final String G_ACTIVITY_TYPE_SPIKE = "seckill";
	public static final String G_ORDER_TYPE_ID = "orderType";
	public final static String G_ORDERTYPE_ASC = "asc";
	public static final String G_PARAM_STATIC = "static";
	public static final String PRODUCT_TYPE = "productType";
	public static final String PRODUCT_NAME = "productName";
	public static final String G_PARAM_PROVINCEID = "provinceId";
	public static final int HOTEL_TRAFFIC = 0;
	public static final int HOTEL_INTRODUCTION = 1;
	
	public static final String G_PARAM_CITYID = "cityId";
	
	public static final String G_SEARCHS_TYPE = "searchType";
	public static final String G_SEARCH_TYPE = "search_type";
	public static final String G_SEARCH_PARAMS = "params";
	public static final String G_SHOPACTIVITY_ID = "activityId";
	public static final String G_BRANDID = "brandId";
	public static final String G_DEVICETYPE = "devicetype";
	public static final String G_LIUPAYACCOUNT = "liupayaccount";
	/**
	 * "http" is lowercase and "Location" is capitalised; equals is case-sensitive, so "location"
	 * would not match.
	 */
	public static final String G_BANNERTYPE_HTTP = "http";
	public static final String G_BANNERTYPE_LOCATION = "Location";
	/**
	 * <p>
	 * COMMON DEFAULT VALUE
	 */
	public static final String APP_COMMON_ZERO = "0";
	/**
	 * Flags stored as the strings "0" and "1", not ints, so they must be compared with equals
	 * against these texts.
	 */
	public static final String APP_HAVE_GUIDE_YES = "1";
	
	/**
	 * <p>
	 * INTENT PARAMS
	 */
	public static final String G_INTENT_APK_URL = "apk_url";
	/**
	 * "albumId" and "articleId" repeat the request parameter names of the same values, so an
	 * intent extra and a request parameter can share one key text.
	 */
	public static final String G_INTENT_PARAM_ALBUMID = "albumId";
	public static final String G_INTENT_PARAM_ALBUMNAME = "albumname";
	public static final String G_INTENT_PARAM_ALBUMTYPE = "albumtype";
	public static final String G_INTENT_PARAM_ARTICLEID = "articleId";
	public static final String G_INTENT_PARAM_BEAN_PANORAMA = "panoramic";
	public static final String G_INTENT_PARAM_PANORAMAID = "panoramicId";
	public static final String G_INTENT_PARAM_PARENTNAME = "parentname";
	public static final String G_INTENT_PARAM_PHOTOINDEX = "photo_index";
	public static final String G_INTENT_PARAM_ROOM = "roomName";
	public static final String G_INTENT_PARAM_ROOMID = "roomId";
	public static final String G_INTENT_PARAM_WEBTITLE = "title";
	public static final String G_INTENT_PARAM_WEBURL = "webUrl";
	
	/**
	 * <p>
	 *  ADDRESS PARAM 
	 */
	public final static String G_CONSIGNEE = "consignee";
	/**
	 * Address field keys, alongside G_ADDRESS "address" and the G_PROVINCE and G_CITY group below.
	 */
	public final static String G_ZIPCODE = "zipcode";
	public final static String G_MOBILE = "mobile";
	
	
	
	/**
	 * Bundle keys for home type, sorting and passing whole bean objects between screens.
	 */
	public static final String G_HOME_TYPE = "home_type";
	public static final String G_SORT = "sort";
	public static final String G_SORTTYPE = "sorttype";
	public static final String G_SEARCH_BEAN = "searchbean";
	public static final String G_PRODUCT_BEAN = "productbean";
	
	public static final String G_ADDRESS_BEAN = "addressbean";
	public static final String G_BRAND_BEAN = "brandbean";
	public static final String G_ADDRESS = "address";
	/**
	 * "reason" is a plain key; nothing here ties it to one request.
	 */
	public static final String G_REASON = "reason";
	
	
	
	/**
	 * "is_select" uses an underscore, unlike the camel-case keys around it.
	 */
	public static final String G_IS_SELECT = "is_select";
	
	/**
	 * <p>
	 *  ADDRESS DETAILS
	 */
	public final static String G_PROVINCE = "province";
	/**
	 * Each place has a code key and a key with a "ch" suffix, for example "province" and
	 * "provincech".
	 */
	public final static String G_PROVINCE_CH = "provincech";
	public final static String G_CITY = "city";
	public final static String G_CITY_CH = "citych";
	public final static String G_ADDRESS_NAME = "addressName";
	public final static String G_ADDRESS_ID = "addressId";
	
	
	/**
	 * Three time keys: "time", plus "btime" and "etime".
	 */
	public final static String G_TIME = "time";
	public final static String G_B_TIME = "btime";
	public final static String G_E_TIME = "etime";
	/**
	 * <p>
	 * HTTP ENCODEING
	 */
	public static final String ENCODEING_UTF = "UTF-8";
	/**
	 * A MIME type string; with ENCODEING_UTF it gives the two values a text/html body with UTF-8
	 * encoding needs.
	 */
	public static final String TEXT_HTML = "text/html";
	/**
	 * <p>
	 * MONEY SYMBOL 
	 */
	public static final String MONEY_SYMBOL = "￥";
	/**
	 * Several order ints share values: 4 is also ORDER_IN_VAIN and ORDER_STATUS_REFUND, and 2 is
	 * ORDER_CANCEL and ORDER_DELIVERY. Any two with the same value cannot both be case labels in
	 * one switch, which the compiler rejects.
	 */
	public static final int ORDER_STATUS_COMPLETE = 4;
	public static final int ORDER_STATUS_HAVED = 2;
	public static final int ORDER_IN_VAIN = 4;
	public static final int ORDER_CANCEL = 2;
	
	/**
	 * <p>
	 * MAP OFFSETS
	 */
	public static final int MAP_OFF_SET_S = 31;
	public static final int MAP_OFF_SET_M = 41;
	public static final int MAP_OFF_SET_L = 50;
	
	/**
	 * A named 100, declared as an int, so dividing an int by it truncates: 250 / ONE_HUNDRED is 2.
	 */
	public static final int ONE_HUNDRED = 100;
	
	
	/**
	 * <p>
	 * ORDER STATUS 
	 */
	
	public static final String ORDER_ENTITY = "order";
	
	/**
	 * 0 and 2 for delivery states; 2 repeats ORDER_STATUS_HAVED and ORDER_CANCEL.
	 */
	public static final int ORDER_NODELIVER = 0;
	public static final int ORDER_DELIVERY = 2;
	
	
	/**
	 * <p>
	 * REQUEST CODE AND RESULT CODE
	 */
	public static final int REFRESH_ORDER = 100;
	
	
	/**
	 * 4 again, shared with ORDER_STATUS_COMPLETE and ORDER_IN_VAIN.
	 */
	public static final int ORDER_STATUS_REFUND = 4;
	
	/**
	 * <p>
	 * ORDER PAYED OR UNPAY
	 * PAY : 1
	 * NO PAY: 0
	 */
	public static final int ORDER_PAY = 1;
	/**
	 * Paid is 1 and unpaid is 0, as the block comment above gives.
	 */
	public static final int ORDER_NO_PAY = 0;
	
	/**
	 * 3 repeats ORDER_INVALID further down; states 5, 6 and 7 below are unique among the order
	 * ints.
	 */
	public static final int ORDER_THREE = 3;
	public static final int ORDER_STATE_REFUNDED = 5;
	public static final int ORDER_STATE_REFUND = 6;
	public static final int ORDER_STATE_RETURN_GOOD = 7;
	
	/**
	 * <p>
	 * NEW LINE
	 */
	public static final String TO_NEW_LINE = "\n";
	
	/**
	 * Plain keys for area, best time, district and telephone.
	 */
	public static final String G_AREA = "area";
	/**
	 * <p>
	 * COMPANY INFO
	 */
	public static final String COMPANY_INFO = "company_info";
	public static final String G_BEST_TIME = "bestTime";
	
	public static final String G_DISTRICT = "district";
	public static final String G_TEL = "tel";
	/**
	 * Key "popview_listview", used as a plain string like the others.
	 */
	public final static String  POPVIEW_LISTVIEW = "popview_listview";
	
	/**
	 * "x" as a string, kept apart from any numeric value.
	 */
	public final static String NUM_X = "x";
	
	
	/**
	 * <p>
	 * MAP LOCATION
	 */
	public final static String LATITUDE = "lat";
	/**
	 * Longitude's key text is "log", not "lng"; readers must use "log" to match.
	 */
	public final static String LONGITUDE = "log";
	
	
	
	/**
	 * Keys for order count, animation names and hotel booking fields; "LeaveTime" starts with a
	 * capital, unlike "reachTime".
	 */
	public final static String G_PARAM_ORDER_COUNT = "orderCount"; //订单数量
	public final static String G_PARAM_LEFTSTACK = "leftStackAnim"; //线性动画
	public final static String G_PARAM_VERTICAL = "verticalLinearAnim"; 
	public final static String G_PARAM_INNERRING= "innerRingAnim"; 
	public final static String G_PARAM_TITLE = "titleList"; 
	public final static String G_PARAM_GRID = "gridList"; //grid写法
	public final static String G_PARAM_MONING = "morning"; 
	public final static String G_PARAM_GENRAL = "generalList"; //普通写法
	public final static String G_PARAM_OCCUPY_DATE = "occupyDate";//预定日期
	public final static String G_PARAM_ACTID = "actId";
	public final static String G_PARAM_ARTICLE = "article";
	public final static String G_PARAM_ATTR = "attr";
	public final static String G_PARAM_BED = "bed";
	public final static String G_PARAM_CONTACTS = "contacts";
	public final static String G_PARAM_DEPART_DATE = "departDate";
	public final static String G_PARAM_DES = "des";
	public final static String G_PARAM_START_PRICE = "startprice";
	public final static String G_PARAM_END_PRICE = "endprice";
	public final static String G_PARAM_INTEGRATION = "integration";
	public final static String G_PARAM_LEAVE_TIME = "LeaveTime";
	public final static String G_PARAM_REACH_TIME = "reachTime";
	public final static String G_PARAM_MAXPEOPLE = "maxPeople";
	public final static String G_PARAM_PEOPLE = "people";
	public final static String G_PARAM_NAMES = "names";
	public final static String G_PARAM_PHONE = "phone";
	public final static String G_PARAM_PRODUCTID = "productId";
	public final static String G_RELEASETIME = "releasetime";
	/**
	 * Holds literal {host} and {width} tokens that nothing in this class fills in; a caller must
	 * replace both tokens before using it as a URL.
	 */
	public final static String G_IMGURL_EXPRESSION = "http://img.example/img.php?img={host}&imgs={width}";
	/**
	 * Relative path template with {articleId} and {token} tokens, which must be replaced and
	 * prefixed with a scheme and host before use.
	 */
	public final static String G_ARTICLE_SHARE_URL_EXPRESSION = "/index.php?g=Wap&m=Index&a=content&id={articleId}&token={token}";
	/**
	 * Result code 20 pairs with request code 1001, which is also G_PARAMS_ORDERUSECOUPONCODE.
	 */
	public final static int ORDER_RESULT_CODE = 20;
	public final static int ORDER_REQUEST_CODE = 1001;
	/**
	 * Scheme prefix without a host; joined with a host and one of the relative paths above it
	 * forms a full URL.
	 */
	public final static String URL_HEADER = "http://";
	public final static String CATE_ID = "cateId";
	public final static String TAG_ID = "tagid";
	/**
	 * If used as DecimalFormat patterns, 3.14159 prints as "3.1" and "3.14" respectively, and
	 * 1234.5 shows no thousands separator because the patterns have no grouping comma.
	 */
	public final static String PRICE_FORMAT = "##0.0";
	public final static String PRICE_FORMAT_DOUBLE = "##0.00";
	/**
	 * ORDER_PASSED 1 shares its value with ORDER_PAY.
	 */
	public final static int ORDER_PASSED = 1;
	/**
	 * Keys "expressnumber" and "expressname" for shipment details.
	 */
	public final static String G_EXPRESSNUMBER = "expressnumber";
	public final static String G_EXPRESSNAME = "expressname";
	
	/**缓存文件夹*/
	public final static String FOLDER_VIEWFLOW = "viewflow";
	/**
	 * Folder names with no leading slash, unlike the SAVE_ paths further down.
	 */
	public final static String FOLDER_GUIDEPAGER = "guidepager";
	/**
	 * Home style keys are compared as exact strings, so the "modlue" spelling in many of them must
	 * be kept as written.
	 */
	public final static String HOMESTYLE_SUDOKU = "homestyle_sudoku"; //九宫格
	public static final String HOMESTYLE_SLIDING_GRIDVIEW = "home_modlue_10939";//带左右图的上下滑动grid
	public static final String HOMESTYLE_VERTICAL_TABLE = "home_vertical_table";  //上下滑动listview的店铺样式
	public static final String HOMESTYLE_COLUMN_LISTVIEW = "home_column_listview";  //点评lsitview的店铺样式
	public static final String HOMESTYLE_CUSTOM_CUBE = "home_custom_cube";
	public static final String HOMESTYLE_MALL_LISTVIEW = "home_mall_listview";
	public static final String HOMESTYLE_BOTTOM_NAVIGATION = "home_modlue_10932";
	public static final String HOMESTYLE_SEMITRANSPARENT_GRIDVIEW = "home_modlue_10934";
	public static final String HOMESTYL_SHOP_CLASSSIFY = "home_modlue_10949";
	
	public static final String HOMESTYLE_NEWS_LISTVIEW = "home_news_listview";
	public static final String HOMESTYLE_GRAPHIC_MIXED = "home_modlue_10933";
	public static final String HOMESTYLE_FLOAT_SQUARE = "home_float_square";//浮动图片 
	
	public static final String GOODS_KEY_WORD = "goodsKeyWord"; //搜索关键字
	/**
	 * These six fields are static but not final, so they are not compile-time constants: each read
	 * fetches the current value, any code can reassign them, and they cannot be used as switch
	 * case labels.
	 */
	public static String UNLINE = "com.evvovio.appplatform.unline";// 失效 
	public static String ONNET = "com.evvovio.appplatform.onnet";// 网络可用
	public static String RESTART = "com.evvovio.appplatform.restart";// 中途联网
	public static String MESSAGE = "message";
	public static String DELETEFRIENDCAST = "deletefriend";
	public static String ADDFRIENDCAST = "addfriend";
	/**
	 * 3, the same value as ORDER_THREE.
	 */
	public static final int ORDER_INVALID  = 3;
	/**
	 * The G_TAG_ ids are distinct across the whole class, with values from 1 to 122, including 112
	 * declared earlier, so each can select one case.
	 */
	public static final int G_TAG_GUESTBOOK = 10;
	public static final int G_TAG_MORE = 11;
	public static final int  G_TAG_EMAIL= 85;
	public static final int  G_TAG_SCRATCH= 89;
	public static final int G_TAG_CIRCLE = 88;
	public static final int G_TAG_SHAKE = 87;
	public static final int G_TAG_MAP  = 99;
	public static final int G_TAG_MYCIRCUM  = 98;
	public static final int G_TAG_ASSISTANT  = 97;
	public static final int G_TAG_SERVICE  = 96;
	
	/**
	 * Hotel tags take 80 to 83; 84 is not assigned in this class.
	 */
	public static final int G_TAG_HOTEL_ALONE = 80;
	public static final int G_TAG_HOTEL_CHAIN = 81;
	public static final int G_TAG_HOTEL_ORDER = 82;
	public static final int G_TAG_HOTEL_NAVIGATION = 83;
	
	public static final int  G_TAG_SMASHGOLDEGG= 86;
	public static final int G_TAG_3GCATEGORY  = 2;
	public static final int G_TAG_WEBPAGE  = 3;
	public static final int G_TAG_ARTICLELIST = 4;
	public static final int G_TAG_ARTICLE = 5;
	public static final int G_TAG_PANORAMALIST  = 6;
	public static final int G_TAG_PANORAMA  = 7;
	public static final int G_TAG_ALBUM = 9;
	public static final int G_TAG_ALBUMLIST = 8;
	public static final int G_TAG_SUBNAV = 1;
	
	public static final int G_TAG_SCOREGOODS = 111;  //积分商品
	
	public static final int G_TAG_SECKILL = 107;//秒杀
	public static final int G_TAG_COUPON = 108;//优惠券
	public static final int G_TAG_ORDER = 109;//订单
	public static final int G_TAG_SHOPCART = 110;//购物车
	
	public static final int G_TAG_LIMITBUY = 106;//限时抢购
	public static final int G_TAG_TUANGOODS = 105;//团购
	
	public static final int G_TAG_BRANDLIST = 103;//品牌街
	public static final int G_TAG_GOODSLIST_OF_BRAND = 104;//品牌街   品牌街商品列表
	
	public static final int G_TAG_GOODSCLASSIFYLIST = 101;//商品分类列表
	public static final int G_TAG_GOODSLIST_OF_CLASSIFY = 102;//分类商品列表
	public static final int G_TAG_SHOPPING = 100;//app 购物楼层
	
	
	public static final int G_TAG_MERCHANTS= 122; //招商
	public static final int G_TAG_STOREMAPLIST= 121; //服务网点
	public static final int G_TAG_PRODUCTLIST= 120; //产品列表
	
	/**
	 * Holds "merchants", with no G_ prefix, and is separate from G_TAG_MERCHANTS, which is the int
	 * 122.
	 */
	public static final String JINYUNLASER = "merchants";
	
	
	/* SAVE IMAGE PATH AND FILE PATH */
	public static final String SAVE_IMAGE_PATH = "/chat/image"; 
	/**
	 * The SAVE_ paths start with "/", so they append cleanly to a base without a trailing slash:
	 * "/base" + SAVE_FILE_PATH gives "/base/chat/file".
	 */
	public static final String SAVE_FILE_PATH = "/chat/file"; 
	public static final String SAVE_VIDEO_PATH = "/chat/record"; 
	
	
	/**
	 * Category block style keys, all ending in "_rcmd" except HOME_BINDCHILD_CATELIST.
	 */
	public static final String HOME_GRIDCUBECATE_RCMD = "home_gridcubecate_rcmd"; //分类块样式
	public static final String HOME_LISTCATE_RCMD = "home_listcate_rcmd"; //分类块样式
	public static final String HOME_GRIDCATE_RCMD = "home_gridcate_rcmd"; //分类块样式
	public static final String HOME_MIXEDLISTGRID_RCMD  = "home_mixedlistgrid_rcmd"; //分类下上左右样式
	public static final String HOME_BINDCHILD_CATELIST = "home_bindchild_catelist";
	
	/* listview */
	public static final String LISTVIEW_TEMPLATE_TYPE = "type";
	/**
	 * Template keys read under the key "type", from LISTVIEW_TEMPLATE_TYPE.
	 */
	public static final String LISTVIEWSTYLE_TEMPLATE_COMMON = "listview_template_common";// 普通listView模版
	public static final String LISTVIEWSTYLE_TEMPLATE_ONE = "listview_template_one";// 新闻listView模版（左边显示小图，右边显示大图）
	public static final String LISTVIEWSTYLE_TEMPLATE_TWO = "listview_template_two";// 简洁型listview模版（左边显示大图，右边显示标题和与总结）
	
	/**
	 * Numeric-suffix style keys; the suffix is part of the text and must match in full.
	 */
	public static final String HOMESTYLE_LEFT_LISTVIEW = "home_modlue_10926";//左边图片，右边listview
	public static final String HOMESTYLE_DOUBLE_ROW = "home_modlue_10931";//上下左右
	
	
	public static final String HOMESTYLE_TEXT_SEMITRANSPARENT = "home_modlue_10924";
	public static final String  HOMESTYLE_FULL_IMAGE = "home_modlue_10925";
	public static final String HOMESTYLE_TWO_A = "home_modlue_10929";
	public static final String HOMESTYLE_COLOR_MIXED = "home_modlue_10928";
	public static final String HOMESTYLE_CAR_FIXED = "home_modlue_10930";
	/**
	 * "home_modlue_109301" begins with the whole of HOMESTYLE_CAR_FIXED's value, so a startsWith
	 * check for "home_modlue_10930" would match both; only equals separates them.
	 */
	public static final String HOMESTYLE_CAR_GRIDVIEW = "home_modlue_109301";
	public static final String HOMESTYLE_FULL_SEMITRANSPARENT = "home_modlue_10940";
	public static final String HOMESTYLE_INTRODUCTION_GRIDVIEW = "home_modlue_10937";
	
	public static final String HOMESTYLE_FULL_GRID_CUBE = "home_modlue_10955";//上下右左样式

	public static final String HOMESTYL_CUSTOM_LIST = "home_modlue_10941";
	
	/**
	 * Suffixes here include "new25" and "netease" rather than digits.
	 */
	public static final String HOMESTYL_TWO_ROW_GRID = "home_modlue_new25";
	public static final String HOMESTYL_NETEASE = "home_modlue_netease";//网易样式
	
	public static final String HOMESTYLE_PARALLEL_GRAPH = "home_parallel_graph";//图文混排
	public static final String HOMESTYLE_FULLSCREEN_TABLE= "home_fullscreen_table";
	
	public static final String HOMESTYL_EPORTAL_GRID = "home_eportal_gridview";
	public static final String HOMESTYL_EPORTAL_GENERAL = "home_eportal_generalview";
	
	public static final String HOMESTYL_EPORTAL_CUBE = "home_eportal_cube";
	public static final String HOMESTYLE_GRID_PICTURE = "home_modlue_10921";
	public static final String HOMESTYLE_ERORTAL_BANNER = "home_eportal_banner";  //快精选宫格和banner图混合
	public static final String HOMESTYLE_NORMAL_GRIDVIEW = "home_normal_gridview";  //普通gridView
	public static final String HOMESTYL_EPORTAL_LIST = "home_eportal_listview";
	public static final String HOMESTYL_EPORTAL_DIALOG = "home_eportal_dialog";
	public static final String HOMESTYL_EPORTAL_GRIDLISTVIEW = "home_eportal_gridlistview";
	
	
	/**
	 * "home_modlue_new_33" uses an underscore after "new", unlike "new25" above.
	 */
	public static final String HOMESTYLE_GRIDVIEW_MIXED = "home_modlue_new_33";
	
	public static final String HOMESTYLE_DIAGONAL_GRIDVIEW = "home_modlue_10935";
	
	public static final String HOMESTYLE_IMAGE_CUBE = "home_image_cube"; // 4个图

	public static final String HOMESTYLE_CUBE_GRID = "home_modlue_10958";

	public static final String WECHAT_LOGIN_KEY = "wechatkey";
	
	/**
	 * Defaults 0 and 1 and a divisor of 10; as ints, 7 / DISCOUNT_COPIES is 0.
	 */
	public static final int DEFAULT_NUM = 0;
	public static final int DEFAULT_NUM_ONE = 1;
	public static final int DISCOUNT_COPIES = 10;
	
	/**
	 * "goodId" differs in case from G_GOODID "goodid" and from G_PARAMS_GOODSID "goodsId".
	 */
	public static final String GOODID = "goodId";
	
	/**
	 * Search types are the strings "0" and "1", not ints.
	 */
	public static final String SEARCH_ARTICLE = "0";
	public static final String SEARCH_SHOP = "1";
	
	
	/* user info */
	public static final String PERSON_NAME = "personName";
	/**
	 * User info keys in camel case.
	 */
	public static final String TEL_PHONE = "telPhone";
	
	
	/* const  string */
	public static final double NO_MONEY = 0.0;
	
	
	/**
	 * -1, the same as G_DEFAULT_ID.
	 */
	public final static int LENG_SIZE = -1;
	
	
	public static final String PRODUCT_IMGS = "productImgs";
	/**
	 * With START_SHARE_CONTENT 0, these name a span of 30 starting at index 0.
	 */
	public static final int MAX_SHARE_CONTENT = 30;
	public static final String LIT_PIC = "litpic";
	/**
	 * URI scheme prefix; "tel:" + "12345" gives "tel:12345".
	 */
	public static final String PHONE_SIGN = "tel:"; 
	
	
	public static final int START_SHARE_CONTENT = 0;
	
	public static final String PIC_INDEX = "picIndex";
	/**
	 * "recId" differs from G_PARAMS_RECID "recid" only in case, and string keys are
	 * case-sensitive.
	 */
	public static final String ORDER_RECID = "recId";
	
}
