/*
 * Reads a fixed number of characters from a text file, starting at a character offset. It decodes
 * with a charset detected by cpdetector and returns a ReadResult holding the text, the new offset
 * and whether the end was reached. Callers page through a file by passing ReadResult.position back
 * in as the next position.
 */
package org.quatetra.youyan.engine.reader;

import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.quatetra.youyan.exception.InvalidTxtPathException;

public class ChunkReader {
	/**
	 * 从指定位置往下读取指定长度的字符;读到的字符数少于要求的长度时,endFlag为true
	 * 
	 * @param readLength
	 *            要读取的字符长度，如果文件总长度小于这个长度，会返回实际长度
	 * @throws InvalidTxtPathException 文件不存在
	 */
	public ReadResult readChunk(long position, String file, int readLength)
			throws InvalidTxtPathException {
		// A missing file throws InvalidTxtPathException; every other failure comes back as loaded
		// false with endFlag true.
		File txtFile = new File(file);
		if (!txtFile.exists())
			throw new InvalidTxtPathException();

		ReadResult chunk = new ReadResult();
		BufferedReader reader = null;

		try {
			InputStream in = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(in,
					detectCharset(file)));
			// position counts decoded characters, not bytes, because the skip happens on the
			// Reader.
			if (position > 0) {
				reader.skip(position);
			}

			// A negative readLength throws inside the try and ends as loaded false.
			char[] buf = new char[readLength];
			int readed = reader.read(buf);
 
			String chapter[] = file.split("/");

			if (readed > 0) {
				// A full buffer means more may follow: 500 characters read from offset 1000 give
				// position 1500 with endFlag false.
				if (readed == readLength) {
					chunk.position = position + readLength;
					chunk.loaded = true;
					chunk.readLength = readed;
					chunk.content = new String(buf);
				} else if (readed > 1) {
					chunk.content = new String(buf).substring(0, readed);
					chunk.position = position + readed;
					chunk.loaded = true;
					chunk.endFlag = true;
					chunk.readLength = readed;
				} else {
					chunk.position = position;
					chunk.loaded = true;
					chunk.endFlag = true;
					chunk.readLength = 0;
				}
			} else if (readed == -1) {
				chunk.position = position;
				chunk.loaded = true;
				chunk.endFlag = true;
				chunk.readLength = -1;
			}

		} catch (Exception e) {
			chunk.endFlag = true;
			chunk.loaded = false;
			chunk.position = position;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return chunk;
	}

	/**
	 * Adds the JChardet detector to the shared proxy and asks it to name the file's codepage from
	 * its URL. Any failure falls back to utf-8.
	 */
	public static String detectCharset(String path) {
		String charset = null;

		CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
		detector.add(JChardetFacade.getInstance());

		try {
			charset = detector.detectCodepage((new File(path)).toURL()).name();
		} catch (Exception e) {
			e.printStackTrace();
			charset = "utf-8";
		}
		return charset;
	}
}
