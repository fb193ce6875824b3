/*
 * Declares one call that uploads lv under tk and answers with a Code through the callback.
 */
package org.quatetra.youyan.logic.service;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.model.Code;

public interface IToolService {

    /**
     * @todo 上传层级信息
     * @doc 上传层级信息
     */
    void uptToolLevel(String tk, String lv, final CallBackBlock<Code> responseListener);

}
