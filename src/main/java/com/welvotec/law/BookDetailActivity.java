/*
 * Shows one book's details. onCreate reads the book id from the launching intent, sets up the
 * views and title bar, then asks ApiService for that book while a progress dialog is shown. The
 * callback either fills the views through showBook or shows the server's message in a toast. It
 * closes the dialog on success, on server error and on network failure alike. Without an id the
 * screen closes before any view lookup or request.
 */
package com.welvotec.law;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.BookBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

public class BookDetailActivity extends BaseActivity {
    private TitleView titleView;

    private ImageView coverImage;
    private TextView nameView;
    private TextView authorView;
    private TextView pressView;
    private TextView contentView;

    private String bookId;

    /**
     * 展示图书详情
     */
    private void showBook(BookBean book) {
        // A null book leaves every view as the layout defines it. An empty picture URL only skips
        // the cover load, and title, author and press are still set.
        if (book != null) {
            String bookUrl = book.getPicture();
            if (!StringUtils.isEmpty(bookUrl)) {
                Glide.with(this).load(bookUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImage);
            }
            nameView.setText(book.getTitle());
            authorView.setText(book.getAuthor());
            pressView.setText(book.getPress());

            // The introduction is HTML-decoded twice, once here and again below, so text escaped
            // in two layers ends up as plain characters in the view.
            String introduction = EncodeUtils.htmlDecode(book.getIntroduction());
            contentView.setText(EncodeUtils.htmlDecode(introduction));
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);

        coverImage = findViewById(R.id.iv_book);
        nameView = findViewById(R.id.tv_name);
        authorView = findViewById(R.id.tv_author);
        pressView = findViewById(R.id.tv_press);
        contentView = findViewById(R.id.tv_content);
    }

    private void initTitle() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("图书详情");
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setRightBtnVisibility(View.INVISIBLE);
        // The listener is on the whole title view, so a tap anywhere on it closes the screen.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_detail_layout);

        bookId = getIntent().getStringExtra("id");
        // The return is needed because finish() only schedules closing. Without it, the views
        // would still be looked up and the request sent for a missing id.
        if (StringUtils.isEmpty(bookId)) {
            ToastUtils.showLongToast(getApplicationContext(), "对象未找到");
            finish();
            return;
        }
        initViews();
        initTitle();

        ProgressDialogUtis.showProgressDialog(this, "正在加载数据");
        ApiService.getInstance().bookGetDetail(bookId, new ResponseCallBack() {
            public void handleResponse(BaseResponse<BookBean> response) {
                if (response.isSuccess()) {
                    showBook(response.getData());
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                }
                ProgressDialogUtis.closeProgressDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showLongToast(getApplicationContext(), "请检查网络链接");
                ProgressDialogUtis.closeProgressDialog();
            }

            @Override
            public void onSuccess(Object o) {
                // The raw response is cast without a check and handed to handleResponse, which
                // treats its data as a BookBean.
                handleResponse((BaseResponse) o);
            }
        });
    }
}
