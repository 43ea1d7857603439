/*
 * Declares, as a Retrofit interface, the HTTP endpoints the client calls on its backend. They
 * cover phone login and staged registration, profile and settings, photos, videos and posts,
 * wallet and withdrawals, invites, reports and messages. Each method returns an RxJava Flowable of
 * a response bean, and Retrofit builds the request from the annotations. Requests are sent as
 * query strings, form-encoded fields or multipart parts, where a PartMap adds extra named parts
 * such as uploads. Most calls after login send the same userId and token pair. The registration
 * steps are separate requests, and from the second step on each one is identified by userId.
 */
package com.lanvaren.bugu.api;

import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.circle.bean.BannerBean;
import com.lanvaren.bugu.ui.home.bean.CircleBean;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.ui.home.bean.HomePageBean;
import com.lanvaren.bugu.ui.home.bean.PhotoVideoBean;
import com.lanvaren.bugu.ui.home.bean.ReasonBean;
import com.lanvaren.bugu.ui.home.bean.ReportBean;
import com.lanvaren.bugu.ui.home.bean.TiktokBean;
import com.lanvaren.bugu.ui.home.bean.VipLookBean;
import com.lanvaren.bugu.ui.home.bean.ZhuTiBean;
import com.lanvaren.bugu.ui.invite.bean.InviteBean;
import com.lanvaren.bugu.ui.invite.bean.InviteHomeBean;
import com.lanvaren.bugu.ui.invite.bean.InviteSearchBean;
import com.lanvaren.bugu.ui.login.bean.CodeBean;
import com.lanvaren.bugu.ui.login.bean.EduBean;
import com.lanvaren.bugu.ui.login.bean.EvaluationBean;
import com.lanvaren.bugu.ui.login.bean.InComeBean;
import com.lanvaren.bugu.ui.login.bean.LabelBean;
import com.lanvaren.bugu.ui.login.bean.ObjBean;
import com.lanvaren.bugu.ui.login.bean.OtherLoginBean;
import com.lanvaren.bugu.ui.login.bean.WebDataBean;
import com.lanvaren.bugu.ui.login.bean.XingGeBean;
import com.lanvaren.bugu.ui.login.bean.YiYuanBean;
import com.lanvaren.bugu.ui.main.bean.MineUserBean;
import com.lanvaren.bugu.ui.message.bean.FangkeBean;
import com.lanvaren.bugu.ui.message.bean.MessageBean;
import com.lanvaren.bugu.ui.message.bean.MessageHomeBean;
import com.lanvaren.bugu.ui.mine.bean.CaiWuBean;
import com.lanvaren.bugu.ui.mine.bean.MineDataBean;
import com.lanvaren.bugu.ui.mine.bean.NotBean;
import com.lanvaren.bugu.ui.mine.bean.PayBean;
import com.lanvaren.bugu.ui.mine.bean.PhotoBean;
import com.lanvaren.bugu.ui.mine.bean.RenZhengBean;
import com.lanvaren.bugu.ui.mine.bean.UpDataBean;
import com.lanvaren.bugu.ui.mine.bean.VipBean;
import com.lanvaren.bugu.ui.mine.bean.WalletBean;
import com.lanvaren.bugu.ui.mine.bean.ZhuJiBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Retrofit接口，根据需要自行扩展
 */

public interface APPService {
    //
    // ====================Banner==================
    //

    @FormUrlEncoded
    @POST("ApiUserReleaseController/getBannerInfo.json")
    Flowable<BannerBean> getBannerInfo(@Field("userId") String userId, @Field("token") String token);

    /**
     * The phone number goes in the URL query string even though the method is POST. Without
     * FormUrlEncoded or Multipart, Retrofit sends no request body here. verificationTx reaches a
     * different endpoint and sends its phone as a form field instead. The reply is parsed into
     * CodeBean, the same type that registerFirstStep and rechargeData return.
     */
    @POST("ApiPublicController/verification.json")
    Flowable<CodeBean> getCode(@Query("phone") String phone);

    /**
     * The phone, pwd and code are sent as form-encoded body fields. The order of the POST and
     * FormUrlEncoded annotations does not matter. Retrofit leaves out a Field whose value is null,
     * so a caller passing null for pwd or code sends a body without that key. The server reply is
     * parsed straight into UserBean rather than a wrapper type.
     */
    @POST("ApiPublicController/login.json")
    @FormUrlEncoded
    Flowable<UserBean> login(@Field("phone") String phone, @Field("pwd") String pwd, @Field("code") String code);

    /**
     * This is the first registration request, and it sends only the phone and password as form
     * fields. Unlike login, it takes no code parameter here. The reply is a CodeBean, and any user
     * data the later steps need must be read from it by the caller.
     */
    @POST("ApiPublicController/registerFirstStep.json")
    @FormUrlEncoded
    Flowable<CodeBean> registerFirstStep(@Field("phone") String phone, @Field("pwd") String pwd);

    /**
     * This registration step sends userId and sex as query parameters with no body. Retrofit drops
     * a Query whose value is null, so a null sex reaches the server as a missing parameter, not an
     * empty one. getSignInfoList also takes sex as a plain string query value.
     */
    @POST("ApiPublicController/registerSecondStep.json")
    Flowable<CodeBean> registerSecondStep(@Query("userId") String userId, @Query("sex") String sex);

    //性别标签
    @POST("ApiPublicController/getSignInfoList.json")
    Flowable<LabelBean> getSignInfoList(@Query("sex") String sex);

    //期望
    @POST("ApiPublicController/getPurposeInfoList.json")
    Flowable<ObjBean> getPurposeInfoList();

    //意愿程度
    @POST("ApiPublicController/getWillInfoList.json")
    Flowable<YiYuanBean> getWillInfoList();

    //职位选择
    @POST("ApiPublicController/getPositionInfoList.json")
    Flowable<ObjBean> getPositionInfoList();

    //性格选择
    @POST("ApiPublicController/getCharacterInfoList.json")
    Flowable<XingGeBean> getCharacterInfoList();

    //学历选择
    @POST("ApiPublicController/getEduInfoList.json")
    Flowable<EduBean> getEduInfoList();

    //年收入
    @POST("ApiPublicController/getIncomeInfoList.json")
    Flowable<InComeBean> getIncomeInfoList();


    //忘记密码
    @POST("ApiPublicController/forgetUserPassword.json")
    @FormUrlEncoded
    Flowable<BaseModel> forgetUserPassword(@Field("phone") String phone,
                                           @Field("code") String code, @Field("password") String password, @Field("languageFlag") String languageFlag);

    //留下联系方式
    @Multipart
    @POST("ApiPublicController/registerThirdStep.json")
    Flowable<CodeBean> registerThirdStep(
            @Part("userId") RequestBody userId,
            @Part("uiv_nickName") RequestBody uiv_nickName,
            @Part("uiv_wechat") RequestBody uiv_wechat,
            @Part("uiv_purpose") RequestBody uiv_purpose,
            @Part("uiv_will") RequestBody uiv_will,
            @Part("uiv_high") RequestBody uiv_high,
            @Part("uiv_weight") RequestBody uiv_weight,
            @Part("uiv_age") RequestBody uiv_age,
            @Part("uiv_live_province") RequestBody uiv_live_province,
            @Part("uiv_live_city") RequestBody uiv_live_city,
            @Part("uiv_position") RequestBody uiv_position,
            @Part("uiv_sign") RequestBody uiv_sign,
            @PartMap Map<String, RequestBody> maps
    );


    //登录后完善资料
    @POST("ApiPublicController/registerLastStep.json")
    Flowable<UserBean> registerLastStep(
            @Query("userId") String userId,
            @Query("ui_invite_code") String ui_invite_code,
            @Query("ui_hometown_province") String ui_hometown_province,
            @Query("ui_hometown_city") String ui_hometown_city,
            @Query("ui_edu") String ui_edu,
            @Query("ui_income") String ui_income,
            @Query("ui_detail") String ui_detail,
            @Query("ui_index") String ui_index,
            @Query("ui_character") String ui_character,
            @Query("ui_statement") String ui_statement,
            @Query("ui_ddp") String ui_ddp
    );


    //更新资料
    @Multipart
    @POST("ApiUserInfoController/updateMyInfo.json")
    Flowable<BaseModel> updateMyInfo(
            @Part("userId") RequestBody userId,
            @Part("token") RequestBody token,
            @Part("uiv_headUrl") RequestBody uiv_headUrl,
            @Part("uiv_nickName") RequestBody uiv_nickName,
            @Part("uiv_wechat") RequestBody uiv_wechat,
            @Part("uiv_purpose") RequestBody uiv_purpose,
            @Part("uiv_will") RequestBody uiv_will,
            @Part("uiv_high") RequestBody uiv_high,
            @Part("uiv_weight") RequestBody uiv_weight,
            @Part("uiv_age") RequestBody uiv_age,
            @Part("uiv_live_province") RequestBody uiv_live_province,
            @Part("uiv_live_city") RequestBody uiv_live_city,
            @Part("uiv_position") RequestBody uiv_position,
            @Part("uiv_sign") RequestBody uiv_sign,
            @Part("uiv_voice") RequestBody uiv_voice,
            @Part("uiv_voice_time") RequestBody uiv_voice_time,

            @PartMap Map<String, RequestBody> maps);

    //检车认证情况
    @POST("ApiUserInfoController/getUserAuth.json")
    Flowable<RenZhengBean> getUserAuth(@Query("userId") String userId, @Query("token") String token);

    //上传身份认证
    @Multipart
    @POST("ApiUserInfoController/uploadUserAuth.json")
    Flowable<BaseModel> uploadUserAuth(
            @Part("userId") RequestBody userId,
            @Part("token") RequestBody token,
            @PartMap Map<String, RequestBody> maps);

    //获取用户信息
    @POST("ApiUserInfoController/getUserInfo.json")
    Flowable<UserBean> getUserInfo(@Query("userId") String userId, @Query("token") String token);


    //退出登录
    @POST("ApiUserInfoController/logout.json")
    @FormUrlEncoded
    Flowable<BaseModel> logout(@Field("userId") String userId, @Field("token") String token, @Field("languageFlag") String languageFlag);

    //获取配置
    @POST("ApiPublicController/getUserAgreement.json")
    Flowable<WebDataBean> getUserAgreement(@Query("id") String id);

    //充值列表
    @GET("ApiUserInfoController/rechargeData.json")
    Flowable<CodeBean> rechargeData(@Query("userId") String userId, @Query("token") String token);


    //获取vip价格
    @POST("ApiUserInfoController/getUserVipInfo.json")
    Flowable<VipBean> getUserVipInfo(@Query("userId") String userId, @Query("token") String token, @Query("type") String type);

    //我的
    @POST("ApiUserInfoController/getUserInfoIndex.json")
    Flowable<MineUserBean> getUserInfoIndex(@Query("userId") String userId, @Query("token") String token);

    //我的资料
    @POST("ApiUserInfoController/getMyInfo.json")
    Flowable<MineDataBean> getMyInfo(@Query("userId") String userId, @Query("token") String token);


    //会员
    @POST("ApiUserInfoController/saveUserVip.json")
    Flowable<BaseModel> saveUserVip(@Query("userId") String userId, @Query("token") String token, @Query("viId") String viId);


    //我的动态
    @POST("ApiUserInfoController/getMyReleaseList.json")
    Flowable<CircleBean> getMyReleaseList(@Query("userId") String userId, @Query("token") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);


    //删除我的动态
    @POST("ApiUserInfoController/deleteMyRelease.json")
    Flowable<BaseModel> deleteMyRelease(@Query("userId") String userId, @Query("token") String token, @Query("urId") String urId);


    //删除我的视频
    @POST("ApiUserInfoController/deleteMyVideo.json")
    Flowable<BaseModel> deleteMyVideo(@Query("userId") String userId, @Query("token") String token, @Query("uvId") String uvId);


    //我的视频
    @POST("ApiUserInfoController/getMyVideoList.json")
    Flowable<TiktokBean> getMyVideoList(@Query("userId") String userId, @Query("token") String token, @Query("type") String type, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);


    //我的照片
    @POST("ApiUserInfoController/getUserPicList.json")
    Flowable<PhotoBean> getUserPicList(@Query("userId") String userId, @Query("token") String token);


    //我的照片删除
    @POST("ApiUserInfoController/deleteUserPic.json")
    Flowable<BaseModel> deleteUserPic(@Query("userId") String userId, @Query("token") String token, @Query("upId") String upId);

    //我的照片点赞or取消点赞
    @POST("ApiIndexController/saveUserLook.json")
    Flowable<BaseModel> saveUserLook(@Query("userId") String userId, @Query("token") String token, @Query("upId") String upId);

    //我的照片上传
    @Multipart
    @POST("ApiUserInfoController/saveUserPic.json")
    Flowable<BaseModel> saveUserPic(@Part("userId") RequestBody userId,
                                    @Part("token") RequestBody token,
                                    @Part("type") RequestBody type,
                                    @PartMap Map<String, RequestBody> maps
    );

    //我的钱包
    @POST("ApiUserInfoController/getUserWallet.json")
    Flowable<WalletBean> getUserWallet(@Query("userId") String userId, @Query("token") String token);

    //我的佣金记录
    @POST("ApiUserInfoController/getUserFinanceLogPageList.json")
    Flowable<CaiWuBean> getUserFinanceLogPageList(@Query("userId") String userId, @Query("token") String token, @Query("type") String type, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);

    //钱包财务列表
    @POST("ApiUserWalletController/getUserFinanceList.json")
    Flowable<HomeOneBean> getUserFinanceList(@Query("userId") String userId, @Query("token") String token, @Query("type") String type, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize, @Query("languageFlag") String languageFlag);


    //用户充值
    @POST("ApiUserInfoController/saveUserRecharge.json")
    @FormUrlEncoded
    Flowable<PayBean> saveUserRecharge(@Field("userId") String userId, @Field("token") String token, @Field("price") String price, @Field("type") String type, @Field("coin") String coin);


    //余额提现
    @POST("ApiUserInfoController/saveUserWithrawalYe.json")
    @FormUrlEncoded
    Flowable<BaseModel> saveUserWithrawalYe(@Field("userId") String userId, @Field("token") String token, @Field("price") String price, @Field("name") String name, @Field("account") String account);


    //金币提现
    @POST("ApiUserInfoController/saveUserWithrawalCoin.json")
    @FormUrlEncoded
    Flowable<BaseModel> saveUserWithrawalCoin(@Field("userId") String userId, @Field("token") String token, @Field("coin") String coin, @Field("price") String price, @Field("name") String name, @Field("account") String account);

    //获取视频上传状态
    @POST("ApiIndexController/getUserLockMsg.json")
    Flowable<VipLookBean> getUserLockMsg(@Query("userId") String userId, @Query("token") String token);

    //修改视频隐私设置
    @POST("ApiIndexController/saveUserLock.json")
    Flowable<BaseModel> saveUserLock(@Query("userId") String userId, @Query("token") String token, @Query("accId") String accId, @Query("type") String type);

    //金币隐私设置
    @POST("ApiIndexController/saveUserLockCoin.json")
    Flowable<BaseModel> saveUserLockCoin(@Query("userId") String userId, @Query("token") String token, @Query("accId") String accId, @Query("type") String type, @Query("price") String price);

    //女神价隐私设置
    @POST("/bugu/ApiIndexController/saveUserLockGirl.json")
    Flowable<VipLookBean> saveUserLockGirl(@Query("userId") String userId, @Query("token") String token, @Query("accId") String accId);

    //视频直播标签查询
    @POST("HyApiIndexPageController/getChannelList.json")
    Flowable<TiktokBean> getChannelList(@Query("userId") String userId, @Query("token") String token, @Query("type") String type, @Query("lon") String lon, @Query("lat") String lat, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);

    //修改密码
    @POST("ApiUserSettingController/updateUserPwd.json")
    @FormUrlEncoded
    Flowable<BaseModel> updateUserPwd(@Field("userId") String userId, @Field("token") String token, @Field("newPwd") String newPwd);

    //TikTok视频
    @POST("ApiIndexController/getIndexVideo.json")
    Flowable<TiktokBean> getIndexVideo(@Query("userId") String userId, @Query("token") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);

    //首页列表
    @POST("ApiIndexController/getPageIndex.json")
    Flowable<HomeOneBean> getPageIndex(@Query("userId") String userId, @Query("token") String token, @Query("type") String type, @Query("area") String area, @Query("lon") String lon, @Query("lat") String lat, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);

    //用户评价
    @POST("ApiIndexPageController/getUserAssess.json")
    Flowable<EvaluationBean> getUserAssess(@Query("userId") String userId, @Query("token") String token);

    //修改用户隐私
    @POST("ApiUserSettingController/updateUserSetting.json")
    @FormUrlEncoded
    Flowable<BaseModel> updateUserSetting(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("us_user_id") String us_user_id,
            @Field("us_new_message") String us_new_message,
            @Field("us_dz") String us_dz,
            @Field("us_sx") String us_sx,
            @Field("us_music") String us_music,
            @Field("us_shake") String us_shake,
            @Field("us_sms") String us_sms,
            @Field("us_offocial_news") String us_offocial_news);

    //查询用户设置
    @POST("ApiUserSettingController/getUserSetting.json")
    @FormUrlEncoded
    Flowable<NotBean> getUserSetting(@Field("userId") String userId, @Field("token") String token);

    //主题分类列表
    @POST("ApiIndexController/getThemeInfo.json")
    Flowable<ZhuTiBean> getThemeInfo(@Query("userId") String userId, @Query("token") String token);

    //发布动态
    @Multipart
    @POST("ApiUserReleaseController/saveUserRelease.json")
    Flowable<BaseModel> saveUserRelease(
            @Part("userId") RequestBody userId,
            @Part("token") RequestBody token,
            @Part("zhuti") RequestBody zhuti,
            @Part("province") RequestBody province,
            @Part("city") RequestBody city,
            @Part("detail") RequestBody detail,
            @PartMap Map<String, RequestBody> maps);

    //上传视频
    @POST("ApiIndexController/saveUserVideo.json")
    Flowable<BaseModel> saveUserVideo(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("zhuti") String zhuti,
            @Query("province") String province,
            @Query("city") String city,
            @Query("detail") String detail,
            @Query("videoUrl") String videoUrl,
            @Query("index") String index);


    //发布带视频动态
    @Multipart
    @POST("ApiUserReleaseController/saveUserRelease.json")
    Flowable<BaseModel> saveUserReleaseVideo(
            @Part("userId") RequestBody userId,
            @Part("token") RequestBody token,
            @Part("zhuti") RequestBody zhuti,
            @Part("province") RequestBody province,
            @Part("city") RequestBody city,
            @Part("detail") RequestBody detail,
            @Part("videoUrl") RequestBody videoUrl,
            @Part("indexUrl") RequestBody indexUrl,
            @PartMap Map<String, RequestBody> maps);


    //动态列表
    @POST("ApiUserReleaseController/getUserReleasePageList.json")
    Flowable<CircleBean> getUserReleasePageList(@Query("userId") String userId, @Query("token") String token,
                                                @Query("type") String type, @Query("lon") String lon, @Query("lat") String lat,
                                                @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize, @Query("sex") String sex);


    //动态点赞或取消点赞
    @POST("ApiUserReleaseController/saveUserDz.json")
    Flowable<BaseModel> saveUserDz(@Query("userId") String userId, @Query("token") String token, @Query("urId") String urId, @Query("type") String type);


    //动态点赞或取消点赞
    @POST("ApiUserReleaseController/deleteUserDz.json")
    Flowable<BaseModel> deleteUserDz(@Query("userId") String userId, @Query("token") String token, @Query("urId") String urId, @Query("type") String type);

    //删除账号
    @POST("ApiUserSettingController/deleteUserInfo.json")
    Flowable<BaseModel> deleteUserInfo(@Query("userId") String userId, @Query("token") String token);


    //TikTok视频搜索列表
    @POST("ApiIndexController/getUserInfoSearch.json")
    Flowable<HomeOneBean> getUserInfoSearch(@Query("userId") String userId, @Query("token") String token, @Query("search") String search);

    //Tiktok视频举报
    @Multipart
    @POST("ApiIndexController/saveUserComplaint.json")
    Flowable<BaseModel> saveUserComplaint(
            @Part("userId") RequestBody userId,
            @Part("token") RequestBody token,
            @Part("uc_ui_id") RequestBody uc_ui_id,
            @Part("uc_type") RequestBody uc_type,
            @Part("uc_detail") RequestBody uc_detail,
            @PartMap Map<String, RequestBody> maps);

    //举报原因列表
    @POST("ApiIndexController/getComplaintReason.json")
    Flowable<ReasonBean> getComplaintReason(@Query("userId") String userId, @Query("token") String token);

    //动态举报
    @POST("ApiIndexController/saveUserReport.json")
    Flowable<BaseModel> saveUserReport(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("ur_ur_id") String ur_ur_id,
            @Query("ur_type") String ur_type,
            @Query("ur_id_type") String ur_id_type,
            @Query("ur_detail") String ur_detail,
            @Query("ur_tel") String ur_tel
    );

    //举报类型列表
    @POST("ApiIndexController/getReportType.json")
    Flowable<ReportBean> getReportType(@Query("userId") String userId, @Query("token") String token);

    //忘记密码
    @POST("ApiPublicController/forgetUserPwd.json")
    @FormUrlEncoded
    Flowable<BaseModel> forgetUserPwd(
            @Field("phone") String phone,
            @Field("pwd") String pwd
    );

    //TikTok视频搜索列表
    @POST("ApiIndexController/getVipIndexIsSearch.json")
    Flowable<HomeOneBean> getVipIndexIsSearch(@Query("userId") String userId, @Query("token") String token);

    //TikTok首页
    @POST("ApiIndexController/getVipIndex.json")
    Flowable<HomeOneBean> getVipIndex(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("md") String md,
                                      @Query("yy") String yy,
                                      @Query("position") String position,
                                      @Query("highStart") String highStart,
                                      @Query("highEnd") String highEnd,
                                      @Query("weightStart") String weightStart,
                                      @Query("weightEnd") String weightEnd,
                                      @Query("isNew") String isNew,
                                      @Query("hometownCity") String hometownCity,
                                      @Query("ageStart") String ageStart,
                                      @Query("ageEnd") String ageEnd,
                                      @Query("sign") String sign,
                                      @Query("edu") String edu,
                                      @Query("ol") String ol,
                                      @Query("area") String area,
                                      @Query("character") String character,
                                      @Query("geren") String geren,
                                      @Query("ddp") String ddp,
                                      @Query("inCome") String inCome,
                                      @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize

    );

    //用户Tiktok主页
    @POST("ApiIndexController/getUserIndex.json")
    Flowable<HomePageBean> getUserIndex(@Query("userId") String userId, @Query("token") String token, @Query("accId") String accId, @Query("type") String type);


    //用户动态
    @POST("ApiIndexController/getUserReleaseIndex.json")
    Flowable<CircleBean> getUserReleaseIndex(@Query("userId") String userId, @Query("token") String token, @Query("accId") String accId, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);


    //用户照片
    @POST("ApiIndexController/getUserPicAndVideo.json")
    Flowable<PhotoVideoBean> getUserPicAndVideo(@Query("userId") String userId, @Query("token") String token, @Query("accId") String accId, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);


    //头像自动更新
    @POST(" /bugu/ApiUserInfoController/autoUpdate.json")
    Flowable<UpDataBean> autoUpdate(@Query("userId") String userId, @Query("token") String token
    );


    //意见反馈
    @POST("ApiUserSettingController/saveUserFeedBack.json")
    Flowable<BaseModel> saveUserFeedBack(@Query("userId") String userId, @Query("token") String token, @Query("uf_detail") String uf_detail);

    //第三方验证码
    @POST("ApiPublicController/verificationTx.json")
    @FormUrlEncoded
    Flowable<CodeBean> verificationTx(@Field("phone") String phone);

    //验证验证码
    @POST("ApiPublicController/verifyCode.json")
    Flowable<BaseModel> verifyCode(@Query("phone") String phone, @Query("code") String code, @Query("type") String type
    );


    //绑定手机号
    @POST("ApiPublicController/bindPhone.json")
    Flowable<UserBean> bindPhone(
            @Query("phone") String phone,
            @Query("code") String code,
            @Query("openId") String openId,
            @Query("login_type") String login_type);


    //微信登录
    @POST("ApiPublicController/weChatLogin.json")
    @FormUrlEncoded
    Flowable<OtherLoginBean> weChatLogin(
            @Field("openId") String openId,
            @Field("nickName") String nickName,
            @Field("headUrl") String headUrl
    );


    //修改支付密码
    @POST("ApiUserSettingController/updateUserPayPwd.json")
    @FormUrlEncoded
    Flowable<BaseModel> updateUserPayPwd(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("oldPayPwd") String oldPayPwd,
            @Field("newPayPwd") String newPayPwd,
            @Field("type") String type
    );


    //换绑手机号码
    @POST("ApiUserSettingController/updateUserPhone.json")
    @FormUrlEncoded
    Flowable<BaseModel> updateUserPhone(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("phone") String phone,
            @Field("pwd") String pwd,
            @Field("code") String code
    );

    //女神测试
    @POST("ApiUserInfoController/saveUserDisturb.json")
    @FormUrlEncoded
    Flowable<BaseModel> saveUserDisturb(
            @Field("userId") String userId,
            @Field("token") String token,
            @Query("type") String type,
            @Field("pwd") String pwd,
            @Query("phone") String phone,
            @Query("code") String code,
            @Field("languageFlag") String languageFlag

    );

    //推荐好友
    @POST("ApiUserInviteController/getUserInviteIndex.json")
    Flowable<InviteHomeBean> getUserInviteIndex(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize
    );

    //推荐好友列表
    @POST("ApiUserInviteController/getUserInviteList.json")
    Flowable<InviteBean> getUserInviteList(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("time") String time,
            @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize
    );

    //推荐好友列表-搜索
    @POST("ApiUserInviteController/getUserInviteListSearch.json")
    Flowable<InviteSearchBean> getUserInviteListSearch(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("search") String search
    );


    //图片解锁消息
    @POST("ApiUserMessageController/saveUserMessagePrice.json")
    @FormUrlEncoded
    Flowable<BaseModel> saveUserMessagePrice(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("accId") String accId,
            @Field("miId") String miId,
            @Field("type") String type,
            @Field("status") String status,
            @Field("languageFlag") String languageFlag
    );

    //获取足迹列表
    @POST("ApiUserInfoController/getUserFootList.json")
    Flowable<ZhuJiBean> getUserFootList(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("type") String type,
            @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize
    );

    //获取消息首页
    @POST("ApiUserMessageController/getUserMessageIndex.json")
    Flowable<MessageHomeBean> getUserMessageIndex(
            @Query("userId") String userId,
            @Query("token") String token
    );


    //获取推荐消息
    @POST("ApiUserMessageController/getUserNewList.json")
    Flowable<HomeOneBean> getUserNewList(
            @Query("userId") String userId,
            @Query("token") String token
    );

    //获取邀请消息
    @POST("ApiUserMessageController/getUserInviteList.json")
    Flowable<MessageBean> getUserInviteListMessage(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("type") String type,
            @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize
    );

    //获取粉丝来访
    @POST("ApiUserMessageController/getUserFootList.json")
    Flowable<FangkeBean> getUserFootList(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize
    );


}
