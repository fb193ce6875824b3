package org.quatetra.youyan.bean;

/**
 * SportRecord 统计的时间单位
 */
public enum DateType {
    DAY
}
