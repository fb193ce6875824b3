package org.quatetra.youyan.bean;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.model.Group;

/**
 * 群组查询的结果 (Result.data): 旧版社群界面 (fragment/CommunityFragment) 读取这两个列表
 */
public class GroupResult {
    public List<Group> ogroups = new ArrayList<Group>();// 是该成员创建的群
    public List<Group> mgroups = new ArrayList<Group>(); // 该成员是所管理或者属于的群
}
