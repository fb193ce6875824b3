package org.quatetra.youyan.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import rx.Observable;

import java.util.List;

import org.quatetra.youyan.bean.ArchiveHistoryResponse;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.BuyCount;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.bean.CenterArchiver;
import org.quatetra.youyan.bean.CheckResult;
import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.bean.DynamicResult;
import org.quatetra.youyan.bean.Location;
import org.quatetra.youyan.bean.MaxCount;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.bean.Recommend;
import org.quatetra.youyan.bean.ScheduleObject;
import org.quatetra.youyan.bean.Topic;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.UploadResult;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.bean.WeChatPayInfo;
import org.quatetra.youyan.http.define.ApiBindResult;
import org.quatetra.youyan.http.define.ApiMessageResult;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.http.define.ApiTokenResult;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * 用户登录
     * @param userName 用户名
     * @param password 密码
     */
    @GET("api/User?")
    Observable<User> login(
            @Query("UserName") String userName,
            @Query("Password") String password
    );

    /**
     * 用户退出
     */
    @GET("api/logout?")
    Observable<ApiResult> logout(@Query("tk") String token);

    /**
     * 用户注册
     */
    @POST("api/User?")
    Observable<Void> regiest(
            @Body User regiestUser
    );


    /**
     * 获取用户信息
     * @param user 用户用id
     * @param token 校验token
     * @return 用户信息
     */
    @GET("api/getUserInfo?")
    Observable<ApiResult<User>> getUserInfo(
            @Query("user_id") String user,
            @Query("tk") String token
    );


    /**
     * 修改密码
     * @param newPassword 新的密码
     * @param token 用户登陆校验token
     * @return 修改返回信息
     */
    @GET("api/Account?")
    Observable<ApiResult> modifyPassWord(
            @Query("UserName") String username,
            @Query("newPassword") String newPassword,
            @Query("tk") String token
    );


    /**
     * 修改用户信息
     * @param user 需修改的用户信息实体
     * @param token 用户登陆校验token
     * @return 服务器返回信息
     */
    @POST("api/modifyUser?")
    Observable<ApiResult> modifyUserInfo(
            @Body User user,
            @Query("tk") String token,
            @Query("isModifyPortrait") boolean isModifyPortrait
    );

    /**
     * 检测当前用户是否登陆
     * @param token 用户登陆保存的token
     * @param uid 用户id
     * @return 是否登陆成功
     */
    @GET("api/checkAuth?")
    Observable<ApiResult> checkAuth(
            @Query("uid") long uid,
            @Query("tk") String token
    );

    /**
     * 检测当前用户是否登陆
     * @param token 用户登陆保存的token
     * @param uid 用户id
     * @return 是否登陆成功
     */
    @GET("api/checkAuth?")
    Observable<String> checkAuth1(
            @Query("uid") long uid,
            @Query("tk") String token
    );

    /**
     * 手机现在用户名是否已存在
     *
     * @param loginName 登录名称
     */
    @GET("api/verify/userAvailable?")
    Observable<ApiMessageResult> userAvailable(
            @Query("user_name") String loginName
    );

    /**
     * 输入手机号 查询 出会员登录名称
     *
     * @param phoneNumber 手机号
     * @param key         0  value0si输入框检测 1 value 3 si 忘记用户名检测
     */
    @GET("api/verify/getPhoneUserList?")
    Observable<ApiMessageResult> getPhoneUserList(
            @Query("phone_num") String phoneNumber,
            @Query("param") String key
    );

    /**
     * 输入邮箱 看是否存在
     *
     * @param email 邮箱
     * @param key   0  value0si 输入框检测 1 value 3 si 忘记用户名检测
     */
    @GET("api/verify/existsMail?")
    Observable<ApiMessageResult> existsMail(
            @Query("mail_address") String email,
            @Query("user_name") String key
    );

    /**
     * 输入的手机号是否已注册（如果已注册表明是忘记登录账号）
     *
     * @param phonenumber 手机号
     * @param loginName   登录名 如果是找回密码，传0；如果是找回登录账号，传1
     */
    @GET("api/verify/existsPhone?")
    Observable<ApiMessageResult> existsPhone(
            @Query("phone_num") String phonenumber,
            @Query("user_name") String loginName
    );

    /**
     * @param loginName 登陆名
     * @param phone     手机号
     * @param type      类型 是找回登陆名 还是找回密码
     * @param tk        凭证
     * @return 短信验证结果类
     */
    @GET("api/verify/bindPhoneNum?")
    Observable<ApiMessageResult> bindPhoneNumber(
            @Query("phone_num") String phone,
            @Query("login_name") String loginName,
            @Query("type") int type,
            @Query("tk") String tk
    );

    /**
     * 通过手机，绑定邮箱
     */
    @GET("api/verify/bindEmail?")
    Observable<ApiMessageResult> bindEmail(
            @Query("email") String mailAddress,
            @Query("login_name") String loginName,
            @Query("type") int type,
            @Query("tk") String tk
    );

    /**
     * 输入邮箱,返回用户登录名称
     *
     * @param email 邮箱
     * @param param 忘记密码 0 ，忘记登陆名 1
     */
    @GET("api/verify/getMailUserList?")
    Observable<ApiMessageResult> getMailUserList(
            @Query("mail_address") String email,
            @Query("param") String param
    );

    /**
     * 手机短信验证码
     * * @param phonenumber 手机号
     * @param loginName 登录名 如果是找回密码，传0；如果是找回登录账号，传1
     * @param paramType 具体参数，登录手机号时传1
     */
    @GET("api/verify/getPhoneVerifyCode?")
    Observable<ApiMessageResult> getPhoneVerifyCode(
            @Query("phone_num") String phonenumber,
            @Query("user_name") String loginName,
            @Query("param") String paramType
    );

    /**
     * 邮箱验证码
     *
     * @param mailAddress 邮箱地址
     * @param loginName   0 找回密码 1 找回登陆名
     * @param encode      加密串
     */
    @GET("api/verify/getMailVerifyCode?")
    Observable<ApiMessageResult> getMailVerifyCode(
            @Query("mail_address") String mailAddress,
            @Query("user_name") String loginName,
            @Query("param") String encode
    );

    /**
     * 0:手机， 1:邮箱测试您的验证码是否正确
     *
     * @param mobile_number 手机号
     * @param param         0：忘记登录名 1    忘记密码
     * @param verifyCode    验证码
     */
    @GET("api/verify/verifyPhoneCode?")
    Observable<ApiBindResult> verifyPhoneCode(
            @Query("phone_num") String mobile_number,
            @Query("user_name") String param,
            @Query("verify_code") String verifyCode
    );

    @GET("api/verify/verifyMailCode?")
    Observable<ApiBindResult> verifyMailCode(
            @Query("mail_address") String mail_address,
            @Query("user_name") String param,
            @Query("verify_code") String verifyCode
    );

    /**
     * 微博注册
     */
    @POST("api/AccountWeiboRegister?")
    Observable<User> registerBySinaWeBo(
            @Body User user,
            @Query("access_token") String access_token
    );

    /**
     * 用户验证
     *
     * @param uid         用户id 由第三方提供
     * @param accessToken 令牌
     * @return 所有用户信息
     */
    @GET("api/AccountWeiboGet?")
    Observable<User> verifyBySinaWeBo(
            @Query("uid") String uid,
            @Query("access_token") String accessToken
    );

    /**
     * QQ注册
     */
    @POST("api/AccountQQRegister?")
    Observable<User> registerByQQ(
            @Body User user,
            @Query("access_token") String access_token
    );

    /**
     * QQ验证
     *
     * @param uid         用户id 由第三方提供
     * @param accessToken 令牌
     * @return 所有用户信息
     */
    @GET("api/AccountQQGet?")
    Observable<User> verifyByQQ(
            @Query("uid") String uid,
            @Query("access_token") String accessToken
    );

    /**
     * 微信注册
     */
    @POST("api/AccountWeChatRegister?")
    Observable<User> registerByWeChat(
            @Body User user,
            @Query("access_token") String access_token
    );

    /**
     * WeChat验证
     *
     * @param uid         用户id 由第三方提供
     * @param accessToken 令牌
     * @return 所有用户信息
     */
    @GET("api/AccountWeChatGet?")
    Observable<User> verifyByWeChat(
            @Query("uid") String uid,
            @Query("access_token") String accessToken
    );


    /**
     * 第三方登陆同步  user_access_token
     *
     * @param uid   第三方提供唯一id
     * @param type  1为微信  2为QQ 3为微博
     * @param token 用户的登陆token
     * @return 返回是否同步成功
     */
    @GET("api/getAccessToken?")
    Observable<ApiTokenResult> getAccessToken(
            @Query("uid") long uid,
            @Query("dm") String type,
            @Query("code") String token
    );


    /**
     * 获取地址列表信息
     */
    @GET("api/Category?")
    Observable<List<Category>> getCategory(
            @Query("ParentID") String parentId,
            @Query("tk") String token
    );

    /**
     * 获取文章内容
     */
    @GET("api/TrainingContent?")
    Observable<List<CloudBook>> getTrainingContent(
            @Query("CategoryID") String parentId,
            @Query("page") String page,
            @Query("pageSize") String pageSize,
            @Query("tk") String token
    );


    /**
     * 获取文章内容
     */
    @GET("api/TrainingContent/{trainID}?")
    Observable<CloudBook> trainingContent(
            @Path("trainID") String trainID,
            @Query("tk") String token
    );

    /**
     * 获取已经训练相关数据
     *
     * @param amountType      数量的类型
     */
    @FormUrlEncoded
    @POST("api/checkAndTrain/getCheckOrTrainingAmount?")
    Observable<ApiResult<BuyCount>> getCheckOrTrainingAmount(
            @Field("tk") String token,
            @Field("amount_type") String amountType
    );

    /**
     * 获取最大阅读数
     */
    @GET("api/training/record/getNextMaxCount?")
    Observable<ApiResult<MaxCount>> getNextMaxCount(
            @Query("tk") String token
    );


    /**
     * 获取用户训练状态
     *
     * @param token 校验token
     */
    @GET("api/checkAndTrain/getUserTrainingState?")
    Observable<ApiResult<Integer>> getUserTrainingState(
            @Query("tk") String token
    );

    /**
     * 推送训练机的状态
     *
     * @param token         校验token
     * @param mode          模式
     * @param contentType   内容类型
     * @param cate_id       分类编号
     * @param content_id    内容ID
     * @param device_id     设备id
     * @param content_pos   当前位置
     */
    @GET("api/checkAndTrain/pushTrainingState?")
    Observable<ApiResult> pushTrainingState(
            @Query("tk") String token,
            @Query("mode") int mode,
            @Query("content_type") int contentType,
            @Query("cate_id") int cate_id,
            @Query("content_id") int content_id,
            @Query("device_id") int device_id,
            @Query("content_pos") int content_pos
    );


    /**
     * 获取离线消息
     *
     * @param token 校验token
     */
    @GET("api/messages/getUserOfflineMessages?")
    Observable<ResponseBody> getUserOfflineMessages(
            @Query("tk") String token
    );


    /**
     * 用户购买增量按照时间 日 月 年
     *
     * @param amountType 标示 是日期区间 还是 30天
     * @param page       请求页
     * @param count      每页数量
     */
    @GET("api/checkAndTrain/getCheckOrTrainHistoryDetails?")
    Observable<ApiResult<ArchiveHistoryResponse>> getCheckOrTrainHistoryDetails(
            @Query("tk") String token,
            @Query("page") int page,
            @Query("count") int count,
            @Query("amount_type") int amountType,
            @Query("data_type") int data_type//1 视力 训练过历史 2 训练过历史 3 使用过云书 历史
    );

    /**
     * 支付完毕后 判断是否购买初始化训练机
     *
     * @param token 校验token
     */
    @FormUrlEncoded
    @POST("api/checkAndTrain/getTrainingProductUrl?")
    Observable<ApiResult<String>> getTrainingProductUrl(
            @Field("tk") String token
    );


    /**
     * 新增动态
     *
     * @param user_id  用户id
     * @param content  内容
     * @param location 地址
     * @param loc_id   地址id
     * @param place    显示范围
     * @param fromid   来自id
     * @param originId 分享源id
     * @param type     分享类型
     * @param token    校验token
     */
    @Multipart
    @POST("http://test-node.example/app/v1/tweets/operation?")
    Observable<ApiResult< DynamicResult>> publish(
            @Part MultipartBody.Part part,
            @Part("user_id") RequestBody user_id,
            @Part("content") RequestBody content,
            @Part("location") RequestBody location,
            @Part("loc_id") RequestBody loc_id,
            @Part("show_place") RequestBody place,
            @Part("from_id") RequestBody fromid,
            @Part("origin_id") RequestBody originId,
            @Part("share_type") RequestBody type,
            @Query("tk") String token
    );

    /**
     * 获取好友动态
     *
     * @param pageNo 请求页码
     * @param token  校验token
     */
    @GET("http://test-node.example/app/v1/tweets/getFriendTweets?")
    Observable<ApiResult<List<Dynamic>>> getFriendTweets(
            @Query("lastId") int pageNo,
            @Query("tk") String token
    );

    /**
     * 获取主页精选数据
     *
     * @param pageNo 请求页码
     * @param token  校验token
     */
    @GET("http://test-node.example/app/v1/tweets/getHomeHotTweets?")
    Observable<ApiResult<List<Recommend>>> getHomeHotTweets(
            @Query("lastId") int pageNo,
            @Query("tk") String token
    );

    /**
     * 获取发现底部推荐有多少好友推荐过
     *
     * @param token 校验token
     */
    @GET("http://test-node.example/app/v1/homeTweetRecommend?")
    Observable<ApiResult<List<Recommend>>> homeTweetRecommend(
            @Query("tk") String token
    );


    /**
     * 点赞
     */
    @GET("http://test-node.example/app/v1/tweets/likeTweet?")
    Observable<ApiMessageResult<String>> likeTweet(
            @Query("tweet_direct_id") int tweet_direct_id,
            @Query("tk") String token
    );

    /**
     * 取消赞
     */
    @GET("http://test-node.example/app/v1/tweets/unlikeTweet?")
    Observable<ApiMessageResult<String>> unlikeTweet(
            @Query("tweet_direct_id") int tweet_direct_id,
            @Query("tk") String token
    );

    /**
     * 收藏
     */
    @GET("http://test-node.example/app/v1/tweets/favoriteTweet?")
    Observable<ApiMessageResult<String>> favoriteTweet(
            @Query("tweet_direct_id") int tweet_direct_id,
            @Query("tk") String token
    );

    /**
     * 取消收藏
     */
    @GET("http://test-node.example/app/v1/tweets/unfavoriteTweet?")
    Observable<ApiMessageResult<String>> unFavoriteTweet(
            @Query("tweet_direct_id") int tweet_direct_id,
            @Query("tk") String token
    );


    /**
     * 获取地图定位列表
     * q 搜索的地址
     * lng 经度
     * lat 纬度
     * count 每页条数
     * page 第几页
     *
     * @return 地图定位列表
     */
    @GET("http://test-node.example/app/v1/place/around?")
    Observable<ApiResult<List<Location>>> getLocation(
            @Query("lng") double lng,
            @Query("lat") double lat,
            @Query("q") String q,
            @Query("count") int count,
            @Query("page") int page,
            @Query("tk") String token
    );

    /**
     * 上传阅读成绩
     *
     * @param json     json字符串数组
     * @param token    校验token
     * @return 上传成功失败
     */
    @FormUrlEncoded
    @POST("api/training/record/uploadRecords?")
    Observable<ApiResult<List<UploadResult>>> uploadRecords(
            @Field("json") String json,
            @Field("tk") String token
    );

    /**
     * 同步成绩
     *
     * @param lastSyncID 下标 最后一条数据的id
     * @param token      校验token
     * @return 根据下标重新获取数据
     */
    @FormUrlEncoded
    @POST("api/training/record/syncRecords?")
    Observable<ApiResult<List<TrainRecord>>> syncRecords(
            @Field("lastSyncID") String lastSyncID,
            @Field("tk") String token
    );

    /**
     * 删除
     *
     * @param ids      (json数组 文章ID)
     * @param token    校验token
     */
    @GET("api/content/deleteIDs?")
    Observable<ApiResult> deleteIDs(
            @Query("json") String ids,
            @Query("tk") String token
    );

    /**
     * 上传训练成绩
     *
     * @param new_ids       json数组： 文章编号
     * @param token         凭证
     * @return 返回上传成功数量 未上传的ID
     */
    @GET("api/content/uploadIDs?")
    Observable<ApiResult<List<NewsResult>>> uploadIDs(
            @Query("json") String new_ids,
            @Query("tk") String token
    );


    /**
     * 获取新闻类别
     *
     * @param token 校验token
     */
    @GET("api/getNewsCategories?")
    Observable<ApiResult<List<NewsCategory>>> getNewsCategory(
            @Query("tk") String token
    );

    /**
     * 获取新闻列表
     *
     * @param categoryID 类别ID
     * @return 请求回来数据
     */
    @GET("api/getNews?")
    Observable<ApiResult<List<News>>> getNews(
            @Query("newsCategory") int categoryID,
            @Query("newsDate") int getCount,
            @Query("tk") String token
    );

    /**
     * 获取新闻内容
     *
     * @param newsID 新闻ID
     * @param token  校验token
     * @return 请求回来数据
     */
    @GET("api/getNewsContent?")
    Observable<ApiResult<List<News>>> getNewsContent(
            @Query("newsID") int newsID,
            @Query("tk") String token
    );


    /**
     * 获取新闻内容
     *
     * @param cateID 类别id
     * @param newsID 新闻ID
     * @param token  校验token
     * @return 请求回来数据
     */
    @GET("api/getNextNewsContent?")
    Observable<ApiResult<List<News>>> getNextNewsContent(
            @Query("newsCategory") int cateID,
            @Query("newsDate") int newsID,
            @Query("tk") String token
    );


    /**
     * 获取新闻内容
     *
     * @param cateID 类别id
     * @param newsID 新闻ID
     * @param token  校验token
     * @return 请求回来数据
     */
    @GET("api/getPreNewsContent?")
    Observable<ApiResult<List<News>>> getPreNewsContent(
            @Query("newsCategory") int cateID,
            @Query("newsDate") int newsID,
            @Query("tk") String token
    );


    /**
     * 上传保存的结果
     *
     * @param token 校验token
     */
    @FormUrlEncoded
    @POST("api/check/vision/uploadResult?")
    Observable<CheckResult> uploadVisionResult(
            @Field("tk") String token,
            @Field("json") String json
    );

    /**
     * 上传保存的结果eyesight
     *
     * @param token 校验token
     */
    @FormUrlEncoded
    @POST("api/check/eyesight/uploadResult?")
    Observable<CheckResult> uploadEyesightResult(
            @Field("tk") String token,
            @Field("json") String json
    );


    /**
     * 获取检测日期 视力的
     *
     * @param token 校验的凭证
     */
    @GET("api/check/vision/getVisionHistoryDates?")
    Observable<ApiResult<List<Archiver>>> getVisionHistoryDates(
            @Query("tk") String token
    );

    /**
     * 获取检测日期 视力的
     *
     * @param token 校验的凭证
     */
    @GET("api/check/eyesight/getEyesightHistoryDates?")
    Observable<ApiResult<List<Archiver>>> getEyesightHistoryDates(
            @Query("tk") String token
    );

    /**
     * 获取某一天的检测结果
     *
     * @return 请求回来数据
     */
    @GET("api/check/vision/getVisionHistoryReport?")
    Observable<ApiResult<List<String[]>>> getVisionHistoryReport(
            @Query("tk") String token,
            @Query("id") long id
    );

    /**
     * 获取某一天的检测结果视力力的
     *
     * @param id   日期
     */
    @GET("api/check/eyesight/getEyesightHistoryReport?")
    Observable<ApiResult<List<String[]>>> getEyesightHistoryReport(
            @Query("tk") String token,
            @Query("id") long id

    );

    /**
     * 获取微信支付信息
     *
     * @param token 校验token
     */
    @GET("api/shopping/getPrePayInfo?")
    Observable<ApiResult<WeChatPayInfo>> getWeChatPayInfo(
            @Query("order_num") String order_num,
            @Query("tk") String token);

    /**
     * 获取支付宝支付信息
     *
     * @param token 校验token
     */
    @GET("api/shopping/getAliPayInfo?")
    Observable<ApiResult<String>> getAliPayInfo(
            @Query("order_num") String order_num,
            @Query("tk") String token);

    /**
     * 获取扫描缴码
     *
     * @param token 校验token
     */
    @GET("api/verify/getTrainingScanQRCode?")
    Observable<ApiResult<String>> getTrainingScanQRCode(
            @Query("tk") String token
    );

    /**
     * 获取用户extra信息
     *
     * @param token 校验token
     */
    @FormUrlEncoded
    @POST("api/getExtraInfo?")
    Observable<ApiResult<BindInfo>> getExtraInfo(
            @Field("tk") String token
    );

    /**
     * 获取计划
     *
     * @param token 校验的凭证
     */
    @GET("api/training/record/getSchedule?")
    Observable<ApiResult<ScheduleObject<String[]>>> getSchedule(
            @Query("count") int count,
            @Query("tk") String token
    );

    /**
     * 获取话题列表
     *
     * @param q     名内容
     * @param token 校验的凭证
     */
    @GET("http://test-node.example/app/v1/topic?")
    Observable<ApiResult<List<Topic>>> getTpics(
            @Query("q") String q,
            @Query("tk") String token
    );


    /**
     * 获取话题的内容
     *
     * @param topicName  话题名称
     * @param lastId     请求页码
     * @param show_place 显示的范围
     * @param token      校验的凭证
     */
    @GET("http://test-node.example/app/v1/tweets/getTopicTweets?")
    Observable<ApiResult<List<Dynamic>>> getTopicTweets(
            @Query("topic_name") String topicName,
            @Query("show_type") int show_place,
            @Query("lastId") int lastId,
            @Query("tk") String token
    );

    /**
     * 获取用户自己的发表信息
     *
     * @param nickName     用户昵称
     * @param pageNo    请求的页码
     * @param token     校验的凭证
     */
    @GET("http://test-node.example/app/v1/tweets/getUserTweets?")
    Observable<ApiResult<List<Dynamic>>> getUserTweets(
            @Query("nick_name") String nickName,
            @Query("lastId") int pageNo,
            @Query("tk") String token
    );

    /**
     * 获取视力历史记录
     */
    @GET("api/check/eyesight/getCheckFilterDates?")
    Observable<ApiResult<List<Archiver>>> getCheckFilterDates(
            @Query("tk") String token
    );

    /**
     * 获取中心检测历史日期
     */
    @GET("api/checkAndTrain/getCenterCheckHistoryDates?")
    Observable<ApiResult<List<CenterArchiver>>> getCenterCheckHistoryDates(
            @Query("tk") String token
    );


    /**
     * 更新工具等级
     * @param token 校验token
     */
    @GET("api/user/extra/uptToolLevel?")
    Observable<ApiResult> uptToolLevel(
            @Query("lv") int learLevel,
            @Query("is_v1") int is_v1,
            @Query("tk") String token
    );

    /**
     * 更新宝妈模式
     * @param token 校验token
     */
    @GET("api/user/extra/uptPregnant?")
    Observable<ApiResult> uptPregnant(
            @Query("preg") int preg,
            @Query("tk") String token
    );
}
