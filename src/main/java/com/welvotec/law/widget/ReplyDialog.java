/*
 * Shows a rating dialog with four rows of five tappable TextViews, one row per Score field, and
 * hands the collected Score to a listener. onCreate inflates the layout, looks up every option and
 * button, and registers this dialog as the click handler for all twenty options. Each click writes
 * its number, 1 to 5, into the one Score instance the dialog holds, so a later tap in the same row
 * replaces the earlier value. Confirm passes that same instance to the listener and leaves the
 * dialog open; cancel dismisses it.
 */
package com.welvotec.law.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welvotec.law.R;
import com.welvotec.law.bean.Score;

public class ReplyDialog extends Dialog implements View.OnClickListener {

    public ReplyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Option fields are grouped by row; the suffixes 1 to 5 match the number each one stores in
     * onClick.
     */
    private TextView levelOption1, levelOption2, levelOption3, levelOption4, levelOption5;
    private TextView attitudeOption1, attitudeOption2, attitudeOption3, attitudeOption4, attitudeOption5;
    private TextView qualityOption1, qualityOption2, qualityOption3, qualityOption4, qualityOption5;
    private TextView normOption1, normOption2, normOption3, normOption4, normOption5;

    private Button cancelButton, confirmButton;

    /**
     * Created with the dialog and shared by every click; rows the user never taps keep whatever
     * value a new Score starts with.
     */
    private Score score = new Score();

    private ReplyDialogScoreListener listener;

    /**
     * Can be set before or after show(), since the confirm handler reads the field at click time;
     * with no listener, confirm does nothing.
     */
    public void setListener(ReplyDialogScoreListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the dialog's own Score object, not a snapshot, so later taps while the dialog is
     * still open change the object the listener was given.
     */
    public interface ReplyDialogScoreListener {
        public void onScoreSubmitted(Score score);
    }

    /**
     * Must run after setContentView, since findViewById searches the dialog's content; before that
     * every lookup would return null and setListeners would throw.
     */
    private void bindViews() {
        levelOption1 = (TextView) this.findViewById(R.id.tv_sp1);
        levelOption2 = (TextView) this.findViewById(R.id.tv_sp2);
        levelOption3 = (TextView) this.findViewById(R.id.tv_sp3);
        levelOption4 = (TextView) this.findViewById(R.id.tv_sp4);
        levelOption5 = (TextView) this.findViewById(R.id.tv_sp5);

        attitudeOption1 = (TextView) this.findViewById(R.id.tv_td1);
        attitudeOption2 = (TextView) this.findViewById(R.id.tv_td2);
        attitudeOption3 = (TextView) this.findViewById(R.id.tv_td3);
        attitudeOption4 = (TextView) this.findViewById(R.id.tv_td4);
        attitudeOption5 = (TextView) this.findViewById(R.id.tv_td5);

        qualityOption1 = (TextView) this.findViewById(R.id.tv_zl1);
        qualityOption2 = (TextView) this.findViewById(R.id.tv_zl2);
        qualityOption3 = (TextView) this.findViewById(R.id.tv_zl3);
        qualityOption4 = (TextView) this.findViewById(R.id.tv_zl4);
        qualityOption5 = (TextView) this.findViewById(R.id.tv_zl5);

        normOption1 = (TextView) this.findViewById(R.id.tv_gf1);
        normOption2 = (TextView) this.findViewById(R.id.tv_gf2);
        normOption3 = (TextView) this.findViewById(R.id.tv_gf3);
        normOption4 = (TextView) this.findViewById(R.id.tv_gf4);
        normOption5 = (TextView) this.findViewById(R.id.tv_gf5);

        cancelButton = (Button)this.findViewById(R.id.btn_cancel);
        confirmButton = (Button)this.findViewById(R.id.btn_confirm);
    }

    /**
     * Routes all twenty options to onClick on this dialog, which tells them apart by view id.
     */
    private void setListeners() {
        levelOption1.setOnClickListener(this);
        levelOption2.setOnClickListener(this);
        levelOption3.setOnClickListener(this);
        levelOption4.setOnClickListener(this);
        levelOption5.setOnClickListener(this);

        attitudeOption1.setOnClickListener(this);
        attitudeOption2.setOnClickListener(this);
        attitudeOption3.setOnClickListener(this);
        attitudeOption4.setOnClickListener(this);
        attitudeOption5.setOnClickListener(this);

        qualityOption1.setOnClickListener(this);
        qualityOption2.setOnClickListener(this);
        qualityOption3.setOnClickListener(this);
        qualityOption4.setOnClickListener(this);
        qualityOption5.setOnClickListener(this);

        normOption1.setOnClickListener(this);
        normOption2.setOnClickListener(this);
        normOption3.setOnClickListener(this);
        normOption4.setOnClickListener(this);
        normOption5.setOnClickListener(this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android throws
        // when the feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.reply_dialog_layout);
        bindViews();
        setListeners();

        // Cancel only dismisses; nothing is reported to the listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReplyDialog.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onScoreSubmitted(score);
                }
            }
        });
    }

    /**
     * Puts the first two level options back to their unselected background and blue text, so a new
     * level choice starts from that look.
     */
    private void clearLevelOptions() {
        levelOption1.setBackgroundResource(R.drawable.score_left_normal);
        levelOption1.setTextColor(getContext().getResources().getColor(R.color.color_blue));
        levelOption2.setBackgroundResource(R.drawable.score_mid_normal);
        levelOption2.setTextColor(getContext().getResources().getColor(R.color.color_blue));
    }

    @Override
    public void onClick(View view) {
        // Level option ids also restyle the row through clearLevelOptions, while the tv_gf, tv_td
        // and tv_zl ids only store their number. For example, tapping tv_sp2 restores options 1
        // and 2, gives option 2 the selected background with white text, then calls
        // setShuiping(2). An id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.tv_gf1:
                score.setGuifan(1);
                break;
            case R.id.tv_gf2:
                score.setGuifan(2);
                break;
            case R.id.tv_gf3:
                score.setGuifan(3);
                break;
            case R.id.tv_gf4:
                score.setGuifan(4);
                break;
            case R.id.tv_gf5:
                score.setGuifan(5);
                break;
            case R.id.tv_sp1:
                clearLevelOptions();
                levelOption1.setBackgroundResource(R.drawable.score_left_select);
                levelOption1.setTextColor(Color.WHITE);
                score.setShuiping(1);
                break;
            case R.id.tv_sp2:
                clearLevelOptions();
                levelOption2.setBackgroundResource(R.drawable.score_mid_select);
                levelOption2.setTextColor(Color.WHITE);
                score.setShuiping(2);
                break;
            case R.id.tv_sp3:
                clearLevelOptions();
                score.setShuiping(3);
                break;
            case R.id.tv_sp4:
                clearLevelOptions();
                score.setShuiping(4);
                break;
            case R.id.tv_sp5:
                clearLevelOptions();
                score.setShuiping(5);
                break;
            case R.id.tv_td1:
                score.setTaidu(1);
                break;
            case R.id.tv_td2:
                score.setTaidu(2);
                break;
            case R.id.tv_td3:
                score.setTaidu(3);
                break;
            case R.id.tv_td4:
                score.setTaidu(4);
                break;
            case R.id.tv_td5:
                score.setTaidu(5);
                break;
            case R.id.tv_zl1:
                score.setZhiliang(1);
                break;
            case R.id.tv_zl2:
                score.setZhiliang(2);
                break;
            case R.id.tv_zl3:
                score.setZhiliang(3);
                break;
            case R.id.tv_zl4:
                score.setZhiliang(4);
                break;
            case R.id.tv_zl5:
                score.setZhiliang(5);
                break;

        }
    }
}
