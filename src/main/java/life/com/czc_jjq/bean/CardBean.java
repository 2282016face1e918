/*
 * Holds one picker option: the picker shows the name, and the caller reads the id back after a
 * choice.
 */
package life.com.czc_jjq.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器的一项（性别、行业）：id 和显示的文字。
 */
public class CardBean implements IPickerViewData {
    private int id;
    private String name;

    public CardBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
