package com.brilelin.atakeoff.ui.activity;

import android.content.Intent;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void search() {
        long t = System.currentTimeMillis();
        MainActivity main = Launch.main();
        System.out.println("launch ms " + (System.currentTimeMillis() - t));
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) System.out.println("STARTED " + i);
        Launch.tap(main, R.id.iv_search);
        SearchActivity s = Phone.next(SearchActivity.class);
        t = System.currentTimeMillis();
        Phone.waitFor(() -> s.flowLayoutHot.getChildCount() > 0 || Launch.advance());
        System.out.println("hot ms " + (System.currentTimeMillis() - t));
        Runnable undo = server.ShopInput.goods(Phone.backend(), "好货", 25);
        s.etSearch.setText("好货");
        Launch.tap(s, R.id.tv_search);
        SearchResultsGoodsActivity r = Phone.next(SearchResultsGoodsActivity.class);
        Phone.waitFor(() -> r.recyclerView.getAdapter().getItemCount() > 0 || Launch.advance());
        com.chad.library.adapter.base.BaseQuickAdapter a = (com.chad.library.adapter.base.BaseQuickAdapter) r.recyclerView.getAdapter();
        System.out.println("n " + a.getData().size() + " first " + ((com.brilelin.atakeoff.data.entity.SearchResultsGoodsBean.DataBeanX.DataBean) a.getData().get(0)).getGoods_id());
        Launch.tap(r, R.id.ll_sort_price);
        Launch.advance(); Launch.advance();
        a = (com.chad.library.adapter.base.BaseQuickAdapter) r.recyclerView.getAdapter();
        System.out.println("n " + a.getData().size() + " first " + ((com.brilelin.atakeoff.data.entity.SearchResultsGoodsBean.DataBeanX.DataBean) a.getData().get(0)).getGoods_id());
        System.out.println(Phone.texts(r));
        undo.run();
    }
}
