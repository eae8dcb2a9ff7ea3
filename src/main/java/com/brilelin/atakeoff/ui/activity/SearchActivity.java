/*
 * Search screen whose behavior depends on a scene number from the launching intent. Scenes 1 and 2
 * show a hot-keyword tag cloud filled from a cached network request and a history tag cloud read
 * from the local database, while other scenes hide both panels. Searches start from the text box
 * or a tag tap. A search that passes its check opens SearchResultsGoodsActivity with the keyword
 * and shop id and records the keyword in history for the scene. History is reloaded on every
 * resume by posting historyRunnable to the handler, which then shows or hides the history panel.
 * Clearing history goes through a confirmation dialog and the same handler.
 */
package com.brilelin.atakeoff.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.DialogUtil;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.data.entity.SearchHotEntity;
import com.brilelin.atakeoff.db.DBHelper;
import com.brilelin.atakeoff.ui.view.ClearEditText;
import com.brilelin.atakeoff.ui.view.flowlayout.FlowLayout;
import com.brilelin.atakeoff.ui.view.flowlayout.TagAdapter;
import com.brilelin.atakeoff.ui.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_search_hot)
    TextView tvSearchHot;
    @BindView(R.id.flow_layout_hot)
    TagFlowLayout flowLayoutHot;
    @BindView(R.id.ll_search_hot)
    LinearLayout llSearchHot;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.flow_layout_history)
    TagFlowLayout flowLayoutHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;

    private TagAdapter hotAdapter;
    private TagAdapter historyAdapter;
    private LayoutInflater mInflater;
    private ArrayList<String> hotInfos = new ArrayList<>();
    private ArrayList<String> historyInfos = new ArrayList<>();

    /**
     * Defaults to 1 when the intent has no scene_type extra; 1 and 2 enable the hot and history
     * tags, while 4 only selects the goods hint.
     */
    private int scene = 1;
    /**
     * Sent with every search; starts as the intent's shop_id extra and is replaced by the shop id
     * from a successful hot-search response.
     */
    private String shopId;

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance receives its new extras here, so the scene, hint and adapters are
        // rebuilt before reloading.
        this.scene = intent.getIntExtra("scene_type", 1);
        this.shopId = intent.getStringExtra("shop_id");
        initSearch();
        if (1 == this.scene || 2 == this.scene) {
            // Cleared first because the response handler appends to hotInfos; without this a
            // second intent would show each hot keyword twice.
            hotInfos.clear();
            initData();
        }
    }

    @Override
    protected void init() {
        this.scene = getIntent().getIntExtra("scene_type", 1);
        this.shopId = getIntent().getStringExtra("shop_id");
        initSearch();
    }

    private void initSearch() {
        // Scene 4 gets the goods hint like scene 1 but falls into the else branch below, so it has
        // no tag panels; any other scene keeps the layout's own hint.
        if (1 == this.scene) {
            etSearch.setHint(R.string.str_input_search_goods);
        } else if (2 == this.scene) {
            etSearch.setHint(R.string.str_input_search_shop);
        } else if (4 == this.scene) {
            etSearch.setHint(R.string.str_input_search_goods);
        }

        // The adapters wrap hotInfos and historyInfos directly, so later changes to those lists
        // show after notifyDataChanged without new adapters.
        if (1 == this.scene || 2 == this.scene) {
            mInflater = LayoutInflater.from(context);
            hotAdapter = new TagAdapter<String>(hotInfos) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The flow layout is passed only for layout parameters; with attachToRoot
                    // false the view is returned rather than attached here.
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_search_hot_view,
                            flowLayoutHot, false);
                    tv.setText(s);
                    return tv;
                }
            };
            flowLayoutHot.setAdapter(hotAdapter);

            historyAdapter = new TagAdapter<String>(historyInfos) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_search_hot_view,
                            flowLayoutHistory, false);
                    tv.setText(s);
                    return tv;
                }
            };
            flowLayoutHistory.setAdapter(historyAdapter);
        } else {
            llSearchHot.setVisibility(View.GONE);
            llSearchHistory.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void setListeners() {
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, int parent) {

                // position indexes hotInfos, the same list the adapter renders, so the tapped
                // tag's text is read back from it.
                String keyword = hotInfos.get(position);
                if (!StringUtils.isEmpty(keyword)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", keyword);
                    bundle.putString("shop_id", shopId);
                    openActivity(SearchResultsGoodsActivity.class, bundle);

                    // Recorded after the results screen opens; when the user comes back, onResume
                    // reloads history so this keyword appears as a history tag.
                    DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                }
                // Returning true reports the tap as handled.
                return true;
            }
        });
        flowLayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, int parent) {

                String keyword = historyInfos.get(position);
                if (!StringUtils.isEmpty(keyword)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", keyword);
                    bundle.putString("shop_id", shopId);
                    openActivity(SearchResultsGoodsActivity.class, bundle);

                    DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                }
                return true;
            }
        });
        // The first hot-search request is made only for the scenes that show the hot panel.
        if (1 == this.scene || 2 == this.scene)
            initData();
    }

    /**
     * 网络请求
     */
    private void initData() {
        onGetHttpHotSearch();
    }

    @OnClick({R.id.tv_back, R.id.tv_search, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_search:
                String content = etSearch.getText().toString().trim();
                // Requires at least two characters after trimming: "  a " becomes "a" and shows
                // the toast, while "ab" starts a search.
                if (content.length() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", content);
                    bundle.putString("shop_id", shopId);
                    openActivity(SearchResultsGoodsActivity.class, bundle);

                    DBHelper.getInstance(context).insertHistoryOne(content, scene);
                } else {
                    ToastUtils.showShort(R.string.str_input_search_keyword_number);
                }
                break;
            case R.id.tv_delete:
                DialogUtil.showDialog2Btn(this, "提示", getString(R.string.str_history_clean), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the dialog's button fires this listener, message 1000 makes the
                        // handler delete this scene's history and hide the panel.
                        handler.sendEmptyMessage(1000);
                    }
                });
                break;
        }
    }

    private void onGetHttpHotSearch() {
        // Paired with dissmissDialog in onFinished; onFail and onError do nothing, so the hot
        // panel keeps its current visibility.
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        HttpUtil.sendHttpGetCache(context, Api.API_GOODSSEARCHLIST, params, 120, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                SearchHotEntity entity = GsonUtils.jsonToBean(response, SearchHotEntity.class);
                // A null parse result returns early and leaves the hot panel as it was.
                if (entity == null)
                    return;

                SearchHotEntity.DataBean data = entity.getData();
                if (data != null) {
                    // Overwrites the intent's shop id with the response value as text; a shop_id
                    // of 12 gives "12", which later searches send.
                    shopId = "" + data.getShop_id();
                    SearchHotEntity.DataBean.SearchHistoryBean historyBean = data.getSearchHistory();
                    if (historyBean != null) {
                        List<String> temp = historyBean.getSuggestKeywords();
                        // The panel shows only when the suggest list has at least one entry;
                        // missing data, a missing history bean or an empty list all hide it.
                        if (temp != null && temp.size() > 0) {
                            hotInfos.addAll(temp);
                            hotAdapter.notifyDataChanged();
                            llSearchHot.setVisibility(View.VISIBLE);
                        } else {
                            llSearchHot.setVisibility(View.GONE);
                        }
                    } else {
                        llSearchHot.setVisibility(View.GONE);
                    }
                } else {
                    llSearchHot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (1 == this.scene || 2 == this.scene) {
            // Cleared before the reload because historyRunnable appends; each return to this
            // screen would otherwise add the history again.
            historyInfos.clear();
            // post queues the database read on the handler's main-thread queue, so it runs after
            // onResume returns.
            handler.post(historyRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending history loads and messages so none reaches the handler after destruction;
        // for other scenes onResume posts nothing.
        if (1 == this.scene || 2 == this.scene)
            handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by historyRunnable after the list is reloaded; an empty list hides both the
                // history panel and its delete button.
                case 1:
                    if (historyInfos == null || historyInfos.size() == 0) {
                        llSearchHistory.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    } else {
                        historyAdapter.notifyDataChanged();
                        llSearchHistory.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1000:
                    // If deleteHistoryTag returns false, the panel and delete button stay as they
                    // are.
                    if (DBHelper.getInstance(context).deleteHistoryTag(scene)) {
                        //历史标签没有数据了，需要把已有历史标签隐藏
                        llSearchHistory.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    // Loads the search history for the current scene, then tells the handler to refresh
    Runnable historyRunnable = new Runnable() {
        @Override
        public void run() {
            // Passes the current scene, the same value insertHistoryOne stores with each keyword,
            // and appends to the list onResume just cleared.
            historyInfos.addAll(DBHelper.getInstance(context).getSearchHistory(scene));
            handler.sendEmptyMessage(1);
        }
    };
}
