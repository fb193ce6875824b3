/*
 * Passes the week-specific empty-result text to DayRankCallback's constructor.
 */
package org.quatetra.youyan.activity;

/**
 * 周排行的应答: 与日排行相同, 只是提示不同
 */
class WeekRankCallback extends DayRankCallback {

    WeekRankCallback(RankingListActivity activity) {
        super(activity, "本周暂无排名");
    }
}
