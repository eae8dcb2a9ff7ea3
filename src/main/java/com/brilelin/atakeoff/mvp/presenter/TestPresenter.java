/*
 * Presenter for the test contract's view; its test method has an empty body.
 */
package com.brilelin.atakeoff.mvp.presenter;

import com.brilelin.atakeoff.mvp.base.BasePresenter;
import com.brilelin.atakeoff.mvp.contract.TestContract;

public class TestPresenter extends BasePresenter<TestContract.TestView> implements TestContract.TestPresenter {
    private TestContract.TestModel model;

    @Override
    public void test(String city, String day) {
    }
}
