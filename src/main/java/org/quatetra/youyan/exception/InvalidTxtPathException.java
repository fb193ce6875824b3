/*
 * A checked exception carrying a fixed message about an invalid txt file path.
 */
package org.quatetra.youyan.exception;

public class InvalidTxtPathException extends Exception {

    public InvalidTxtPathException() {
        super("你传入的路径不是不合法,在TxtReader read 函数中第二个参数应该是一个txt文本文件");
    }
}
