/*
 * Declares group operations that all take tk and answer through a callback. They cover rank lists
 * for a group, by date, month or week, wrapped in StatusA. They also cover creating, deleting,
 * listing and renaming groups, and adding, removing, listing, quitting and updating members.
 */
package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.model.MResult;
import org.quatetra.youyan.bean.Result;
import org.quatetra.youyan.bean.Status;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.UserRank;

public interface IGroupService {

    /**
     * Unlike the monthly and weekly ranks, this also takes a date.
     */
    void getGroupRank(String gid, String date, String tk, final CallBackBlock<StatusA<List<UserRank>>> callBackBlock);

    void getGroupRankMonthly(String gid, String tk, final CallBackBlock<StatusA<List<UserRank>>> callBackBlock);

    void getGroupRankWeekly(String gid, String tk, final CallBackBlock<StatusA<List<UserRank>>> callBackBlock);

    /**
     * Only creation answers with a Group; deletion, renaming and the member changes answer with
     * Status.
     */
    void group_add(String gn, String nn, String tk, final CallBackBlock<Group> callBackBlock);


    void group_del(String gid, String tk, final CallBackBlock<Status> callBackBlock);

    /**
     * Takes only tk, with no group id, and answers with Result.
     */
    void group_get(String tk, final CallBackBlock<Result> callBackBlock);


    void group_upt(String gid, String ngn, String tk, final CallBackBlock<Status> callBackBlock);


    void mem_add(String gid, String mid, String nn, String tk, final CallBackBlock<Status> callBackBlock);

    void mem_del(String gid, String mid, String tk, final CallBackBlock<Status> callBackBlock);


    /**
     * Member listing answers with MResult, not a list type.
     */
    void mem_get(String gid, String tk, final CallBackBlock<MResult> callBackBlock);


    /**
     * Takes no member id, unlike mem_add and mem_del.
     */
    void mem_quit(String gid, String tk, final CallBackBlock<Status> callBackBlock);


    /**
     * Takes gid and nn but, like mem_quit, no member id.
     */
    void mem_upt(String gid, String nn, String tk, final CallBackBlock<Status> callBackBlock);

}
