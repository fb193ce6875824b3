package org.quatetra.youyan.bean;

/**
 * 群组查询的结果 (Result.data). 群组列表在当前版本中没有读取者
 */
public class GroupResult {
}
