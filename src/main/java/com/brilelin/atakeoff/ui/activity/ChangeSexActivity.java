/*
 * Screen for picking one of three sex values and posting it to Api.API_MODIFY_SEX. The starting
 * value comes from the intent extra "sex", which defaults to 0. Tapping default, man or lady calls
 * changeImage, which updates the shared sex field and moves the check mark; commit sends whatever
 * sex holds at that moment. The screen closes only on success and stays open with the server
 * message on failure.
 */
package com.brilelin.atakeoff.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;

import java.util.HashMap;
import java.util.Map;

public class ChangeSexActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_lady)
    TextView tvLady;
    @BindView(R.id.tv_def)
    TextView tvDef;
    @BindView(R.id.tv_commit)
    TextView tvCommit;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_sex;
    }

    /**
     * Current choice, as set by the three listeners: 0 is default, 1 is man, 2 is lady.
     * changeImage writes it and commit reads it. An extra outside 0 to 2, such as 5, is stored
     * unchanged, shown checked as lady, and sent as 5.
     */
    int sex = 0;

    @Override
    protected void init() {
        tvTitleBar.setText("修改性别");
        sex = getIntent().getIntExtra("sex", 0);
        changeImage(sex);
        tvDef.setOnClickListener(view -> {
            changeImage(0);
        });
        tvMan.setOnClickListener(view -> {
            changeImage(1);
        });
        tvLady.setOnClickListener(view -> {
            changeImage(2);
        });
        tv_back.setOnClickListener(view -> {
            finish();
        });
        tvCommit.setOnClickListener(view -> {
            commit();
        });

    }

    private void commit() {
        HashMap<String, String> params = new HashMap<>();
        // Sent as its decimal string, so 2 becomes "2".
        params.put("sex", sex + "");
        HttpUtil.sendHttpPost(mContext, Api.API_MODIFY_SEX, params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.showShort("修改成功");
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    private void changeImage(int sex) {
        // Stores the choice first, so commit sends what is shown on screen.
        this.sex = sex;
        // One drawable instance is placed on whichever of the three views matches, and the other
        // two are cleared, so exactly one row shows the mark.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_mine_select);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (sex == 0) {
            tvDef.setCompoundDrawables(null, null, drawable, null);
            tvMan.setCompoundDrawables(null, null, null, null);
            tvLady.setCompoundDrawables(null, null, null, null);
        } else if(sex==1){
            tvDef.setCompoundDrawables(null, null, null, null);
            tvMan.setCompoundDrawables(null, null, drawable, null);
            tvLady.setCompoundDrawables(null, null, null, null);
        }else {
            tvDef.setCompoundDrawables(null, null, null, null);
            tvMan.setCompoundDrawables(null, null, null, null);
            tvLady.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
