/*
 * Exercise history for one period, holding counts and durations in seconds for the left eye, the
 * right eye and both eyes. The date type defaults to DAY and the showDate label defaults to empty.
 */
package org.quatetra.youyan.model;

import java.util.Date;

import org.quatetra.youyan.enums.EnumDateType;

/**
 * 运动量历史
 */
public class SportRecord
{
    /**
     * 用户id
     */
    public int userID;

    /**
     * 左眼运动量
     */
    public int leftcount;

    /**
     * 左眼训练时长（单位：秒）
     */
    public int leftDuration = 0;

    /**
     * 右眼运动量
     */
    public int rightcount;

    /**
     * 右眼训练时长（单位：秒）
     */
    public int rightDuration = 0;

    /**
     * 双眼运动量
     */
    public int doublecount;

    /**
     * 双眼训练时长（单位：秒）
     */
    public int doubleDuration = 0;

    /**
     * 小时\天\月
     */
    public EnumDateType dateType = EnumDateType.DAY;

    /**
     * 日期
     */
    public Date date;

    /**
     * 总数值
     */
    public int allcount;

    /**
     * 用于 UI 显示的日期/小时
     */
    public String showDate = "";

    /**
     * The three scores start at 100 and nothing in this class derives them from the counts or
     * durations.
     */
    public int leftScore = 100;

    public int rightScore = 100;

    public int doubleScore = 100;
}
