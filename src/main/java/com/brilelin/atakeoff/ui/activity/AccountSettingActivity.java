/*
 * Shows and edits the signed-in user's profile. Each onResume posts to the personal-data API,
 * copies session, uid and resource URL onto the returned member info, maps the real-name state to
 * a code, stores it through MemberHelper and fills the views through initData and the small
 * getters, which depend on user_info and member_info set there. Row clicks open the edit screens
 * with the current values as extras, or log out. Changing the avatar runs permission check,
 * gallery pick, system crop into mUritempFile, then setImageToHeadView, which uploads the crop,
 * saves the returned path on the server and posts an UpdateHeadEvent.
 */
package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.UploadHeadEntity;
import com.brilelin.atakeoff.data.entity.UserEntity;
import com.brilelin.atakeoff.data.event.UpdateHeadEvent;
import com.brilelin.atakeoff.ui.widget.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Comment：帐号设置
 */
public class AccountSettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_setting_personal_head)
    CircleImageView ivSettingPersonalHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_reName)
    TextView tvReName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_bindPhone)
    TextView tvBindPhone;
    @BindView(R.id.tv_changePay)
    TextView tvChangePay;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_changeLogin)
    TextView tvChangeLogin;
    @BindView(R.id.tv_setting_log_out)
    TextView tvSettingLogOut;
    @BindView(R.id.tv_tk)
    TextView tvTk;

    /**
     * Where the system crop writes its result; cropRawPhoto sets it and setImageToHeadView reads
     * it, so a crop result is only handled after a crop was started from this instance.
     */
    private Uri mUritempFile;
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    //请求状态码
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * 0xa2 (162) marks the crop result and 0xa0 (160) the gallery pick; onActivityResult has cases
     * for those two only.
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Crop output size in pixels, sent as outputX and outputY together with a 1:1 aspect ratio.
     */
    private static int output_X = 800;
    private static int output_Y = 800;
    /**
     * Absolute path of the last PNG written by saveMyBitmap; empty until then.
     */
    private String absolutePath;

    /**
     * Filled by initData from the last personal-data response; the getters below read it, so they
     * must not run before the first successful load.
     */
    private UserEntity.DataBean.MemberInfoBean.UserInfoBean user_info;
    private UserEntity.DataBean.MemberInfoBean member_info;
    /**
     * Raw real-name state from the server, handled in getData as "valid", "invalid", "unverified"
     * or empty; null until the first response.
     */
    private String nameAccept;


    public AccountSettingActivity() {
        absolutePath = "";
    }


    @Override
    protected int getLayoutID() {

        return R.layout.activity_account_setting;
    }

    @Override
    protected void init() {


        tvTitleBar.setText("个人资料");

    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so edits made in the screens opened from here show up on
        // return.
        super.onResume();

        getData();

    }


    @OnClick({R.id.tv_back, R.id.ll_head, R.id.ll_bindPhone, R.id.ll_changeLogin, R.id.ll_changePay,
            R.id.ll_sex, R.id.ll_nick, R.id.ll_name, R.id.tv_setting_log_out, R.id.ll_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:

                this.finish();

                break;
            case R.id.ll_addr:

                goAddrs();

                break;
            case R.id.ll_head:

                //头像设置

                goSelectHead();



                break;
            case R.id.ll_bindPhone:
                changePhone();

                break;
            case R.id.ll_changeLogin:

                changeLoginPass();

                break;
            case R.id.ll_changePay:

                changePayPass();

                break;
            case R.id.ll_nick:

                changeNickName();

                break;
            case R.id.ll_sex:

                changeSex();

                break;
            case R.id.ll_name:

                // Only a "valid" state blocks the real-name screen; null before data loads, empty,
                // unverified or invalid all open it.
                if (!"valid".equals(nameAccept)) {

                    goRealName();

                }

                break;
            case R.id.tv_setting_log_out:

                logOut();

                break;
        }
    }


    private void getData() {

        HashMap<String, String> params = new HashMap<>(16);

        HttpUtil.sendHttpPost(this, Api.API_PERSONAL_DATA, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                UserEntity user = GsonUtils.jsonToBean(result, UserEntity.class);
                if (null != user) {
                    UserEntity.DataBean data = user.getData();
                    if (null != data) {


                        nameAccept = data.getNameAccept();

                        member_info = data.getMember_info();
                        // The session, uid and resource URL from the response envelope are copied
                        // onto member_info before it is stored, so MemberHelper holds them with
                        // the profile.
                        member_info.setSession(user.getSession_id() + "");
                        member_info.setUid(user.getUid());
                        member_info.setResurl(user.getResurl());
                        member_info.setAppId("YOUR_APP_ID");

                        initData(member_info);

                        // Maps the string to an int code: empty or "unverified" gives 0, "valid"
                        // 1, "invalid" 2; any other value sets no code and no label.
                        if (TextUtils.isEmpty(nameAccept) || "unverified".equals(nameAccept)) {

                            member_info.setNameAccept(0);
                            tvReName.setText("未认证");

                        } else if ("valid".equals(nameAccept)) {

                            member_info.setNameAccept(1);
                            tvReName.setText("已实名");

                        } else if ("invalid".equals(nameAccept)) {

                            member_info.setNameAccept(2);
                            tvReName.setText("审核未通过");

                        }

                        // Stored after the code is set, so the saved member carries it.
                        MemberHelper.setMemberInfo(member_info);

                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {

                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initData(UserEntity.DataBean.MemberInfoBean member_info) {

        // getHeadimg returns "" for raw paths under 10 characters, so the length check below
        // leaves the default image in place when there is no usable avatar.
        user_info = member_info.getUser_info();

        //头像
        if (getHeadimg().length() > 10) {
            LogUtils.e("头像地址-->" + getHeadimg());
            ImageDisplayUtil.display(this, getHeadimg(), ivSettingPersonalHead, R.drawable.img_bg_default_s);
        }

        // tvUserName and tvBindPhone both show user_name, since getTel returns it.
        tvUserName.setText(getUserName());

        tvSex.setText(getSex());

        tvNick.setText((getNick()));

        tvBindPhone.setText((getTel()));

        tvTk.setText(getTK());

    }

    /**
     * On success, marks the saved member logged out, clears the stored session and returns to
     * MainActivity on tab 0. The dialog is closed in onFinished whatever the outcome.
     */
    private void logOut() {

        showLodingDialog();

        HashMap<String, String> params = new HashMap<>(16);

        HttpUtil.sendHttpGet(this, Api.API_LOGOUT, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Clears the login flag on the stored member and writes the same object back so
                // the change is saved; the session kept under "app_session" is blanked as well.
                MemberHelper.getMemberInfo().setLogin(false);
                MemberHelper.setMemberInfo(MemberHelper.getMemberInfo());
                SPUtils.getInstance().put("app_session", "");

                // Sends the user to MainActivity on its first tab.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("tab_index", MainActivity.TAB_0);
                start(intent);


            }

            @Override
            public void onFail(int code, String msg) {

                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onFinished() {
                dissmissDialog();

            }
        });
    }

    private String getNick() {
        // String concatenation turns a null nickname into the text "null".
        return user_info.getNick_name() + "";
    }

    private String getTK() {
        // A null or empty reference shows "无" (none).
        if (TextUtils.isEmpty(member_info.getReference())){
            return "无";
        }
        else {
            return member_info.getReference()+"";

        }

    }


    private String getUserName() {

        return user_info.getUser_name() + "";
    }

    private String getHeadimg() {

        // Example: "a.png" (5 characters) gives "", while "/upload/head/1.jpg" goes through
        // Constants.getImageUrl.
        if (user_info.getUser_headimg().length() < 10) {
            return "";
        }

        return Constants.getImageUrl(user_info.getUser_headimg());


    }


    private String getRealName() {

        return user_info.getReal_name() + "";
    }

    private String getSex() {

        int sex = user_info.getSex();

        // 0 means private, 1 male, and any other value female.
        if (sex == 0) {
            return "保密";
        } else if (sex == 1) {
            return "男";
        } else {
            return "女";
        }
    }

    private String getTel() {

        // Returns the user name; this screen and the phone-related screens treat it as the phone
        // number.
        return user_info.getUser_name() + "";
    }

    private void goAddrs() {

        Bundle bundle = new Bundle();
        bundle.putString("url", H5.H5_ADDRESS);
        // Opens the address H5 page with sharing turned off.
        bundle.putBoolean("browser_share", false);
        start(AddressPuActivity.class,bundle);
    }

    private void goRealName() {

        Intent goReal = new Intent(this, AuthenticationActivity.class);

        start(goReal);
    }

    private void changeLoginPass() {

        Intent intent = new Intent(this, ChangeLoginPasswordActivity.class);

        intent.putExtra("phone", getTel());
        start(intent);

    }

    private void changePayPass() {

        Intent intent = new Intent(this, ChangePaymentPasswordActivity.class);
        intent.putExtra("phone", getTel());

        start(intent);

    }

    private void changeNickName() {

        Intent intent = new Intent(this, ChangeNickNameActivity.class);
        intent.putExtra("nickname", getNick());

        start(intent);

    }

    private void changePhone() {

        Intent intent = new Intent(this, ChangePhoneActivity.class);
        intent.putExtra("phone", getTel());

        start(intent);

    }

    private void changeSex() {

        Intent intent = new Intent(this, ChangeSexActivity.class);
        // Passes the int sex code so the sex screen can preselect it.
        intent.putExtra("sex", user_info.getSex());

        start(intent);

    }

    private void goSelectHead() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With storage permission the gallery opens at once; otherwise EasyPermissions asks, and
        // onPermissionsGranted opens the same picker.
        if (EasyPermissions.hasPermissions(this, perms)) {

            // Have permission, do the thing!
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            /* 取得相片后返回本画面 */
            startActivityForResult(intent, CODE_GALLERY_REQUEST);

        } else {

            // The callbacks do not check request code 0 and act on any grant or denial.
            EasyPermissions.requestPermissions(this, "设置头像需要获取相册权限，请选择同意授权", 0, perms);

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelling the picker or the crop returns here before data is touched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // A gallery pick goes straight to cropping the chosen image URI.
                cropRawPhoto(data.getData());
                break;


            case CODE_RESULT_REQUEST:
                // The result Intent is only null-checked; setImageToHeadView reads the cropped
                // file through mUritempFile, not from data.
                if (data != null) {
                    setImageToHeadView(data);
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 提取保存裁剪之后的图片数据，并设置头像部分的View
     */
    private void setImageToHeadView(Intent data) {
        // 提取保存裁剪之后的图片数据，并设置头像部分的View
        if (mUritempFile == null) {
            return;
        }

        // The cropped file is decoded and a PNG copy saved as image_1; any failure here shows a
        // toast and stops before the upload.
        try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            saveMyBitmap(bitmap, "image_1");
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
            LogUtils.e(e.getMessage());
            return;
        }

        showLodingDialog();

        // Uploads the cropped JPEG itself, found by the path of mUritempFile, with the app id,
        // session and type "AVATOR".
        OkGo.<String>post(Api.API_UPLOAD_IMG)
                .params("app_id", MemberHelper.getAppId())
                .params("session_id", MemberHelper.getSession())
                .params("type", "AVATOR")
                .params("file_upload", new File(mUritempFile.getPath().toString()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        UploadHeadEntity upload = GsonUtils.jsonToBean(response.body(), UploadHeadEntity.class);

                        if (null != upload) {
                            try {
                                if (null != upload.getData()) {

                                    //头像上传成功后，更新服务器端信息
                                    final String url = upload.getData().getResult();
                                    // A second dialog for the modify-face request; that request's
                                    // onFinished dismisses it.
                                    showLodingDialog();
                                    HashMap<String, String> params = new HashMap<>(16);
                                    params.put("user_headimg", url);
                                    // The returned result is the stored image path. It is saved as
                                    // user_headimg, then turned into a full URL with
                                    // Constants.getImageUrl for display and for the
                                    // UpdateHeadEvent.
                                    HttpUtil.sendHttpPost(AccountSettingActivity.this.context, Api.API_MODIFY_FACE, params, new HttpCallback() {
                                        @Override
                                        public void onSuccess(String result) {

                                            ImageDisplayUtil.display(AccountSettingActivity.this.context, Constants.getImageUrl(url), ivSettingPersonalHead, R.drawable.icon_default_head);

                                            LogUtils.e("头像地址-》" + Constants.getImageUrl(url));

                                            // Screens listening on the event bus receive the new
                                            // avatar URL.
                                            EventBusManager.getEventBust().post(new UpdateHeadEvent(Constants.getImageUrl(url)));
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {

                                            ToastUtils.showShort(msg);
                                        }


                                        @Override
                                        public void onError(Throwable throwable) {
                                        }

                                        @Override
                                        public void onFinished() {

                                            dissmissDialog();
                                        }
                                    });


                                }

                            } catch (Exception e) {

                                ToastUtils.showShort(e.getMessage());

                            }

                        }
                        // Runs for every response body, parsed or not, after the modify request
                        // has been sent.
                        dissmissDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dissmissDialog();
                        // Network errors dismiss the dialog and show net_fail.
                        ToastUtils.showShort(R.string.net_fail);
                    }

                });

    }


    /**
     * 调用系统裁剪
     */
    public void cropRawPhoto(Uri uri) {
        // Asks the system crop activity for a square 800 by 800 JPEG written to a new file in
        // external storage.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // A file name built from the current time string gives each crop its own file and replaces
        // the previous mUritempFile.
        mUritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + TimeUtils.getNowString() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 图片格式

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions decides whether onPermissionsGranted or onPermissionsDenied is called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


        // Some permissions have been granted
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, CODE_GALLERY_REQUEST);


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // A denial only shows a toast pointing to system settings; the picker is not opened.
        ToastUtils.showShort("请去手机设置里开启权限");
    }


    /**
     * Writes the bitmap as bitName.png under ./sdcard/DCIM/Camera, creating the folder if needed.
     * A repeated name overwrites the previous file. absolutePath is updated before writing. The
     * method returns true once the stream opens and compress has been called; a file that cannot
     * be opened for writing throws.
     */
    public boolean saveMyBitmap(Bitmap mBitmap, String bitName) throws IOException {

        // The relative path resolves against the process working directory, not the external
        // storage root.
        File f = new File("./sdcard/DCIM/Camera/");

        if (!f.exists()) {
            f.mkdirs();
        }

        f = new File("./sdcard/DCIM/Camera/" + bitName + ".png");
        absolutePath = f.getAbsolutePath();
        boolean isSuccess = false;
        // The result of createNewFile is ignored; opening the stream truncates any existing file,
        // which is how a repeated name overwrites.
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrown so that the catch in setImageToHeadView stops the upload.
            throw e;
        }
        try {
            // Flush and close errors are only logged; the method still returns true.
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


}
