/*
 * Wraps a law_gfxwj_item_layout row whose only cached view is the btn_gfxwj01 button, which
 * getButton returns for an adapter to bind.
 */
package com.welvotec.law.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;

public class LawGfxwjHolder extends BaseViewHolder {
    private Button button;

    public LawGfxwjHolder(LayoutInflater inflater, ViewGroup root) {
        this(inflater.inflate(R.layout.law_gfxwj_item_layout, root, false));
    }

    public LawGfxwjHolder(View itemView) {
        super(itemView);
        // A missing btn_gfxwj01 leaves button null rather than failing here.
        button = (Button)itemView.findViewById(R.id.btn_gfxwj01);
    }

    public Button getButton() {
        return button;
    }
}
