package com.valvatro.travel.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.travel.R;
import com.valvatro.travel.model.response.CollectionResponse;

/**
 * Lists collections, each with a checkbox, and allows at most one to be selected at a time;
 * callers read the choice through getSelectItem.
 */
public class CollectionAdapter extends BaseQuickAdapter<CollectionResponse, BaseViewHolder> {

    private CollectionResponse selectItem;

    public CollectionAdapter() {
        super(R.layout.item_select_collection);
    }

    public CollectionResponse getSelectItem() {
        return selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionResponse item) {
        helper.setText(R.id.dt_collection_name, item.getTeamName())
                .setText(R.id.tv_content, item.getTeamDesc());
        CheckBox checkBox = helper.getView(R.id.check_select);
        // The selection is matched with equals, so every bind recomputes the checkbox state
        // instead of keeping state left over from a recycled view.
        boolean isChecked = selectItem != null && selectItem.equals(item);
        checkBox.setChecked(isChecked);
        checkBox.setOnClickListener(v -> {
            // Tapping the selected row clears the selection, and tapping another row replaces it.
            // notifyDataSetChanged then rebinds all rows, so the previously ticked checkbox is
            // unticked.
            if (item.equals(selectItem)) {
                selectItem = null;
                checkBox.setChecked(false);
                notifyDataSetChanged();
            } else {
                selectItem = item;
                checkBox.setChecked(true);
                notifyDataSetChanged();
            }
        });
    }
}
