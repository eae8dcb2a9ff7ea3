/*
 * Lets the user add a new delivery address or edit an existing one, chosen by the address_type
 * extra: 1 adds, and 2 edits and prefills the form from a passed address item. Tapping the region
 * field obtains the province/city/district tree. When the stored local version is not behind a
 * nonzero server version, it reads a cached JSON file. Otherwise it fetches the tree from the
 * server, hands it to DBHelper and then reads the file. A main-thread Handler sequences these
 * steps through SAVE_CITY and SELECT_CITY messages and ends by showing the region picker, whose
 * choice fills the id and name fields, and saving validates the form and posts it to the add or
 * update endpoint.
 */
package com.brilelin.atakeoff.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qt.wheelpicker.picker.NewAddressPickTask;
import com.qt.wheelpicker.picker.NewAddressPicker;
import com.brilelin.atakeoff.data.entity.NewCity;
import com.brilelin.atakeoff.data.entity.NewCounty;
import com.brilelin.atakeoff.data.entity.NewProvince;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.data.entity.AddressEntity;
import com.brilelin.atakeoff.data.entity.CityAreaEntity;
import com.brilelin.atakeoff.data.event.UpdateRefreshEvent;
import com.brilelin.atakeoff.db.DBHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加/修改 地址界面
 *
 * @ClassName: AddAddressManuallyActivity
 */
public class AddAddressManuallyActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvHeadBar;
    @BindView(R.id.et_add_address_name)
    EditText etName;
    @BindView(R.id.et_add_address_details)
    EditText etDetails;
    @BindView(R.id.et_add_address_phone)
    EditText etPone;
    @BindView(R.id.tv_add_address_save)
    TextView tvSave;
    @BindView(R.id.tv_province)
    TextView mTvProvince; // 所在地区
    @BindView(R.id.cb_address_default_check)
    CheckBox cbDefault;
    /**
     * Region ids and names come from the picker callback, or from the passed item when editing;
     * saveAddress sends only the three ids.
     */
    public String provinceId, provinceName;
    public String cityId, cityName;
    public String areaId, areaName;
    /**
     * 1 for add, 2 for edit. It selects both the title in init and the endpoint in saveAddress.
     */
    private int addressType = 1;
    /**
     * Stays empty when adding, and is sent as the id parameter either way.
     */
    private String addressId = "";
    /**
     * Sent as is_default: "1" sets the address as default and "0" does not. The checkbox listener
     * keeps it in step with the checkbox.
     */
    public String isCheck = "0";

    /**
     * Version numbers read from SPUtils under city_version_net and city_version_loc; both default
     * to 0 when never stored.
     */
    private int cityVersionNet, cityVersionLoc;
    private CityAreaEntity cityAreaEntity;
    /**
     * Filled in place from the cached file. Its size decides whether SAVE_CITY reads the file
     * again or shows the picker at once.
     */
    private ArrayList<NewProvince> cityDataAll; // 所有地址信息
    private NewAddressPicker picker;
    private AddressEntity.DataBean.ListBean.DataInfoBean addEntity;
    private static final int SAVE_CITY = 11;
    private static final int SELECT_CITY = 12;
    //获取城市数据
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with no Looper argument while the activity is built, so its
            // messages and posted runnables run one after another on the main thread.
            switch (msg.what) {
                case SAVE_CITY:
                    // SAVE_CITY reuses the list already in memory when it has entries; only an
                    // empty list triggers a read of the cached file.
                    if (cityDataAll.size() == 0) {
                        handler.post(selectRunnable);
                    } else {
                        dissmissDialog();
                        showAddressPicker();
                    }
                    break;
                case SELECT_CITY:
                    dissmissDialog();
                    showAddressPicker();
                    break;
                case 1:
                    break;
            }
        }
    };

    /**
     * 保存城市数据
     */
    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // Stores the fetched tree. On success the local version is recorded as 1 and SAVE_CITY
            // follows after 400 ms, which with an empty list leads on to the file read.
            if (DBHelper.getInstance(context).insertCityArea(cityAreaEntity, 1)) {
                cityVersionLoc = SPUtils.getInstance().getInt("city_version_loc", 0);
                SPUtils.getInstance().put("city_version_loc", 1);
                handler.sendEmptyMessageDelayed(SAVE_CITY, 400);
            } else {
                // A failed insert ends the chain here, so the dialog opened by the caller has to
                // be closed here.
                dissmissDialog();
                ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
            }
        }
    };

    /**
     * 查询城市数据
     */
    Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reads the whole city_info.txt from the app's private files into one string,
                // joining lines without separators.
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput("city_info.txt")));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                // Cleared first so a repeated load replaces the provinces instead of appending a
                // second copy.
                if (cityDataAll != null) {
                    cityDataAll.clear();
                }
                cityDataAll.addAll(GsonUtils.jsonToList(buffer.toString(), NewProvince.class));
                // An empty parse result is treated as a failure, just like a missing file or bad
                // JSON caught below.
                if (cityDataAll.size() > 0) {
                    handler.sendEmptyMessage(SELECT_CITY);
                } else {
                    dissmissDialog();
                    ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
                }
            } catch (Exception e) {
                LogUtils.e(this, e.getMessage());
                dissmissDialog();
                ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_address_manually;
    }

    @Override
    protected void init() {
        cityDataAll = new ArrayList<>();
        // Defaults to 1, so a launch without the extra behaves as add.
        addressType = getIntent().getIntExtra("address_type", 1);
        // Must be present when address_type is 2, because the edit branch reads its fields
        // directly.
        addEntity = (AddressEntity.DataBean.ListBean.DataInfoBean) getIntent().getSerializableExtra("addrress_item");
        if (addressType == 1) {
            tvHeadBar.setText("添加地址");
        } else if (addressType == 2) {
            tvHeadBar.setText("修改地址");
            etName.setText(addEntity.getConsigner());
            // Moves the cursor to the end of the prefilled name.
            etName.setSelection(etName.length());
            etPone.setText(addEntity.getMobile());
            addressId = String.valueOf(addEntity.getId());
            provinceName = addEntity.getProvince_name();
            // Numeric ids are turned into strings by concatenation, the form the request map
            // expects.
            provinceId = addEntity.getProvince() + "";
            cityName = addEntity.getCity_name();
            cityId = addEntity.getCity() + "";
            areaName = addEntity.getDistrict_name();
            areaId = addEntity.getDistrict() + "";
            // Showing the stored address text here also lets saveAddress pass its region check
            // without the picker being opened.
            mTvProvince.setText(addEntity.getAddress_info());
            etDetails.setText(addEntity.getAddress());

            // The checkbox and isCheck are set before the listener below is attached, so this
            // prefill does not pass through it.
            if (1 == addEntity.getIs_default()) {
                cbDefault.setChecked(true);
                isCheck = "1";
            } else {
                cbDefault.setChecked(false);
            }
        }
        cbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheck = "1";
                } else {
                    isCheck = "0";
                }
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_add_address_save, R.id.tv_province})
    public void onViewClicked(View view) {
        // Returns early on a click that WidgetHelp reports as following too soon after the
        // previous one.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_province:
                cityVersionNet = SPUtils.getInstance().getInt("city_version_net", 0);
                cityVersionLoc = SPUtils.getInstance().getInt("city_version_loc", 0);
                // For example, net 3 with loc 3 or 5 uses the cache, net 3 with loc 0 goes to the
                // network, and net 0 always goes to the network.
                if (cityVersionLoc >= cityVersionNet && cityVersionNet != 0) {
                    showLodingDialog();
                    // The loading dialog stays up until SAVE_CITY or SELECT_CITY shows the picker
                    // or a failure branch closes it.
                    handler.sendEmptyMessage(SAVE_CITY);
                } else {
                    //从网络获取城市数据
                    onGetAddressList();
                }
                break;
            case R.id.tv_add_address_save:
                saveAddress(addressType, addressId);
                break;
            default:
                break;

        }

    }


    /**
     * 显示地址选择器
     */
    private void showAddressPicker() {
        // The picker is built once over cityDataAll and reused on later taps. Because the list is
        // refilled in place, the picker keeps the same list object.
        if (picker == null) {
            picker = new NewAddressPicker(mActivity, cityDataAll);
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            // 颜色
            picker.setTopLineColor(ContextCompat.getColor(this, R.color.line_bg));
            picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.white));
            picker.setCancelTextColor(ContextCompat.getColor(this, R.color.text_color_333333));
            picker.setDividerColor(ContextCompat.getColor(this, R.color.line_bg));
            picker.setTextColor(ContextCompat.getColor(context, R.color.text_color_ff999999), ContextCompat.getColor(context, R.color.text_color_333333));
            picker.setAnimationStyle(R.style.AnimBottom);
            // The three column weights sum to 1, giving the last column the narrowest share.
            picker.setColumnWeight(0.375f, 0.375f, 0.25f);
            picker.setSelectedItem("", "", "");
            picker.setOnAddressPickListener(new NewAddressPickTask.Callback() {
                @Override
                public void onAddressPicked(NewProvince province, NewCity city, NewCounty county) {
                    // Without a county the region text has two parts, province-city; otherwise it
                    // has three.
                    if (county == null) {
                        mTvProvince.setText(province.getAreaName() + "-"
                                + city.getAreaName());
                    } else {
                        mTvProvince.setText(province.getAreaName() + "-"
                                + city.getAreaName() + "-" + county.getAreaName());
                    }
                    if (province != null) {
                        provinceName = province.getAreaName();
                        provinceId = province.getAreaId();
                    }
                    // A missing city or county sets its id and name to empty strings, so values
                    // from an earlier pick are not sent.
                    if (city != null) {
                        cityName = city.getAreaName();
                        cityId = city.getAreaId();
                    } else {
                        cityName = "";
                        cityId = "";
                    }
                    if (county != null) {
                        areaName = county.getAreaName();
                        areaId = county.getAreaId();
                    } else {
                        areaName = "";
                        areaId = "";
                    }
                }

                @Override
                public void onAddressInitFailed() {
                    dissmissDialog();
                    ToastUtils.showShort("数据初始化失败");
                }
            });
        }
        picker.show();


    }

    /**
     * 保存地址
     *
     * @param scene 类型
     * @param id    地址ID
     */
    private void saveAddress(final int scene, String id) {
        // All inputs are trimmed, so entries of only whitespace count as empty.
        final String name = etName.getText().toString().trim();
        final String phone = etPone.getText().toString().trim();
        final String details = etDetails.getText().toString().trim();
        final String provinceText = mTvProvince.getText().toString().trim();

        // Checks run in the order name, phone, region, details. The first failure shows its
        // message and returns before any dialog or request.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.str_input_take_goods_name);
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.str_input_phone_true);
            return;
        }
        // Rejects the unselected placeholder text as well as an empty field.
        if (provinceText.equals("所在地区") || provinceText.length() <= 0) {
            LogUtils.e("修改地址--》" + provinceText);
            ToastUtils.showShort(R.string.str_select_city_area);
            return;
        }
        if (StringUtils.isEmpty(details)) {
            ToastUtils.showShort(R.string.str_input_detail_address);
            return;
        }
        showLodingDialog();
        // Region fields are sent as ids, not as the displayed text; phone, zip_code and alias are
        // always sent empty.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("id", id);
        map.put("consigner", name);		//收货人-->name
        map.put("mobile", phone);			//手机-->phone
        map.put("phone", "");		//电话-->tel
        map.put("province", provinceId);              //省-->province
        map.put("city", cityId);                            //市-->city
        map.put("district", areaId);                        //区-->area
        map.put("address", details);   //详细地址
        map.put("zip_code", "");    //邮政编码
        map.put("alias", "");         //别名
        //设为默认 ( 0 不设为默认 1 设为默认)
        map.put("is_default", isCheck);
        String apiUrl = "";
        // scene picks the endpoint: 1 adds a new address, 2 updates the one named by id.
        if (scene == 1) {
            apiUrl = Api.API_ADDMEMBERADDRESS;
        } else if (scene == 2) {
            apiUrl = Api.API_UPDATEMEMBERADDRESS;
        }

        HttpUtil.sendHttpPost(context, apiUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (scene == 1) {
                    ToastUtils.showShort("新增成功");
                } else if (scene == 2) {
                    ToastUtils.showShort("修改成功");
                }
                // Posts a refresh event for other screens, disables the save button against a
                // second submit, and returns result code 1 to the caller before closing.
                EventBusManager.getEventBust().post(new UpdateRefreshEvent(true));
                tvSave.setEnabled(false);
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(this, e.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                // The dialog is closed here rather than in the success, fail or error callbacks.
                dissmissDialog();
            }
        });
    }

    /**
     * 获取地区信息
     */
    private void onGetAddressList() {
        showLodingDialog();
        // The region tree request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        HttpUtil.sendHttpPost(context, Api.API_REGIONTREE, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                cityAreaEntity = GsonUtils.jsonToBean(result, CityAreaEntity.class);
                // The response is parsed in the callback, and the store step is posted to the
                // handler so it joins the message chain.
                handler.post(saveRunnable);
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                LogUtils.e(this, e.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            // Left empty because on success the dialog must stay open through the store and read
            // steps; the failure callbacks close it themselves.
            @Override
            public void onFinished() {
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and runnables, such as a SAVE_CITY delayed by 400 ms, so none of
        // them shows the picker or a dialog after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
