/*
 * Response model holding education options for a picker. Each option shows ei_content as its
 * picker text and also carries an id, a color code and a selection flag that starts false.
 */
package com.lanvaren.bugu.ui.login.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class EduBean extends BaseModel {

    public List<DataBean> data;

    /**
     * Being non-static, this class can only be constructed directly through an enclosing EduBean
     * instance.
     */
    public class DataBean implements IPickerViewData {

        public int color;
        public String ei_content;
        public String ei_id;
        public Boolean isSelect = false;

        @Override
        public String getPickerViewText() {
            return ei_content;
        }
    }
}
