/*
 * Serves the files of a file-upload web page. getEntity maps a request path to an HTTP entity.
 * HTML, CSS and scripts are read from the fileupload asset folder, while images and the Flash
 * uploader come from the .uyu folder on external storage.
 */
package org.quatetra.youyan.common.modules.uploadbook;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.quatetra.youyan.common.data.GlobalParam;

public class EntityUtils {

	/**
	 * 根据url返回实体
	 * 
	 * @throws IOException
	 */
	public static HttpEntity getEntity(String url) throws IOException {
		// Remains null, and is returned as such, for any path not matched below.
		HttpEntity entity = null;
		if ("/".equals(url)) {
			// GlobalParam.context must be set before the first request; readStream decodes the
			// bytes with the platform default charset before the text is re-encoded as UTF-8.
			String html = StreamTools.readStream(GlobalParam.context.getAssets().open("fileupload/index.html"));
			// Only the page itself gets an explicit text/html type; the other string entities keep
			// the StringEntity default.
			entity = new StringEntity(html, "UTF-8");
			// 设置响应类型
			if (entity instanceof StringEntity) {
				((StringEntity) entity).setContentType("text/html");
			}
		} else if ("/default.css".equals(url)) {
			String css = StreamTools.readStream(GlobalParam.context.getAssets().open("fileupload/default.css"));
			entity = new StringEntity(css, "UTF-8");
		} else if ("/jquery.min.js".equals(url)) {
			String js = StreamTools.readStream(GlobalParam.context.getAssets().open("fileupload/jquery.min.js"));
			entity = new StringEntity(js, "UTF-8");
		} else if ("/api.js".equals(url)) {
			String js = StreamTools.readStream(GlobalParam.context.getAssets().open("fileupload/api.js"));
			entity = new StringEntity(js, "UTF-8");
		} else if ("/swfupload.queue.js".equals(url)) {
			String js = StreamTools.readStream(GlobalParam.context.getAssets().open("fileupload/swfupload.queue.js"));
			entity = new StringEntity(js, "UTF-8");
		} else if ("/swfupload.js".equals(url)) {
			String js = StreamTools.readStream(GlobalParam.context.getAssets().open("fileupload/swfupload.js"));
			entity = new StringEntity(js, "UTF-8");
		} else if ("/fileprogress.js".equals(url)) {
			String js = StreamTools.readStream(GlobalParam.context.getAssets().open("fileupload/fileprogress.js"));
			entity = new StringEntity(js, "UTF-8");
		} else if ("/handlers.js".equals(url)) {
			String js = StreamTools.readStream(GlobalParam.context.getAssets().open("fileupload/handlers.js"));
			entity = new StringEntity(js, "UTF-8");
		} else if ("/header-bg.jpg".equals(url)) {
			// If storage is not mounted, sdPath is empty and the path becomes the root-relative
			// /.uyu/button.jpg.
			entity = new FileEntity(new File(DeviceUtils.sdPath() + "/.uyu/button.jpg"), "image/pjpeg");
		} else if ("/cloud.jpg".equals(url)) {
			entity = new FileEntity(new File(DeviceUtils.sdPath() + "/.uyu/cloud.jpg"), "image/pjpeg");
		} else if (url.contains("/swfupload.swf")) {
			// Matched by contains rather than equality, so a path with extra text around it, such
			// as a query string, still resolves.
			entity = new FileEntity(new File(DeviceUtils.sdPath() + "/.uyu/swfupload.swf"), "context/x-shockwave-flash");
		}
		return entity;
	}

}
