/*
 * Shows a grid of five share targets and sends a title, text, link and optional image to the one
 * tapped, reporting the outcome in toasts. Callers start it with either launch method, which pass
 * the image as a drawable id or as a string. onCreate reads the extras, builds the image, sets up
 * the grid and then sets the platform keys. Grid positions map to QQ, QZone, Weibo, WeChat and
 * WeChat Moments. Weibo goes through the Weibo SDK's web page instead of ShareAction, and both
 * paths report through the same listener.
 */
package com.quaveza;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.quaveza.adapter.PlatformAdapter;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.cmd.WbAppActivator;
import com.sina.weibo.sdk.component.ShareRequestParam;
import com.sina.weibo.sdk.component.WeiboSdkBrowser;
import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.SinaPreferences;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * These defaults are replaced in onCreate by the extras, and getStringExtra gives null for any
     * extra the caller left out.
     */
    private String url = "";
    private String content = "";
    private String picStr = "";
    /**
     * -1 marks no drawable; only a value above 0 becomes the image.
     */
    private int pic = -1;
    private GridView platform;
    /**
     * Stays null when neither picstr nor a positive pic was passed, and is handed to every share
     * call as it is.
     */
    private UMImage image;
    private String title = "";
    /**
     * Used both in the library config and for the direct web share, so both Weibo paths use one
     * key.
     */
    private String WBKEY = "YOUR_WEIBO_APP_KEY";

    /**
     * doSinaHtml's auth listener calls this too, so Weibo web shares show the same toasts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only WEIXIN_FAVORITE gets the favorite message; every other platform gets the
            // share-success message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(ShareActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShareActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this, platform + " 分享失败啦" + t.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Runs after initViews. A share can start only from a grid tap, which comes after onCreate, so
     * the keys are set by then.
     */
    private void initUmeng() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo(WBKEY, "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_page);
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");
        pic = getIntent().getIntExtra("pic", -1);
        picStr = getIntent().getStringExtra("picstr");
        title = getIntent().getStringExtra("title");
        // A string image wins over a drawable id. The String launch never sets pic, so pic reads
        // -1 there, and the int launch never sets picstr.
        if (!TextUtils.isEmpty(picStr)) {
            image = new UMImage(this, picStr);
        } else if(pic > 0){
            image = new UMImage(this, pic);
        }
        initViews();
        initUmeng();

    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top is reused, and this class reads
     * the extras only in onCreate.
     */
    public static void launch(Context ctx, String url, String content, int pic, String title) {
        Intent intent = new Intent(ctx, ShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("pic", pic);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }
    public static void launch(Context ctx, String url, String content, String picStr, String title) {
        Intent intent = new Intent(ctx, ShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("picstr", picStr);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    private void initViews() {
        platform = (GridView) findViewById(R.id.gv_platform);
        List<PlatformAdapter.Platfrom> list = new ArrayList<PlatformAdapter.Platfrom>();

        // Any touch reaching the root layout closes the page; returning false leaves the event
        // unconsumed.
        findViewById(R.id.rl_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ShareActivity.this.finish();
                return false;
            }
        });

        // The order of entries must match the positions handled in onItemClick.
        list.add(new PlatformAdapter.Platfrom(R.drawable.umeng_socialize_qq_on, "qq"));
        list.add(new PlatformAdapter.Platfrom(R.drawable.umeng_socialize_qzone_on, "qq空间"));
        list.add(new PlatformAdapter.Platfrom(R.drawable.umeng_socialize_sina_on, "新浪微博"));
        list.add(new PlatformAdapter.Platfrom(R.drawable.umeng_socialize_wechat, "微信"));
        list.add(new PlatformAdapter.Platfrom(R.drawable.umeng_socialize_wxcircle, "微信朋友圈"));
        PlatformAdapter adapter = new PlatformAdapter(list, this);
        platform.setAdapter(adapter);
        platform.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to 4 do nothing, and position 2 takes the web path in doSinaHtml.
        switch (position) {
            case 0:
                shareQQ();
                break;
            case 1:
                shareQZ();
                break;
            case 2:
                doSinaHtml();
                break;
            case 3:
                shareWeiXin();
                break;
            case 4:
                shareWeiCircle();
                break;
        }
    }

    /**
     * shareQQ, shareQZ, shareWeiXin and shareWeiCircle differ only in platform; each passes the
     * same four fields and the same listener.
     */
    public void shareQQ() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url).share();
    }

    public void shareQZ() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url).share();
    }

    public void shareWeiXin() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url).share();
    }

    public void shareWeiCircle() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url).share();
    }

    public void shareSina() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                .withTitle(content)
                .withText(title).
                withMedia(image)
                .withTargetUrl(url).share();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired with the activity's resume and pause, so each visible
        // span is timed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*
    * 通过微博网页分享
    *
    * @param act              请求分享的 Activity
    * @param token            请求分享的 Token
    * @param request          SendMultiMessageToWeiboRequest 类型
    * @param authListener     第三方自定义的监听器
    * @return true: 调用成功。
    * false: 调用失败。
    */
    private boolean startShareWeiboActivity(Activity act, String token, BaseRequest request, WeiboAuthListener authListener) {
        // Only ActivityNotFoundException is caught and turned into false; anything else thrown by
        // the SDK calls propagates, and doSinaHtml ignores the returned flag.
        boolean started = false;
        try {
            WbAppActivator activator = WbAppActivator.getInstance(this, WBKEY);
            activator.activateApp();

            Bundle bundle = new Bundle();
            String packageName = act.getPackageName();
            ShareRequestParam sRequestParam = new ShareRequestParam(act);
            sRequestParam.setToken(token);
            sRequestParam.setAppKey(WBKEY);
            sRequestParam.setAppPackage(packageName);
            sRequestParam.setBaseRequest(request);
            sRequestParam.setSpecifyTitle("微博分享");
            sRequestParam.setAuthListener(authListener);

            Intent intent = new Intent(act, WeiboSdkBrowser.class);
            // The bundle is created from sRequestParam at this point, so every setter above must
            // run first.
            intent.putExtras(sRequestParam.createRequestParamBundle());
            act.startActivity(intent);
            started = true;

        } catch (ActivityNotFoundException e) {
            started = false;
        }
        return started;
    }

    private void doSinaHtml() {
        // Wraps the same four fields the other platforms use, so the library can build the Weibo
        // message from them.
        ShareContent ct = new ShareContent();
        ct.mMedia = image;
        ct.mTitle = title;
        ct.mText = content;
        ct.mTargetUrl = url;
        SinaShareContent mSharecontent = new SinaShareContent(ct);
        mSharecontent.SetContext(this);
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds gives each request its own transaction id, unless two
        // are made in the same millisecond.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = mSharecontent.getMessage();

        final SinaPreferences sps = new SinaPreferences(this, "sina");
        // Read from the library's Weibo preferences stored under the name sina.
        String token = sps.getmAccessToken();
        startShareWeiboActivity(this, token, request, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException e) {
                if (umShareListener != null) {
                    umShareListener.onError(SHARE_MEDIA.SINA, new Throwable(e));
                }
            }

            @Override
            public void onComplete(Bundle bundle) {
                if (umShareListener != null) {
                    umShareListener.onResult(SHARE_MEDIA.SINA);
                }
                // The bundle returned on completion is saved as auth data, so a later doSinaHtml
                // call reads it as the token.
                sps.setAuthData(bundle).commit();
            }

            @Override
            public void onCancel() {
                if (umShareListener != null) {
                    umShareListener.onCancel(SHARE_MEDIA.SINA);
                }
            }
        });
    }

}
