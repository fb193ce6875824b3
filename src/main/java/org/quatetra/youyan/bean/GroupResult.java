/*
 * Holds two lists of Group, each created empty so a fresh instance returns empty lists, not null.
 */
package org.quatetra.youyan.bean;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.model.Group;

public class GroupResult
{
	public List<Group> ogroups = new ArrayList<Group>();;// 是该成员创建的群
	public List<Group> mgroups = new ArrayList<Group>();; // 该成员是所管理或者属于的群

}
