/*
 * Renders a list of strings with rows built by CollectListHolder instead of a layout resource.
 * onCreateDefViewHolder delegates to createTextHolder, and convert casts the holder back and
 * writes the item into its name view.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.adapter.holder.CollectListHolder;

import java.util.List;

public class TextListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public TextListAdapter(Context context, List<String> data) {
        // No layout id is passed, so row creation is supplied by the overridden
        // onCreateDefViewHolder below.
        super(data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The cast relies on default holders coming from createTextHolder; any override of it must
        // still return a CollectListHolder.
        bindText((CollectListHolder) helper, item);
    }

    protected void bindText(final CollectListHolder holder, final String text) {
        holder.getNameView().setText(text);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createTextHolder(parent, viewType);
    }

    protected CollectListHolder createTextHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context, not the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        return new CollectListHolder(inflater, parent);
    }

}
