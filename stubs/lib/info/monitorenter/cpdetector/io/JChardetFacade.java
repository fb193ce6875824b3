// Stand-in for cpdetector's JChardetFacade (info.monitorenter.cpdetector.io), written for this
// project: detects the charset of a document with juniversalchardet.
package info.monitorenter.cpdetector.io;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

public final class JChardetFacade {
    private static final JChardetFacade INSTANCE = new JChardetFacade();

    private JChardetFacade() {
    }

    public static JChardetFacade getInstance() {
        return INSTANCE;
    }

    /** The detected charset, or null when juniversalchardet finds none. */
    Charset detectCodepage(URL document) throws IOException {
        InputStream in = document.openStream();
        try {
            String name = UniversalDetector.detectCharset(in);
            return name == null ? null : Charset.forName(name);
        } finally {
            in.close();
        }
    }
}
