/*
 * Holds one chunk read by TextReader: skip is the character offset for the next read, content is
 * null at end of file, and msg holds the error message on failure.
 */
package org.quatetra.youyan.common.modules.txtreader;

public class TextResult {

    public long skip;
    public String content;
    public boolean isEnd;
    public boolean isSuccess;
    public String msg;

    @Override
    public String toString() {
        return "TextResult{" +
                "skip=" + skip +
                ", content='" + content + '\'' +
                ", isEnd=" + isEnd +
                ", isSuccess=" + isSuccess +
                ", msg='" + msg + '\'' +
                '}';
    }
}
