/*
 * Serializable list of text ranges, each given by a start index, an end index and a color code.
 */
package com.lanvaren.bugu.ui.login.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColorBean implements Serializable {
    /**
     * Starts as an empty list rather than null, so ranges can be added at once.
     */
    public List<DataBean> list = new ArrayList<>();

    public static class DataBean implements Serializable{
        public int indexStart;
        public int indexEnd;
        public int color;
    }
}
