// Stand-in for cpdetector's CodepageDetectorProxy (info.monitorenter.cpdetector.io), written for
// this project: asks the detectors added to it in turn and answers with the first charset found.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class CodepageDetectorProxy {
    private final List<JChardetFacade> detectors = new ArrayList<JChardetFacade>();

    private CodepageDetectorProxy() {
    }

    public static CodepageDetectorProxy getInstance() {
        return new CodepageDetectorProxy();
    }

    public boolean add(JChardetFacade detector) {
        return detectors.add(detector);
    }

    /** The charset of the document, or null when no detector recognises it. */
    public Charset detectCodepage(URL document) throws IOException {
        for (JChardetFacade detector : detectors) {
            Charset charset = detector.detectCodepage(document);
            if (charset != null) {
                return charset;
            }
        }
        return null;
    }
}
