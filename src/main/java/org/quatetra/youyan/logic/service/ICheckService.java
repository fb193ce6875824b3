/*
 * Declares uploads of eyesight and vision check results, each answered with a CheckResult, and a
 * fetch of a result chart.
 */
package org.quatetra.youyan.logic.service;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.CheckResult;
import org.quatetra.youyan.bean.StrengthCheckRequest;
import org.quatetra.youyan.bean.VisionCheckRequest;

public interface ICheckService {

    void eyesight_uploadresult(StrengthCheckRequest request, final CallBackBlock<CheckResult> callBackBlock);

    /**
     * Returns a String and also delivers one through the callback, for a given user id and date.
     */
    String showResultChart(String userId, String date, final CallBackBlock<String> callBackBlock);

    void vision_uploadresult(VisionCheckRequest request, final CallBackBlock<CheckResult> callBackBlock);


}
