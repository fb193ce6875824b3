/*
 * Holds only the id of a newly published post, and toString shows it for logging.
 */
package org.quatetra.youyan.bean;

/**
 * 发布动态的返回结果
 */
public class DynamicResult {

    /**
     * 新动态的 id
     */
    public int id;

    @Override
    public String toString() {
        return "DynamicResult{" +
                "id=" + id +
                '}';
    }
}
