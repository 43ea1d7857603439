/*
 * Response model holding label options used by LabelAdapter and by pickers. Each option shows
 * si_content, and its color code and isSelect flag drive LabelAdapter's styling.
 */
package com.lanvaren.bugu.ui.login.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class LabelBean extends BaseModel {

    public List<DataBean> data;

    public class DataBean implements IPickerViewData{

        public int color;
        public String si_content;
        public String si_id;

        /**
         * Starts false so a fresh option is drawn unselected. LabelAdapter unboxes it, so it must
         * not be set to null.
         */
        public Boolean isSelect = false;

        @Override
        public String getPickerViewText() {
            return si_content;
        }
    }
}
