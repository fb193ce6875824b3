/*
 * Maps a request path from the device's upload web page to an Apache HttpEntity holding the
 * response body. Page, script and stylesheet paths are read from the fileupload assets folder as
 * UTF-8 strings. Images and the Flash uploader are served as files under AppConfig.appDir/js.
 * Paths must match exactly, except the swf path, which matches whenever the URL contains it, so
 * query strings still match. Any other path returns null, so callers must handle a missing entity.
 */
package org.quatetra.youyan.engine.server;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;

import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.util.FileUtils2;

public class UploadResourceLoader {
	public static HttpEntity createUploadEntity(String contentUrl) throws IOException {
		HttpEntity httpEntity = null;
		if("/".equals(contentUrl)){
			String str = FileUtils2.readStreamToString(AppConfig.appContext.getAssets().open("fileupload/index.html"));
			httpEntity = new StringEntity(str,"UTF-8");
			// Only the index page gets text/html; the other string entities keep StringEntity's
			// default text/plain type.
			if(httpEntity instanceof StringEntity)
				((StringEntity)httpEntity).setContentType("text/html");
		}else if("/default.css".equals(contentUrl)){
			String str = FileUtils2.readStreamToString(AppConfig.appContext.getAssets().open("fileupload/default.css"));
			httpEntity = new StringEntity(str,"UTF-8");
		}else if("/jquery.min.js".equals(contentUrl)){
			String str = FileUtils2.readStreamToString(AppConfig.appContext.getAssets().open("fileupload/jquery.min.js"));
			httpEntity = new StringEntity(str,"UTF-8");
		}else if("/api.js".equals(contentUrl)){
			String str = FileUtils2.readStreamToString(AppConfig.appContext.getAssets().open("fileupload/api.js"));
			httpEntity = new StringEntity(str,"UTF-8");
		}else if("/swfupload.queue.js".equals(contentUrl)){
			String str = FileUtils2.readStreamToString(AppConfig.appContext.getAssets().open("fileupload/swfupload.queue.js"));
			httpEntity = new StringEntity(str,"UTF-8");
		}else if("/swfupload.js".equals(contentUrl)){
			String str = FileUtils2.readStreamToString(AppConfig.appContext.getAssets().open("fileupload/swfupload.js"));
			httpEntity = new StringEntity(str,"UTF-8");
		}else if("/fileprogress.js".equals(contentUrl)){
			String str = FileUtils2.readStreamToString(AppConfig.appContext.getAssets().open("fileupload/fileprogress.js"));
			httpEntity = new StringEntity(str,"UTF-8");
		}else if("/handlers.js".equals(contentUrl)){
			String str = FileUtils2.readStreamToString(AppConfig.appContext.getAssets().open("fileupload/handlers.js"));
			httpEntity = new StringEntity(str,"UTF-8");
		}else if("/header-bg.jpg".equals(contentUrl)){
			// The header background is served from button.jpg, with an empty content type.
			httpEntity = new FileEntity(new File(AppConfig.appDir+"/js/button.jpg"), "");
		}else if("/cloud.jpg".equals(contentUrl)){
			httpEntity = new FileEntity(new File(AppConfig.appDir+"/js/cloud.jpg"), "");
		}else if(contentUrl.contains("/swfupload.swf")){
			// FileEntity opens the file only when the body is written, so a missing swf file fails
			// then, not here.
			httpEntity = new FileEntity(new File(AppConfig.appDir+"/js/swfupload.swf"), "context/x-shockwave-flash");
		}
		return httpEntity;
	}
}
