/*
 * Binds each BookBean to a row of the book recommendation layout. If a picture URL is present, the
 * cover is loaded with Glide and cached on disk; otherwise a local icon is shown. Title, author
 * and press text are set after the image.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.bean.BookBean;
import com.welvotec.law.utils.StringTool;

import java.util.List;

public class BookRecommendAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    private Context context;

    public BookRecommendAdapter(Context context, List<BookBean> data) {
        super(R.layout.book_recommend_list_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookBean item) {
        ImageView iv = (ImageView) helper.getView(R.id.image);
        String imgUrl = item.getPicture();
        // An empty URL skips Glide and sets the placeholder drawable, so this row still gets an
        // image of its own.
        if (!StringUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        } else {
            iv.setImageResource(R.drawable.icon_empty);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        // The labels are fixed text. Only the value after each label comes from the bean, passed
        // through StringTool.getDefaultStr.
        helper.setText(R.id.tv_author, "作者：" + StringTool.getDefaultStr(item.getAuthor()));
        helper.setText(R.id.tv_content, "出版社：" + StringTool.getDefaultStr(item.getPress()));
    }

}
