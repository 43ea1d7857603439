/*
 * Response model listing reason entries. Each entry supplies cr_content as its picker text and
 * carries a selection flag.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class ReasonBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean implements IPickerViewData {
        public String cr_id;
        public String cr_content;
        public String cr_createTime;
        public int version;
        public String cr_status;
        /**
         * Starts false so it can be unboxed safely unless something later sets it to null.
         */
        public Boolean isSelect = false;

        @Override
        public String getPickerViewText() {
            return cr_content;
        }
    }
}
