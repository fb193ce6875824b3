/*
 * Declares saving uploaded book info sent as a JSON string, answered with a String.
 */
package org.quatetra.youyan.logic.service;

import org.quatetra.youyan.http.response.CallBackBlock;

public interface IWifiBookService {
    void saveUploadBookInfo(String jsonStr, final CallBackBlock<String> callBackBlock);
}
