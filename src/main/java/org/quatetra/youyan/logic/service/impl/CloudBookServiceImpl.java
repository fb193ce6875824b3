/*
 * Downloads one training content item by its ID and stores it locally as a TrainContent record,
 * with the content text written to a file. downTrainContent sends a GET carrying tk. On a success
 * code the listener parses the body into a CloudBook, copies its fields into a new TrainContent,
 * and writes the text under the cloud-book folder using a name from fileNameOf. It then saves the
 * record and reports true. A non-success code, a body that parses to null, or a null content field
 * reports a failure result and false, and nothing is saved.
 */
package org.quatetra.youyan.logic.service.impl;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.http.HttpClient;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.parser.impl.GsonParser;
import org.quatetra.youyan.http.request.HttpRequest;
import org.quatetra.youyan.http.request.HttpRequestListener;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.utils.FileUtils;
import org.quatetra.youyan.logic.service.ICloudBookService;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.bean.CloudBook;

public class CloudBookServiceImpl implements ICloudBookService {
    @Override
    public void downTrainContent(String tk, String contentId, final CallBackBlock<Boolean> cb) {
        HttpRequest req = new HttpRequest();
        // contentId is appended to the path unchanged.
        req.requestURL = "http://203.0.113.10:9090/api/TrainingContent/" + contentId;

        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("tk", tk);
        req.bodyParameter = parameters;

        req.listener = new HttpRequestListener() {
            @Override
            public void onRequestBackListener(CommonResult commonResult, String jsonStr) {
                // Only a success code leads to parsing; every other code goes to the final else
                // branch.
                if(commonResult.getResultCode() == ResultCode.RESULT_CODE_SUCCESS){
                    CloudBook webRecord = new GsonParser<CloudBook>().parser(jsonStr, CloudBook.class);
                    // A body without content counts as a failure even when it parses, so no record
                    // or file is created for it.
                    if (webRecord != null && webRecord.content != null){
                        TrainContent record = new TrainContent();
                        record.ID =  webRecord.id;
                        record.Title = webRecord.title;
                        // Every record saved by this method gets CategoryID 3.
                        record.CategoryID = 3;
                        record.Breif = webRecord.breif;
                        record.PicUrl = webRecord.pic_url;
                        record.IsVisible = webRecord.is_visible;
                        record.UserID = webRecord.user_id;
                        record.DownloadAmount = webRecord.download_amount;
                        record.CreateDate = webRecord.create_date;
                        // The server id is stored twice, as ID and as cloudBookId.
                        record.cloudBookId = webRecord.id;

                        // Store the book text locally and keep the resulting file path
                        String relPath = GlobalParam.PATH_BOOK_CLOUD + File.separator + fileNameOf(record.Title) + ".txt";
                        // The record keeps the path that saveToFile returns. For example, a title
                        // "a/b" gives PATH_BOOK_CLOUD + separator + "a_b.txt" as the relative path
                        // passed in.
                        record.path = FileUtils.saveToFile(webRecord.content, relPath);

                        // The downloading user comes from AppConstants.userId, while UserID above
                        // keeps the book's own user_id.
                        record.DownloadUserID = AppConstants.userId;
                        // The record is saved before the callback, so the caller already sees it
                        // stored when told of success.
                        record.save();
                        cb.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_SUCCESS, "RESULT_CODE_SUCCESS"), true);
                    } else {
                        cb.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), false);
                    }

                }else{
                    cb.onPostExecute(CommonResult.resultWithData(ResultCode.RESULT_CODE_FAILURE, "RESULT_CODE_FAILURE"), false);

                }
            }
        };

        HttpClient.get(req, GlobalParam.context);
    }

    /**
     * Replaces '/', '\\' and NUL with '_' so a title cannot add directory levels to the path;
     * "x/y\\z" becomes "x_y_z". A null title returns null.
     */
    private static String fileNameOf(String title) {
        if (title == null) {
            return null;
        }
        return title.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }
}
