package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.model.MResult;
import org.quatetra.youyan.bean.Result;
import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.UserRank;

/**
 * All results come back through the callback, never as return values.
 */
public interface IGroupService {

    /**
     * Unlike the monthly and weekly ranks, this takes a book id and a token instead of a user id.
     */
    void getGroupRank(String booKId, String groupId, String token, final CallBackBlock<StatusA<List<UserRank>>> callBackBlock);

    void getGroupRankMonthly(String groupId, String userId, final CallBackBlock<StatusA<List<UserRank>>> callBackBlock);

    void getGroupRankWeekly(String groupId, String userId, final CallBackBlock<StatusA<List<UserRank>>> callBackBlock);

    void group_add(String userId, String groupId, String groupName, final CallBackBlock<Group> callBackBlock);


    void group_del(String userId, String groupId, final CallBackBlock<Status> callBackBlock);

    void group_get(String userId, final CallBackBlock<Result> callBackBlock);


    void group_upt(String userId, String groupId, String groupName, final CallBackBlock<Status> callBackBlock);


    void mem_add(String userId, String groupId, String mailOrPhone, String name, final CallBackBlock<Status> callBackBlock);

    void mem_del(String userId, String groupId, String memberId, final CallBackBlock<Status> callBackBlock);


    void mem_get(String userId, String groupId, final CallBackBlock<MResult> callBackBlock);


    /**
     * Takes no memberId, unlike mem_del and mem_upt.
     */
    void mem_quit(String userId, String groupId, final CallBackBlock<Status> callBackBlock);


    void mem_upt(String userId, String groupId, String memberId, final CallBackBlock<Status> callBackBlock);

}
