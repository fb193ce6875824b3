/*
 * Gives each built-in entry a numeric id and a display name. The add button uses -1, apart from
 * the letter table's 0.
 */
package org.quatetra.youyan.bean;

/**
 * 内置的训练内容条目: 字母表 (id 0, 即 ShowContent 的默认 id) 和列表里的添加按钮
 */
public enum DefaultTrainingContent {
    EnglishLetter(0, "字母表"),
    Add(-1, "添加");

    private int value;
    private String name;

    DefaultTrainingContent(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
