// Stand-in for commons-fileupload's Android adapter (org.apache.commons.fileupload.android),
// written for this project: parses the multipart body of a request received by the HttpCore
// server with commons-fileupload.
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
import java.util.List;

public class AndroidFileUpload extends FileUpload {

    public AndroidFileUpload(FileItemFactory fileItemFactory) {
        super(fileItemFactory);
    }

    /** The parts of the request body; a request without a body is not multipart. */
    public List<FileItem> parseRequest(HttpRequest request) throws FileUploadException {
        if (!(request instanceof HttpEntityEnclosingRequest)
                || ((HttpEntityEnclosingRequest) request).getEntity() == null) {
            throw new FileUploadException("the request has no body");
        }
        final HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
        return parseRequest(new UploadContext() {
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
    }
}
