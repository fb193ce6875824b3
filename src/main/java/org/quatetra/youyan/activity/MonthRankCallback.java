/*
 * Passes the month-specific empty-result text to DayRankCallback's constructor.
 */
package org.quatetra.youyan.activity;

/**
 * 月排行的应答: 与日排行相同, 只是提示不同
 */
class MonthRankCallback extends DayRankCallback {

    MonthRankCallback(RankingListActivity activity) {
        super(activity, "本月暂无排名");
    }
}
