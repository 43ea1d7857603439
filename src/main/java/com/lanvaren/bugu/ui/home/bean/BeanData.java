/*
 * Id and content pair whose content is the text a picker shows through IPickerViewData.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class BeanData implements IPickerViewData {
    public String id;
    public String content;

    @Override
    public String getPickerViewText() {
        return content;
    }
}
