/*
 * Wraps the Umeng social controller held in AppContext to share one title, text, link and image to
 * WeChat, WeChat Moments, QQ, Qzone and Sina Weibo. The constructor picks up that shared
 * controller and sets its platform list. addCustomPlatforms then registers SSO handlers,
 * setShareContent registers one content object per platform, and postShare opens the custom share
 * board. The controller comes from AppContext, so configuration done through any instance reaches
 * every other user of it, and the install checks rely on the handlers that addCustomPlatforms
 * registered.
 */
package com.fentevio.beautiful.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.share.CustomShareBoard;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Umeng分享工具类
 */
public class UmengUtil {
    public static final String DESCRIPTOR = "com.umeng.share";
    /**
     * The QQ id and key are used by both the QQ and Qzone handlers, and the WeChat pair by both
     * WeChat handlers.
     */
    private final String KEY_APPID_QQ = "YOUR_QQ_APP_ID";
    private final String KEY_APPKEY_QQ = "YOUR_QQ_APP_KEY";
    private final String KEY_APPID_WEIXIN = "YOUR_WEIXIN_APP_ID";
    private final String KEY_APPSECRET_WEIXIN = "YOUR_WEIXIN_APP_SECRET";

    /**
     * The AppContext-wide controller rather than a per-instance one; every method here either
     * reads or configures it.
     */
    private final UMSocialService mController;

    public UmengUtil() {
        mController = AppContext.umengController;
        // This platform list is written to the shared config again each time an instance is
        // constructed.
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                , SHARE_MEDIA.SINA
        );
    }

    public UMSocialService getmController() {
        return mController;
    }

    /**
     * 添加自定义平台和添加sso的代码均要在配置分享内容信息之前.
     */
    public void addCustomPlatforms(Activity currentActivity) {
        //添加新浪微博sso。
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        //添加微信sso和微信朋友圈sso
        addWXPlatform(currentActivity);
        //添加qq和qq空间sso
        addQQQZonePlatform(currentActivity);

    }

    /**
     * @功能描述 : 添加QQ平台支持
     */
    private void addQQQZonePlatform(Activity currentActivity) {

        // QQ and Qzone use separate handler objects with the same credentials, and each is
        // registered through its own addToSocialSDK call.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(currentActivity, KEY_APPID_QQ, KEY_APPKEY_QQ);
        qqSsoHandler.addToSocialSDK();


        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(currentActivity, KEY_APPID_QQ,
                KEY_APPKEY_QQ);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * @功能描述 : 添加微信平台分享
     */
    private void addWXPlatform(Activity currentActivity) {

        // Two UMWXHandler instances share the same credentials: the first serves WeChat chats, and
        // the second is switched to Moments with setToCircle(true) before it is registered.
        UMWXHandler wxHandler = new UMWXHandler(currentActivity, KEY_APPID_WEIXIN,
                KEY_APPSECRET_WEIXIN);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(currentActivity, KEY_APPID_WEIXIN,
                KEY_APPSECRET_WEIXIN);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * @param title       分享标题
     * @param shareConent 分享内容
     * @param url         分享内容的target url.
     * @param icon        分享内容的图标，为空时使用应用图标
     * @功能描述 : 分享设置信息
     */
    public void setShareContent(String title, String shareConent, String url,
                                Bitmap icon) {
        DebugUtil.d("分享url-->"+url);
        final String ContentTitle = title;

        // 配置分享内容
        String ShareContent = shareConent;
        // 分享Url
        final String WxCircleTargetUrl = url;

        Bitmap shareBitmap=null;
        // A null icon falls back to the launcher icon decoded from resources; any other icon is
        // first passed through WaterMarkUtil.createBitmap with a null third argument.
        if(icon==null){
            shareBitmap=BitmapFactory.decodeResource(AppContext
                    .getContext().getResources(), R.drawable.ic_launcher);
        }else{
            shareBitmap=WaterMarkUtil.createBitmap(AppContext.getContext(), icon, null);

        }
        // 分享图片
        final Bitmap ContentImage = shareBitmap;
        // A single UMImage wraps the chosen bitmap and is attached to all five platform contents
        // below.
        final UMImage uMImage=new UMImage( AppContext.getContext(), ContentImage);

        // 配置微信分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // Each platform gets its own content object carrying the same text, link and image, and
        // each is registered on the shared controller with setShareMedia.
        weixinContent
                .setShareContent(ShareContent);
        weixinContent.setTitle(ContentTitle);
        weixinContent.setTargetUrl(WxCircleTargetUrl);
        weixinContent.setShareImage(uMImage);

        mController.setShareMedia(weixinContent);

        // 配置微信朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(ShareContent);
        circleMedia.setTitle(ShareContent);
        circleMedia.setTargetUrl(WxCircleTargetUrl);
        circleMedia.setShareImage(uMImage);
        mController.setShareMedia(circleMedia);

        // 配置QQ空间分享内容
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(ShareContent);
        qzone.setTitle(ContentTitle);
        qzone.setTargetUrl(WxCircleTargetUrl);
        qzone.setShareImage(uMImage);
        mController.setShareMedia(qzone);

        // 配置QQ分享内容
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(ShareContent);
        qqShareContent.setTitle(ContentTitle);
        qqShareContent.setTargetUrl(WxCircleTargetUrl);
        qqShareContent.setShareImage(uMImage);
        mController.setShareMedia(qqShareContent);

        // 配置新浪微博分享内容
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent(ShareContent);
        sinaContent.setTitle(ContentTitle);
        sinaContent.setTargetUrl(WxCircleTargetUrl);
        sinaContent.setShareImage(uMImage);
        mController.setShareMedia(sinaContent);


    }

    /**
     * @功能描述 : 自定义分享面板。
     */
    public void postShare(Activity mActivity) {
        // Creates a new board on every call and anchors it to the bottom of the activity's decor
        // view with no offset.
        CustomShareBoard shareBoard = new CustomShareBoard(mActivity);
        shareBoard.showAtLocation(mActivity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

    }

    /**
     * @功能描述 : 判断对应平台是否安装。 SHARE_MEDIA 所有平台。
     */

    public boolean isClientInstalled(SHARE_MEDIA share_media) {
        // Looks up the SSO handler registered under the platform's request code and asks it
        // whether the matching app is installed, so a handler for that platform is expected to
        // have been registered by addCustomPlatforms.
        return mController.getConfig().getSsoHandler(share_media.getReqCode())
                .isClientInstalled();
    }

    /**
     * 分享到QQ或微信时检查客户端是否安装，未安装时提示
     */
    public  boolean isQQWEIXINInstalled(Activity context,SHARE_MEDIA shareTo) {
        // Starts as true, so platforms other than QQ, Qzone, WeChat and Moments, such as Sina
        // Weibo, pass without any check. A missing QQ client for QQ or Qzone shows the QQ toast,
        // and a missing WeChat client for WeChat or Moments shows the WeChat toast, and both cases
        // return false.
        boolean bShow = true;
        if ((shareTo == SHARE_MEDIA.QQ || shareTo == SHARE_MEDIA.QZONE)
                && !isClientInstalled(shareTo)) {
            bShow = false;
            ToastUtil.showToast(context, context.getResources().getString(R.string.login_third_qq_not_installed));


        } else if ((shareTo == SHARE_MEDIA.WEIXIN || shareTo == SHARE_MEDIA.WEIXIN_CIRCLE)
                && !isClientInstalled(shareTo)) {
            bShow = false;
            ToastUtil.showToast(context, context.getResources().getString(R.string.login_third_weixin_not_installed));
        }
        return bShow;
    }



}
