/*
 * Stream helpers: readStream drains an InputStream into a String, readFile applies it to a file,
 * and saveFile copies a stream into a file, each working in 1024-byte chunks.
 */
package org.quatetra.youyan.common.modules.uploadbook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 * 
 */
public class StreamTools {

	/**
	 * 将传入的输进进行读取，将其转化为byte[]， 数组  其内容形式转化为String类型最后返回
	 */
	public static String readStream(InputStream is) throws IOException {
		byte[] buffer = new byte[1024];
		// 初始化一个输出流存储器
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int temp = -1;
		try {
			while ((temp = is.read(buffer)) != -1) {
				baos.write(buffer, 0, temp);
			}
		} finally {
			// The input is closed even if a read throws.
			is.close();
		}
		// 将bao 转换成 字符串数据
		String result = baos.toString();
		baos.close();
		return result;
	}

	/**
	 * 读取一个txt文件r内容
	 */
	public static String readFile(File file) {
		// Stays null when the file is missing or unreadable, as errors are only printed.
		String result = null;
		try {
			result = readStream(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 保存文件的工具类
	 */
	public static void saveFile(InputStream is, File file) {
		// 文件输出流
		try (InputStream in = is; FileOutputStream fos = new FileOutputStream(file)) {
			byte[] buf = new byte[1024];
			int len = -1;
			// 读取输入流，并将读取到的内容存储到buf，并标记len变量
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}

			is.close();
			fos.close();
		} catch (Exception e) {
			// Errors are only printed, so a failed copy can leave a partial file behind.
			e.printStackTrace();
		}
	}

}
