/*
 * Response model listing topic entries. Each entry supplies ti_content as its picker text and
 * carries an int color and a selection flag that starts false.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class ZhuTiBean extends BaseModel {

    public List<DataBean> data;

    /**
     * An inner, non-static class, so each instance holds a reference to its enclosing ZhuTiBean
     * and cannot be created without one.
     */
    public class DataBean implements IPickerViewData {
        public String ti_id;
        public String ti_content;
        public int color;
        public Boolean isSelect = false;

        @Override
        public String getPickerViewText() {
            return ti_content;
        }
    }
}
