package org.quatetra.youyan.model;

import java.util.Date;

import org.quatetra.youyan.bean.DateType;
import org.quatetra.youyan.enums.EnumEyeType;

/**
 * 用眼时长
 */
public class EyeUseRecord
{
    /**
     * 用户id
     */
    public int userID;
    /**
     * 左眼\右眼
     */
    public EnumEyeType eyeType = EnumEyeType.RIGHT;

    /**
     * 小时\天\
     */
    public DateType dateType = DateType.DAY;

    /**
     * 日期
     */
    public Date date;

    /**
     * 10 秒合为一个数值
     */
    public int count;

    /**
     * 未达标的数值
     */
    public int overcount;

    /**
     * 用于 UI 显示的日期/小时
     */
    public String showDate = "";

    /**
     * 上一条用眼记录的时长
     */
    public long lastTime;
}
