/*
 * Stand-in for Android-PickerView 2.1.1 (not served): picks one option, or two linked options (the second
 * column lists the sub-options of the option picked in the first), from lists shown in a dialog; the items
 * show getPickerViewText() (IPickerViewData) or toString(). 确定 gives the listener the picked indexes.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final ListView wvOption1;
    private final ListView wvOption2;
    private List<? extends List<T>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);
        wvOption1 = column();
        wvOption2 = column();
        wvOption1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (options2Items != null && linkage) {
                    // keep the second column's pick if the new sub-list has it, else pick its last item
                    showOption2(position, Math.min(wvOption2.getCheckedItemPosition(), options2Items.get(position).size() - 1));
                }
            }
        });
    }

    private ListView column() {
        ListView column = new ListView(context);
        column.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int height = (int) (220 * context.getResources().getDisplayMetrics().density);
        contentContainer.addView(column, new LinearLayout.LayoutParams(0, height, 1));
        return column;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        wvOption1.setAdapter(adapter(options1Items));
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(0, 0);
    }

    public void setSelectOptions(int option1) {
        check(wvOption1, option1);
    }

    public void setSelectOptions(int option1, int option2) {
        check(wvOption1, option1);
        if (options2Items != null) {
            showOption2(option1, option2);
        }
    }

    private void showOption2(int option1, int option2) {
        wvOption2.setAdapter(adapter(options2Items.get(linkage ? option1 : 0)));
        check(wvOption2, option2);
    }

    private static void check(ListView column, int position) {
        column.setItemChecked(position, true);
        column.setSelection(position);
    }

    private ArrayAdapter<String> adapter(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, texts);
    }

    /** The columns are plain lists, which do not wrap around; the app only passes false. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void returnData() {
        if (optionsSelectListener != null) {
            int option2 = options2Items == null ? 0 : wvOption2.getCheckedItemPosition();
            optionsSelectListener.onOptionsSelect(wvOption1.getCheckedItemPosition(), option2, 0);
        }
    }
}
