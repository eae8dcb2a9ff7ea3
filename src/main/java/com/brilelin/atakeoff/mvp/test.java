/*
 * Declares an empty public class with no fields or methods.
 */
package com.brilelin.atakeoff.mvp;

public class test {
}
