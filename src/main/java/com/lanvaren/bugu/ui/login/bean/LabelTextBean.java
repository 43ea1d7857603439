/*
 * Plain display item for LabelTextAdapter, pairing a text with a boxed color code.
 */
package com.lanvaren.bugu.ui.login.bean;

public class LabelTextBean {
    public Integer color;
    public  String content;

    /**
     * The arguments are content first, then color, the reverse of the field order.
     */
    public LabelTextBean(String content, Integer color) {
        this.color = color;
        this.content = content;
    }
}
