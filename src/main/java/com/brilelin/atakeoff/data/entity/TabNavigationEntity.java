/*
 * Empty class: it declares no fields or methods and holds no state.
 */
package com.brilelin.atakeoff.data.entity;

public class TabNavigationEntity {
}
