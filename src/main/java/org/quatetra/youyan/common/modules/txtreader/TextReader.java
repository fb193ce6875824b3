/*
 * Reads a text file in chunks for paging. read opens the file with the charset detectorCharset
 * guesses, skips the given number of characters, reads one chunk and returns it in a TextResult
 * whose skip is the offset for the next call.
 */
package org.quatetra.youyan.common.modules.txtreader;

import android.util.Log;

import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.quatetra.youyan.common.exception.BookNotExistsException;

public class TextReader {

    public TextResult read(long skip, String filePath, int bufferSize) throws BookNotExistsException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new BookNotExistsException();
        }

        TextResult textResult = null;
        BufferedReader reader = null;
        int surplus = 0;

        try {
            textResult = new TextResult();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), detectorCharset(filePath)));
            // skip counts decoded characters, not bytes, so offsets stay valid only while the same
            // charset is detected.
            reader.skip(skip);
            char[] buffer = new char[bufferSize];
            surplus = reader.read(buffer);
            Log.d("EDF", "surplus: " + surplus);

            // A short read is not treated as the end: for 1500 characters and bufferSize 1024 the
            // calls give 1024 and then 476 characters, and only a third call gets -1 and isEnd.
            // With bufferSize 0, read returns 0 and the result keeps its defaults.
            if (surplus > 0) {
                if (surplus == bufferSize) {
                    textResult.skip = skip + bufferSize;
                    textResult.isSuccess = true;
                    textResult.isEnd = false;
                    textResult.content = new String(buffer);
                } else {
                    textResult.content = new String(buffer).substring(0, surplus);
                    textResult.skip = skip + surplus;
                    textResult.isEnd = false;
                    textResult.isSuccess = true;
                }

            } else if (surplus == -1) {
                textResult.skip = skip;
                textResult.isSuccess = true;
                textResult.content = null;
                textResult.isEnd = true;
            }
        } catch (Exception e) {
            // Any failure, including a negative bufferSize, reports an end with isSuccess false
            // and the offset unchanged, so callers do not advance.
            textResult.msg = e.getMessage();
            textResult.isEnd = true;
            textResult.isSuccess = false;
            textResult.skip = skip;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return textResult;
    }

    public static String detectorCharset(String file) {
        String charset = "utf-8";
        // Registers the JChardet detector on the shared proxy instance on each call, and falls
        // back to utf-8 if detection throws.
        CodepageDetectorProxy codepageDetectorProxy = CodepageDetectorProxy.getInstance();
        codepageDetectorProxy.add(JChardetFacade.getInstance());
        try {
            charset = codepageDetectorProxy.detectCodepage(new File(file).toURL()).name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charset;
    }


}
