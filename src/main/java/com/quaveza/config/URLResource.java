/*
 * Holds the fixed strings from which network requests are built: a root endpoint URL ending in
 * '?', the device's Android release string, and a nested class of remote method names. Each method
 * name has the Service.Method form and is grouped by area: account, car, insurance package,
 * dealer, news, shop, insurance, version, avatar upload, balance and VIP. Every member of User is
 * a public static final String, so callers read it without creating an instance.
 */
package com.quaveza.config;

import android.os.Build;

public class URLResource {

    /**
     * Read once from Build.VERSION.RELEASE when the class is initialised; it is not final, so any
     * code can reassign it.
     */
    public static String version_release=Build.VERSION.RELEASE;

    /**
     * The root ends in '?', so a query string can be appended to it directly.
     */
    public static final  String URL_Root="https://api.service.example/?";

    /**
     * Despite its name, User holds the method names for every area, not only account calls.
     */
    public static class User{

        public static final String GETCODE="Code.Send";//获取短信验证码接口
        public static final String REGISTER="User.Register";//注册接口
        public static final String RESET="User.ResetPassword";//重置密码接口
        public static final String LOGIN="User.Login";//登录接口
        public static final String UPDATEPWD="User.ModifyPassword";//修改密码
        public static final String GetPROFILE="User.GetProfile";//获取用户信息
        public static final String SignOut="User.Logout";//退出接口
        public static final String UPDATAZILiao="User.EditProfile";//编辑用户资料
        public static final String ChangeCell = "User.ChangeMobile";//修改手机号

        /**
         * Car methods cover listing, reading, editing, looking up, binding and unbinding a user's
         * vehicle.
         */
        public static final String GetListCar="Car.GetList";//获取车辆列表接口
        public static final String GetInfo="Car.GetInfo";//获取车辆信息接口
        public static final String EDIT="Car.Edit";//编辑车辆信息接口
        public static final String GetRetrieveS="Car.Retrieve";//查询车辆信息
        public static final String GETCARBIND="Car.Bind";//用户绑定车辆接口
        public static final String GETBRID="Car.Unbind";//解除绑定

        public static final String GETDEPARTMENTLIST = "Car.GetDepartmentList";//获取车辆部门列表
        /**
         * The model and brand lists are Car methods, like the department list above them.
         */
        public static final String GETMODELLIST = "Car.GetModelList";
        public static final String GETBRANDLIST = "Car.GetBrandList";

        /**
         * Insurance package methods, kept apart from the Insurance.* reminder methods further
         * down.
         */
        public static final String CHOOSEINSURANCEPACKAGE = "Package.ChooseInsurancePackage";//选择保险包
        public static final String GETINSURANCEPACKAGE = "Package.GetInsurancePackage";//获取保险包详细信息


        public static final String GetBinDring="Dealer.GetBinding";//查询用户经销商绑定(单个)
        /**
         * GetBinDring and GETBINDING hold the same method name, so either constant sends the same
         * request.
         */
        public static final String GETBINDING="Dealer.GetBinding";//查询用户经销商绑定(单个)
        public static final String GetNEWS="News.GetList";//获取智能化信息列表
        public static final String GetNewsInfo="News.GetInfo";//获取智能化信息详情


        //************************商城***********************

        public static final String ADDGOODS = "Collect.AddGoods";//收藏商品
        /**
         * Collect and Cart each provide add, list and remove methods for goods.
         */
        public static final String COLLECTGETLIST = "Collect.GetList";//收藏商品列表
        public static final String COLLECTREMOVE = "Collect.Remove";//取消收藏商品

        public static final String CARTADDGOODS = "Cart.AddGoods";//商品加入购物车
        public static final String CARTGETLIST = "Cart.GetList";//查询购物车车
        public static final String CARTREMOVE = "Cart.Remove";//从购物车移除

        public static final String GOODGETINFO = "Good.GetInfo";//获取商品详细信息
        public static final String GETHOTLIST = "Good.GetHotList";//获取热门商品
        public static final String GETSIMILARLIST = "Good.GetSimilarList";//获取相似商品

        public static final String COMMENTADD = "Comment.Add";//发表商品评价
        public static final String COMMENTGETLIST = "Comment.GetList";//商品评价列表

        /**
         * Delivery methods manage the user's shipping addresses, including which address is the
         * default.
         */
        public static final String DELIVERY = "Delivery.GetList";//获取地址管理列表
        public static final String SETDEFAULTADDRESS = "Delivery.SetDefaultAddress";//设置默认地址
        public static final String DELETEADDRESS = "Delivery.DeleteAddress";//删除地址
        public static final String DELIVERYADDADDRESS = "Delivery.AddAddress";//添加地址
        public static final String EDITADDRESS = "Delivery.EditAddress";//编辑地址

        public static final String SEARCHGOODS="Search.Goods";//商品搜索

        //保险
        public static final String INSURANCEGETLIST="Insurance.GetList";//获取保险列表
        /**
         * Insurance reminder calls come as a list, add and edit set of methods.
         */
        public static final String INSURANCEGETINFO="Insurance.GetInfo";//获取保险详细信息
        public static final String INSURANCETIP="Insurance.GetReminderList";//获取保险提醒
        public static final String INSURANCEADD="Insurance.AddInsuranceReminder";//添加保险提醒
        public static final String EDITINSURANCEREMINDER="Insurance.EditInsuranceReminder";//修改保险提醒

        //最新版本
        public static final String GETLATEST = "Version.GetLatest";//获取最新版本
        /**
         * Unlike the other constants, SEND_CODE already includes the service= key and can follow
         * URL_Root directly; GETCODE holds the same method without the key.
         */
        public static final String SEND_CODE="service=Code.Send";
        //上传头像
        public static final String UPLOADAVATAR="Upload.UploadAvatar";

        /**
         * The cashback claim goes through the Balance service, not Insurance.
         */
        public static final String RECEIVEINSURANCECASHBACK="Balance.ReceiveInsuranceCashback";//领取保险返现

        //会员
        public static final String VIPBUY="Vip.Buy";//购买会员等级
        /**
         * VIP methods either buy a membership level or read the current level.
         */
        public static final String VIPGETINFO="Vip.GetInfo";//获取会员等级


        /**
         * Good methods for sorted and special lists sit beside the shop advert call used on the
         * shop index.
         */
        public static final String GETSORTEDLIST = "Good.GetSortedList";

        public static final String GETSHOPINDEXADS = "Advertisement.GetShopIndexAds";
        
        public static final String GETSPECIALLIST = "Good.GetSpecialList";
        
        public static final String DEALERBIND = "Dealer.Bind";
        /**
         * DEALERBIND and GetBIND hold the same value, so both send Dealer.Bind.
         */
        public static final String GetBIND = "Dealer.Bind";//绑定经销商
        
        public static final String GETLISTBYPROVINCE = "Dealer.GetList";
        /**
         * The method each constant sends is given by its value, not its name: GETLISTBYPROVINCE
         * requests Dealer.GetList, while GETDEALER requests Dealer.GetListByProvince.
         */
        public static final String GETDEALER = "Dealer.GetListByProvince"; //获取车经销商列表
    }
}
