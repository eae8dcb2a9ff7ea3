/*
 * Empty view and model interfaces, and a presenter whose one method takes a city and a day.
 */
package com.brilelin.atakeoff.mvp.contract;

import com.brilelin.atakeoff.mvp.base.BaseView;

public interface TestContract {
    interface TestView extends BaseView {

    }

    interface TestModel {

    }

    interface TestPresenter {
        void test(String city, String day);
    }
}
