/*
 * Collects the app's web addresses as static strings: base hosts, bare path fragments, complete
 * page addresses built on BASE_URL, and javascript: snippets. Every field written as BASE_URL plus
 * a path is computed once, in declaration order, when the class is initialized, so it keeps the
 * value BASE_URL had at that moment; assigning BASE_URL later affects only code that reads
 * BASE_URL itself. Because BASE_URL is not final, even the final fields built from it are not
 * compile-time constants and are not inlined into callers. Fields without BASE_URL hold no host,
 * so the caller must join them to a base. JS_APP_SEND_ADDRESS_ID carries a %s slot, so
 * String.format(JS_APP_SEND_ADDRESS_ID, 12) yields javascript:appSendAddressId(12).
 */
package com.brilelin.atakeoff.constant;

/**
 * @describe H5路径定义
 */
public class H5 {
    /**
     * The release base ends with '/', so relative paths such as H5_CART or WEB_MAIN_LOGIN join to
     * it directly. The _1 twin below drops that slash for paths that begin with '/'. For example,
     * BASE_URL_RELEASE_1 + WEB_MAIN_INDEX joins with exactly one slash, while BASE_URL_RELEASE +
     * WEB_MAIN_INDEX would produce two.
     */
    public static final String BASE_URL_RELEASE = "https://www.shop.example/";
    /**
     * Differs from BASE_URL_RELEASE only by the missing trailing slash, which matches
     * leading-slash fragments such as GOODS_INFO_SIGN and DISTRIBUT_INDEX.
     */
    public static final String BASE_URL_RELEASE_1 = "https://www.shop.example";
    /**
     * The development bases put the route inside the 's=' query parameter of index.php, so any
     * path appended here becomes part of that parameter's value rather than a real path segment.
     */
    public static final String BASE_URL_DEV = "http://192.168.1.43:8186/index.php?s=/";
    /**
     * Same as the line above without the trailing slash after 's=', mirroring the release pair.
     */
    public static final String BASE_URL_DEV_1 = "http://192.168.1.43:8186/index.php?s=";
    /**
     * Ends with '/' like BASE_URL_RELEASE, so the relative paths in this class join to either one
     * in the same way.
     */
    public static final String BASE_URL_TEST = "http://test.mall.example/";

    //当前H5域名
    public static String BASE_URL = BASE_URL_RELEASE;

    /**
     * A plain id string rather than a path; no field in this class joins it into an address.
     */
    public static final String STORE_DISTRIBUT_ID = "506";
    /**
     * This line and the next are absolute URIs with custom schemes rather than http(s), so they do
     * not depend on BASE_URL and are handled outside the web host.
     */
    public static final String H5_BASE_MAP_BAIDU = "baidumap://map";
    public static final String H5_BASE_ALIPAY = "alipays://platformapi/startApp";
    /**
     * Absolute and independent of BASE_URL; its query string is already percent-encoded, so
     * encoding it again would turn each '%' into '%25'.
     */
    public static final String OTHER_BLD = "https://m.nonobank.com/mxdsite/landing/?isSchool=true&userStatus=whiteCollar&am_id=2978&approach3=%E6%B8%85%E6%8B%93";
    //商品列表（分类跳转）
    public static String H5_GOODSLIST = "/wap/goods/classList";
    //商品详情（分类跳转）
    public static String H5_GOODSDETAIL = BASE_URL + "wap/goods/goodsdetail";
    //商品详情（商品跳转）
    public static String H5_HOME_GOODSDETAIL = BASE_URL + "wap/goods/goodsdetail";
    //购物车
    public static String H5_CART = "wap/goods/cart";
    //超值百货
    public static String H5_MARKETING = "wap/marketing/index";
    //消息
    public static String H5_ARTICLECENTER = "wap/articlecenter/index";
    //地址列表
    public static String H5_ADDRESS = BASE_URL + "wap/Member/memberAddress&flag=";
    //合同管理
    public static String H5_CONTRACT = BASE_URL + "wap/member/contractManage&contract_type=";
    //设置中心
    public static String H5_SETTING = BASE_URL + "wap/member/personaldata";
    //分销中心
    public static String H5_TOKER_QRCODE = BASE_URL + "wap/member/getTokerQrcode";
    //钱包
    public static String H5_WALLETX = BASE_URL + "wap/member/walletx";
    //订单列表
    public static String H5_ORDERLIST = BASE_URL + "wap/order/myorderlist";
    //分红优惠券
    public static String H5_DIVIDENDCOUPON = BASE_URL + "wap/dividendCoupon/index";
    // 首页期数 >期数选择
    public static String H5_EXPECT = BASE_URL + "wap/index/expect";

    //关于
    public static String APP_ABOUT = BASE_URL + "index.php/Mobile/Article/detail/id/12.html";
    //用户余额账户明细
    public static String APP_WALLETXDETAIL = BASE_URL + "wap/member/walletxDetail";
    //提现记录
    public static String APP_WITHDRAWRECORDS = BASE_URL + "wap/member/withdrawRecords";
    //订单详情页面
    public static String ORDER_DETAILS = BASE_URL + "index.php/Mobile/User/order_detail.html?id=";
    //普通商品详情
    public static String H5_DETAIL = BASE_URL + "wap/goods/detail";

    //合同管理
    public static String H5_CONTRACTMANAGE = BASE_URL + "wap/member/contractManage";

    //优惠劵
    public static String H5_ROBLIST = BASE_URL + "wap/promotion/robList";

    //去购买
    public static String ORDER_PAY = BASE_URL + "Mobile/Cart/cart4.html?order_id=";

    //查看物流
    public static String USER_EXPRESS = BASE_URL + "Mobile/User/express.html?order_id=";

    //本期参与期数
    public static final String INDEX_EXPECT = BASE_URL + "index.php/Mobile/Index/expect.html?token=";

    //分销商城-商品详情页
    public static String DISTRIBUT_GOODS_DETAILS = BASE_URL + "mobile/Distribut/goodsDetail_buy.html?id=";

    //购物车页面
    public static final String CART = BASE_URL + "Mobile/Cart/index.html";
    //分销店铺
    public static final String CART_SHOP_MALL = BASE_URL + "mobile/DistributCart/index.html";
    //分销商城-购物车
    public static final String CART_WHOLESALE_MALL = BASE_URL + "mobile/DistributCart/wholesale_index.html";
    //消息列表
    public static final String INFORMATION = BASE_URL + "mobile/Information/index.html";
    //开通银行卡、绑定支付宝、查看当前绑定
    public static final String BIND_ALIPAY = BASE_URL + "index.php/Mobile/User/binding.html?token=";
    //账单详情
    public static final String BILLS_DETAIL = BASE_URL + "mobile/user/wallet_log/type/withdrawals_all.html?token=";
    //提现
    public static final String EXTRACT_MONEY = BASE_URL + "index.php/Mobile/User/withdraw_wallet.html?token=";
    //注册协议
    public static final String REGISTRATION_AGREEMENT = BASE_URL + "Mobile/Article/detail/article_id/1415.html";

    //主页index
    public static String WEB_MAIN_INDEX = "/mobile/index/index.html";

    //商品详情页
    public static String GOODS_INFO_SIGN = "/mobile/goods/goodsinfo/id/";

    //拼团详情页
    public static String TEAM_DETAIL_SIGN = "/prom_type/5";

    //特色商户详情页
    public static String SHOP_DETAIL_SIGN = "/mobile/store/index/id/";

    //官方商城用户详情页
    public static String BARTER_GOODS_DETAIL_SIGN = "/mobile/bartergoods/goodsinfo/id/";

    //登陆页
    public static String WEB_MAIN_LOGIN = "mobile/user/login.html";

    //H5 我的页面
    public static String WEB_USER_INDEX = "mobile/user/index.html";
    /**
     * Same page as WEB_USER_INDEX but prefixed with BASE_URL and without '.html'. This makes it a
     * complete address, while WEB_USER_INDEX above is relative.
     */
    public static String WEB_USER_INDEX_1 = BASE_URL + "mobile/user/index";
    /**
     * The login route in the same complete, extension-less form; WEB_MAIN_LOGIN is its relative
     * '.html' counterpart.
     */
    public static String WEB_USER_INDEX_2 = BASE_URL + "mobile/user/login";
    //H5 我要免单列表页
    public static String EXPECT_LIST = BASE_URL + "mobile/user/expect_list.html";
    //H5 我的钱包页
    public static String WALLET_LOG = BASE_URL + "mobile/user/wallet_log.html";
    //H5 提现列表
    public static String WITHDRAWALS_LIST = BASE_URL + "mobile/User/withdrawals_list.html";
    //H5 银行账户
    public static String BINDING = BASE_URL + "mobile/User/binding.html";
    //H5 银行账户列表
    public static String RECEIPT_ACCOUNT_LIST = BASE_URL + "Mobile/Third/receiptAccountList/type/1.html";
    //H5 立即提现
    public static String WITHDRAW_WALLET = BASE_URL + "mobile/User/withdrawalsOperation.html";
    //充值抵用卷
    public static String WITHDRAW_ADD_CREDIT = BASE_URL + "Mobile/voucher/voucherRecharge.html";
    //H5 生活中心类型订单
    public static final String LIFE_ALL = BASE_URL + "mobile/user/shop_order_list/type/ALL.html";
    //H5 生活中心类型详情
    public static String SHOP_YI_WU = BASE_URL + "Mobile/User/order_detail/id/";
    //H5 生活中心
    public static final String LIFE_INDEX = BASE_URL + "mobile/Shop/index.html";
    //H5 生活中心类型订单 带支付按钮
    public static final String LIFE_WAITPAY = BASE_URL + "Mobile/User/shop_order_list/type/WAITPAY.html";
    //H5 生活中心类型订单 待收货
    public static final String LIFE_WAITRECEIVE = BASE_URL + "Mobile/User/shop_order_list/type/WAITRECEIVE.html";
    //H5 生活中心类型订单 已完成
    public static final String LIFE_FINISH = BASE_URL + "Mobile/User/shop_order_list/type/FINISH.html";
    //H5 生活中心类型订单 待处理
    public static final String LIFE_WAITREFUND = BASE_URL + "Mobile/User/shop_order_list/type/WAITREFUND.html";
    //H5 生活中心类型详情
    public static final String LIFE_SHOP_DETAIL = BASE_URL + "mobile/shop/shopDetail/shop_id/";
    //H5 功能介绍
    public static final String FUNCTION_INTRODUCED = BASE_URL + "Mobile/Article/articleList/id/27.html";
    //H5 帮助与反馈
    public static final String APP_HELP = BASE_URL + "Mobile/Article/articleList/id/5.html";
    //H5 意见反馈
    public static final String FEED_BACK = BASE_URL + "Mobile/User/leave_message.html";
    //H5新人指引
    public static final String APP_MEMBERS = BASE_URL + "Mobile/Article/articleList/id/4.html";
    //H5 会员升级规则
    public static final String TO_UP_GRADE = BASE_URL + "mobile/user_grade/to_up_grade.html";
    //H5 已提现账户明细
    public static final String WITHDRAWALS_ALL = BASE_URL + "mobile/user/wallet_log/type/withdrawals_all.html";


    //分销商品列表页
    public static String DISTRIBUT_INDEX = "/mobile/distributgoods/index";

    /**
     * Begins with '/' and ends with '/id/', so it fits the slash-less _1 bases and takes an id
     * directly: appending "42" ends the path in goodsdetail_buy/id/42.
     */
    public static String DISTRIBUT_GOODS_INDEX = "/mobile/distribut/goodsdetail_buy/id/";


    /**
     * Stops at 'shop_id' with no trailing slash, unlike DISTRIBUT_GOODS_INDEX, so a caller adding
     * an id must supply the separator itself. Appending "/7" gives shop_id/7, while appending "7"
     * would give shop_id7.
     */
    public static String LOCAL_SHOP_INDEX = "/mobile/shop/shopdetail/shop_id";

    /**
     * Same shape as LOCAL_SHOP_INDEX: there is no slash after goods_id, so an appended id needs
     * its own leading '/'.
     */
    public static String LOCAL_SHOP_GOODS_INDEX = "/mobile/shop/setmealdetail/goods_id";

    //生活云加页
    public static String CLOUDCARD_INDEX ="/personal/uid/";


    /**
     * Also ends at the parameter name id with no trailing slash, so a value joined to it needs a
     * '/' in front.
     */
    public static String INFORMATION_INDEX = "/mobile/information/detail/id";

    //h5 获取到当前用户的绑定手机号
    public static String USER_CODE_DETAIL = "mobile/code/user_code_detail";

    //分享消息
    public static String JS_SHARE_INFO = "javascript:getAndoridShareInfo()";

    //是否允许下拉刷新
    public static String JS_CAN_REFRESH = "javascript:getJsWebViewCanRefresh()";

    //刷新收货地址列表
    public static String JS_APP_SEND_ADDRESS_ID = "javascript:appSendAddressId(%s)";


    /* APP方式跳转页 */
    //指定商家
    public static final String DISTRIBUT_MORE = BASE_URL + "mobile/distribut/distributArea.html";
    //拼购
    public static String PURCHASE_INDEX = BASE_URL + "mobile/Team/index/activityType/1.html";
    //抢购
    public static String RUSH_INDEX = BASE_URL + "mobile/Team/flashSale/activityType/2.html";
    //砍价
    public static String BARGAIN_INDEX = BASE_URL + "mobile/Team/bargain/activityType/3.html";
    //预售
    public static String PRESELL_INDEX = BASE_URL + "mobile/pre_sale/index/activityType/4.html";
    //官方商城
    public static String BARTER_INDEX_SIGN = BASE_URL + "mobile/bartergoods";

    //城市选择
    public static String APP_REGIONAL = BASE_URL + "Mobile/index/regional.html";

    //直播 About
    public static String APP_LIVE_ABOUT = BASE_URL + "mobile/live/about.html";

    //vip 导购员
    public static String API_VIP_GUIDE = BASE_URL + "mobile/Distribut/shoppingGuide.html";

}
