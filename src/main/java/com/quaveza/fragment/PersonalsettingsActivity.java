/*
 * Shows and edits the user's profile: onCreate loads it from User.GetProfile, and each row opens
 * an editor screen whose request code onActivityResult matches back to one field. Edited text is
 * shown at once and then posted one field at a time through updateInfo. A picked picture arrives
 * at handler as a path, is drawn in head and uploaded by doUpload. In getUserInfo, parseJson runs
 * before onResult and hands values over in the IData fields extra, extra2, extra3 and result. Both
 * update paths call getUserInfo again when the server refuses, so the screen falls back to server
 * data.
 */
package com.quaveza.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.constant.Iconstant;
import com.quaveza.malbum.ChangePictureActivity;
import com.quaveza.ui.EditActivity;
import com.quaveza.ui.ModifyAddr;
import com.quaveza.ui.RegSexActivity;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class PersonalsettingsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Circular avatar view, drawn either from the avatar returned by the server or from a local
     * file path after a picture is picked.
     */
    private ImageView head;

    private TextView tvNick;

    /**
     * Filled with the same mobile value as tvPhone, both on load and after a phone edit.
     */
    private TextView tvId;

    private TextView tvPhone;

    private TextView tvAddr;

    private TextView tvSex;

    /**
     * Only the CODE_IMG case is acted on; messages with any other what value are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case Iconstant.CODE_IMG:
                    // msg.obj must hold a String here, or the cast throws; an empty or null path
                    // skips both display and upload.
                    String path = (String) msg.obj;
                    if (!TextUtils.isEmpty(path)) {
                        Iutil.loadImgUrlCircle(PersonalsettingsActivity.this, path, head);
                        // The picture is drawn before the upload starts, so it appears without
                        // waiting for the server reply.
                        doUpload(path);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalsetting);
        // initViews must run first because getUserInfo's callback writes into the text views it
        // looks up.
        initViews();
        getUserInfo();
    }

    private void initViews() {

        findViewById(R.id.personalseting_back).setOnClickListener(this);
        findViewById(R.id.rl_photo).setOnClickListener(this);
        findViewById(R.id.rl_nick).setOnClickListener(this);
        findViewById(R.id.rl_phones).setOnClickListener(this);
        findViewById(R.id.rl_addr).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);

        tvNick = (TextView) findViewById(R.id.tv_nick);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddr = (TextView) findViewById(R.id.tv_addr);
        tvSex = (TextView) findViewById(R.id.tv_sex);

        head = (ImageView) findViewById(R.id.img_zl_tx);
    }

    @Override
    public void onClick(View v) {

        // Request codes are 1 nickname, 2 mobile, 3 address, 4 sex and CODE_IMG photo; each must
        // match a branch in onActivityResult, or the result is dropped.
        switch (v.getId()) {

            case R.id.personalseting_back:
                finish();
                break;

            case R.id.rl_addr:
                ModifyAddr.launch(this, 3, "请输入收货地址");
                break;

            case R.id.rl_nick:
                EditActivity.launch(this, 1, "请输入昵称");
                break;

            case R.id.rl_photo:
                ChangePictureActivity.launch(this, Iconstant.CODE_IMG, new ArrayList<String>(), 1);
                break;

            case R.id.rl_phones:
                EditActivity.launch(this, 2, "请输入新手机号码");
                break;

            case R.id.rl_sex:
                RegSexActivity.launch(this, 4);
                break;
        }
    }

    /**
     * Sends one profile field to User.EditProfile as item/content. Callers update the text view
     * first, so the shown value does not wait for the server reply; a refused or unreadable reply
     * reloads the profile.
     */
    private void updateInfo(String key, String value) {

        // item names the field, one of nickname, mobile, addr or gender as sent from
        // onActivityResult.
        IParams p = new IParams();
        p.put("item", key);
        p.put("content", value);

        mShowDialog();

        OkhttpUtil.exexute("User.EditProfile", p, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {

                mDismissDialog();

                // A failure in either the transport ret or the service code reloads the profile,
                // replacing the text the caller already set.
                if (result.ret != Iconstant.CODE_HTTP_OK || result.code != Iconstant.CODE_IHTTP_OK)
                    getUserInfo();
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {

                try {

                    // Any exception from parseBase is dropped, so super.parseJson still runs and
                    // onResult is still reached.
                    Iutil.parseBase(rs, data);

                } catch (Exception e) {

                }

                return super.parseJson(rs, data);
            }
        });
    }

    // 获取用户信息
    private void getUserInfo() {

        // The profile request carries no fields beyond what IParams itself adds.
        IParams p = new IParams();

        mShowDialog();

        OkhttpUtil.exexute("User.GetProfile", p, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {

                mDismissDialog();

                // Each value is applied only when present, so a failed parse leaves the views as
                // they were.
                if (!TextUtils.isEmpty(result.extra)) {
                    tvPhone.setText(result.extra);
                    tvId.setText(result.extra);
                }

                if (!TextUtils.isEmpty(result.extra2)) {
                    tvSex.setText(result.extra2);
                }

                if (!TextUtils.isEmpty(result.extra3)) {
                    tvNick.setText(result.extra3);
                }

                // The avatar travels in result as an Object and is cast back to String for
                // loading.
                if (result.result != null)
                    Iutil.loadImgUrlCircle(PersonalsettingsActivity.this, (String) result.result, head);
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {

                try {

                    JSONObject jo = Iutil.parseBase(rs, data);

                    String mobile  = JsonUtils.getJsonString(jo, "mobile");

                    String birthday = JsonUtils.getJsonString(jo, "birthday");

                    String nickname = JsonUtils.getJsonString(jo, "nickname");

                    String avatar = JsonUtils.getJsonString(jo, "avatar");

                    int gender = JsonUtils.getJsonInt(jo, "gender");

                    // The parsed values are stored through sp under mobile, birthday, sex, nick
                    // and head before the views are filled.
                    sp.edit().putString("mobile", mobile).commit();
                    sp.edit().putString("birthday", birthday).commit();
                    sp.edit().putInt("sex", gender).commit();
                    sp.edit().putString("nick", nickname).commit();
                    sp.edit().putString("head", avatar).commit();

                    data.extra = mobile;
                    // Example: gender 1 gives "男"; 0 or any other value gives "女". This is the
                    // reverse of the mapping used when sex is saved.
                    data.extra2 = gender ==1?"男":"女";
                    data.extra3 = nickname;
                    data.result = avatar;

                } catch (Exception e) {

                }

                // An exception partway through leaves the later extras unset, and onResult's empty
                // and null checks then skip them.
                return super.parseJson(rs, data);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The picture result is tested before the numeric editor codes; every branch needs
        // RESULT_OK, so cancelled editors change nothing.
        if (resultCode == RESULT_OK && requestCode == Iconstant.CODE_IMG) {

            // The returned Intent goes to Iutil.loading together with handler, whose CODE_IMG case
            // shows and uploads a path.
            Iutil.loading(handler, data);

        } else if (requestCode == 1 && resultCode == RESULT_OK) {

            String content = data.getStringExtra("content");

            if (!TextUtils.isEmpty(content)) {
                tvNick.setText(content);
                updateInfo("nickname",content);
            }

        } else if (requestCode == 2 && resultCode == RESULT_OK) {

            String content = data.getStringExtra("content");

            if (!TextUtils.isEmpty(content)) {
                tvPhone.setText(content);
                tvId.setText(content);
                updateInfo("mobile",content);
            }

        } else if (requestCode == 3 && resultCode == RESULT_OK) {

            String content = data.getStringExtra("content");

            if (!TextUtils.isEmpty(content)) {
                tvAddr.setText(content);
                // getUserInfo never fills tvAddr, so the address shown is only what was entered
                // during this screen's life.
                updateInfo("addr",content);
            }

        }else if(requestCode ==4 && resultCode == RESULT_OK){

            String content = data.getStringExtra("content");

            if (!TextUtils.isEmpty(content)) {
                tvSex.setText(content);
                // Example: the sex screen returns "男" and the request sends gender=male; any other
                // text sends female.
                updateInfo("gender",("男".equals(content))?"male":"female");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doUpload(String path) {

        IParams p = new IParams();

        // The avatar is sent as a File part under the key avatar, through exexuteFile instead of
        // exexute.
        p.put("avatar", new File(path));

        // The local path is cached as "head" before the upload; a failed upload reloads the profile,
        // which shows and caches the server's avatar again.
        sp.edit().putString("head", path).commit();

        mShowDialog();

        OkhttpUtil.exexuteFile("Upload.UploadAvatar", p, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {

                mDismissDialog();

                if (result.ret != Iconstant.CODE_HTTP_OK || result.code != Iconstant.CODE_IHTTP_OK) {

                    getUserInfo();

                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                try {

                    Iutil.parseBase(rs, data);

                } catch (Exception e) {

                }
                return super.parseJson(rs, data);
            }
        });
    }
}
