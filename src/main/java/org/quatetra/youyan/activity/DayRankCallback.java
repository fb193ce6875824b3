/*
 * Fills the ranking adapter from a rank reply. One class serves day, week and month lists through
 * the emptyText passed in, and the one-argument constructor uses the day text.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import java.util.List;

import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.UserRank;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;

/**
 * 日排行的应答: 列出排名, 没有排名或请求失败时显示提示 (周、月排行同样, 只是提示不同)
 */
class DayRankCallback implements CallBackBlock<StatusA<List<UserRank>>> {

    private final RankingListActivity activity;
    private final String emptyText;

    DayRankCallback(RankingListActivity activity) {
        this(activity, "本日暂无排名");
    }

    DayRankCallback(RankingListActivity activity, String emptyText) {
        this.activity = activity;
        this.emptyText = emptyText;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, StatusA<List<UserRank>> status) {
        // ok needs a success result code and a body with code 0. When ok is false, the adapter is
        // given null.
        boolean ok = result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && status != null && status.code == 0;
        activity.adapter.setData(ok ? status.data : null);
        // There are three outcomes. With data present, the message is hidden. When ok but the data
        // is null or empty, emptyText is shown. When not ok, the fixed fetch-failure text is
        // shown.
        if (ok && status.data != null && !status.data.isEmpty()) {
            activity.tvMsg.setVisibility(View.GONE);
        } else {
            activity.tvMsg.setText(ok ? emptyText : "无法获取排名");
            activity.tvMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelled() {
    }
}
