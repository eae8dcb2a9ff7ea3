/*
 * Inflates the goods detail layout on creation and does nothing else; no data is loaded and no
 * views are bound.
 */
package com.brilelin.atakeoff.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brilelin.atakeoff.R;

public class GoodsDetailActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goods_detail);
  }
}
