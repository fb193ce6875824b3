/*
 * Public fields only; a page of changes travels together with the remaining balance.
 */
package org.quatetra.youyan.bean;

import java.util.List;

/**
 * 次数变动记录的一页, 以及剩余次数
 */
public class ArchiveHistoryResponse {

    public List<ArchiveHistory> list;
    public int amount_left;
}
