/*
 * The picker shows this name as the option's text. The constructor stores nothing else, so no id
 * can be read back from an instance.
 */
package life.com.czc_jjq.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器的一项：显示 name（调用方传来的 id、描述和其他数据没有人读）。
 */
public class ProvinceBean implements IPickerViewData {
    private String name;

    public ProvinceBean(long id, String name, String description, String others) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
