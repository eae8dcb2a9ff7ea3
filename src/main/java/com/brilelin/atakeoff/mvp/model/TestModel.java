/*
 * Empty implementation of the test contract's model interface.
 */
package com.brilelin.atakeoff.mvp.model;

import com.brilelin.atakeoff.mvp.contract.TestContract;

public class TestModel implements TestContract.TestModel {
}
