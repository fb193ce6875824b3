/*
 * Holder for one ChunkReader read: the new character offset, the text, and flags for success and
 * end of file.
 */
package org.quatetra.youyan.engine.reader;

/**
 * 读取结果
 */
public class ReadResult {
	public long position;//读取后在文件中的位置
	public boolean loaded;//是否读取成功
	public String content;//读取的字符串内容
	public boolean endFlag;//是否到文件的最后,返回true,表示已经到底
	public int readLength;//读到的大小(两个中文为2个长度，一个英文为1)
	
	public String toString(){
		return "endFlag: "+endFlag+" ,position: "+position+" ,content: "+content;
	}
}
