/*
 * Encodes a string with TextUtils2 and stores both the encoded and plain forms in BookDatabase
 * under AppConstants.bookType and the value 1. The outcome is reported through the callback on the
 * calling thread before the method returns.
 */
package org.quatetra.youyan.logic.service.impl;

import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.database.dao.BookDatabase;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.util.TextUtils2;
import org.quatetra.youyan.logic.service.IWifiBookService;

public class WifiBookServiceImpl implements IWifiBookService {

    @Override
    public void saveUploadBookInfo(String str, CallBackBlock<String> callblock) {
        CommonResult result;
        String encryptStr = TextUtils2.encode(str);
        long createDate = AppConstants.bookType;
        // insert returns a long; only a value above zero counts as success, so zero or a negative
        // value reports failure.
        long i = new BookDatabase().insert(createDate, 1, encryptStr, str);
        if(i > 0){
            result = CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS");
            callblock.onPostExecute(result, encryptStr);
        }else{
            result = CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE");
            // The encoded string is passed on failure too, so a caller must check the result code,
            // not the data.
            callblock.onPostExecute(result, encryptStr);
        }
    }

}
