/*
 * Handles paged user search results, where startId "0" marks the first page. Results either
 * replace or extend the adapter data. The last result's id becomes the startId for the next
 * request.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import java.util.List;

import org.quatetra.youyan.bean.SearchUser1;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.widget.MyToast;

/**
 * findUser 的应答: 第一页换上结果, 之后的页追加; 下一页从本页最后一个用户号之后开始,
 * 本页为空时不再显示"加载更多"
 */
class UserSearchResponseListener implements CallBackBlock<StatusA<List<SearchUser1>>> {

    private final CommunityGroupAddFriendActivity activity;

    UserSearchResponseListener(CommunityGroupAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(CommonResult result, StatusA<List<SearchUser1>> status) {
        if (result.getResultCode() != ResultCode.RESULT_CODE_SUCCESS || status == null || status.data == null) {
            MyToast.show(activity, "搜索失败");
            return;
        }
        // startId is still the value used for this request, because it is only advanced further
        // down, after the data has been placed.
        if ("0".equals(activity.startId)) {
            activity.memberAdapter.setData(status.data);
        } else {
            activity.memberAdapter.addData(status.data);
        }
        // An empty page hides load-more. The not-found toast only appears for an empty first page;
        // an empty later page just stops paging without a message.
        if (status.data.isEmpty()) {
            activity.tvLoadMore.setVisibility(View.GONE);
            if ("0".equals(activity.startId)) {
                MyToast.show(activity, "没有找到用户");
            }
        } else {
            // Example: a page whose last user has id 57 sets startId to "57" for the next request.
            activity.startId = String.valueOf(status.data.get(status.data.size() - 1).id);
            activity.tvLoadMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelled() {
    }
}
