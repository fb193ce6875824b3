// Stand-in for commons-fileupload's Android adapter (org.apache.commons.fileupload.android),
// written for this project: parses the multipart body of a request received by the HttpCore
// server with commons-fileupload. It wraps a FileUpload rather than extending it, so that callers
// need no servlet classes (FileUpload also has a parseRequest for servlet requests).
package org.apache.commons.fileupload.android;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.UploadContext;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AndroidFileUpload {
    private final FileUpload upload;

    public AndroidFileUpload(FileItemFactory fileItemFactory) {
        upload = new FileUpload(fileItemFactory);
    }

    /** The parts of the multipart request body, grouped by field name. */
    public List<FileItem> parseRequest(HttpRequest request) throws FileUploadException {
        if (!(request instanceof HttpEntityEnclosingRequest)
                || ((HttpEntityEnclosingRequest) request).getEntity() == null) {
            throw new FileUploadException("the request has no body");
        }
        final HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
        Map<String, List<FileItem>> fields = upload.parseParameterMap(new UploadContext() {
            @Override
            public long contentLength() {
                return entity.getContentLength();
            }

            @Override
            public String getCharacterEncoding() {
                return null;
            }

            @Override
            public String getContentType() {
                return entity.getContentType() == null ? null : entity.getContentType().getValue();
            }

            @Override
            @Deprecated
            public int getContentLength() {
                return (int) entity.getContentLength();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return entity.getContent();
            }
        });
        List<FileItem> items = new ArrayList<FileItem>();
        for (List<FileItem> field : fields.values()) {
            items.addAll(field);
        }
        return items;
    }
}
