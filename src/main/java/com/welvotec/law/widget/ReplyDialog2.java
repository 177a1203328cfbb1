/*
 * Collects a four-part rating through four RadioGroups of five RadioButtons and passes the
 * resulting Score to a listener. Each group's change listener reads the checked button's tag as an
 * integer and writes it to one Score field. It also recolors the newly checked button white and
 * the previously checked one blue. onCreate must run bindViews before setListeners, because the
 * listeners are attached to the looked-up groups. Confirm hands over the dialog's single Score
 * instance and leaves the dialog open; cancel dismisses it.
 */
package com.welvotec.law.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.orhanobut.logger.Logger;
import com.welvotec.law.R;
import com.welvotec.law.bean.Score;

public class ReplyDialog2 extends Dialog {

    public ReplyDialog2(Context context) {
        super(context, R.style.CustomDialog);
    }

    private RadioGroup spGroup, tdGroup, zlGroup,fwGroup;
    private RadioButton spRadio0, spRadio1, spRadio2, spRadio3, spRadio4;
    private RadioButton tdRadio0, tdRadio1, tdRadio2, tdRadio3, tdRadio4;
    private RadioButton zlRadio0, zlRadio1, zlRadio2, zlRadio3, zlRadio4;
    private RadioButton fwRadio0, fwRadio1, fwRadio2, fwRadio3, fwRadio4;
    /**
     * Track the button currently colored as selected in each group, so the next change can restore
     * its blue text.
     */
    private RadioButton selectedSpButton, selectedTdButton, selectedZlButton,selectedFwButton;

    private Button cancelButton, confirmButton;

    /**
     * One Score shared by all four group listeners and handed to the listener by reference; a
     * group whose selection never changes leaves its field at the value a new Score starts with.
     */
    private Score score = new Score();

    private ReplyDialog2ScoreListener listener;

    public void setListener(ReplyDialog2ScoreListener listener) {
        this.listener = listener;
    }

    /**
     * Called on confirm with the dialog's live Score, so changes made afterwards while the dialog
     * stays open show up in that same object.
     */
    public interface ReplyDialog2ScoreListener {
        public void onScoreSubmitted(Score score);
    }

    /**
     * Depends on setContentView having run; the fw row uses the ids btn_0 to btn_4 rather than a
     * row prefix.
     */
    private void bindViews() {
        spGroup = (RadioGroup) this.findViewById(R.id.rg_sp);
        spRadio0 = (RadioButton) this.findViewById(R.id.btn_sp0);
        spRadio1 = (RadioButton) this.findViewById(R.id.btn_sp1);
        spRadio2 = (RadioButton) this.findViewById(R.id.btn_sp2);
        spRadio3 = (RadioButton) this.findViewById(R.id.btn_sp3);
        spRadio4 = (RadioButton) this.findViewById(R.id.btn_sp4);

        tdGroup = (RadioGroup) this.findViewById(R.id.rg_td);
        tdRadio0 = (RadioButton) this.findViewById(R.id.btn_td0);
        tdRadio1 = (RadioButton) this.findViewById(R.id.btn_td1);
        tdRadio2 = (RadioButton) this.findViewById(R.id.btn_td2);
        tdRadio3 = (RadioButton) this.findViewById(R.id.btn_td3);
        tdRadio4 = (RadioButton) this.findViewById(R.id.btn_td4);

        zlGroup = (RadioGroup) this.findViewById(R.id.rg_zl);
        zlRadio0 = (RadioButton) this.findViewById(R.id.btn_zl0);
        zlRadio1 = (RadioButton) this.findViewById(R.id.btn_zl1);
        zlRadio2 = (RadioButton) this.findViewById(R.id.btn_zl2);
        zlRadio3 = (RadioButton) this.findViewById(R.id.btn_zl3);
        zlRadio4 = (RadioButton) this.findViewById(R.id.btn_zl4);

        fwGroup = (RadioGroup) this.findViewById(R.id.rg_fw);
        fwRadio0 = (RadioButton) this.findViewById(R.id.btn_0);
        fwRadio1 = (RadioButton) this.findViewById(R.id.btn_1);
        fwRadio2 = (RadioButton) this.findViewById(R.id.btn_2);
        fwRadio3 = (RadioButton) this.findViewById(R.id.btn_3);
        fwRadio4 = (RadioButton) this.findViewById(R.id.btn_4);

        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        confirmButton = (Button) this.findViewById(R.id.btn_confirm);

        // Seeding with button 0 means the first change in a group resets button 0 to blue text,
        // whatever color the layout gave it.
        selectedSpButton = spRadio0;
        selectedTdButton = tdRadio0;
        selectedZlButton = zlRadio0;
        selectedFwButton = fwRadio0;
    }

    private void setListeners() {
        spGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioId = radioGroup.getCheckedRadioButtonId();
                RadioButton selectButton = (RadioButton) ReplyDialog2.this.findViewById(radioId);
                selectButton.setTextColor(Color.WHITE);
                if (selectedSpButton != null) {
                    selectedSpButton.setTextColor(Color.parseColor("#1874CD"));
                }
                // Each button's tag must be a String holding a decimal integer: the cast throws
                // ClassCastException for other tag types, and Integer.valueOf throws
                // NumberFormatException for non-numeric text. A tag of "3" stores 3 through
                // setShuiping.
                String value = (String) selectButton.getTag();
                // Logs the tag here, while the other three groups log the button's text.
                Logger.d("选择了" + value);
                selectedSpButton = selectButton;
                score.setShuiping(Integer.valueOf(value));
            }
        });

        // Same steps as the sp group, writing the tag value through setTaidu.
        tdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioId = radioGroup.getCheckedRadioButtonId();
                RadioButton selectButton = (RadioButton) ReplyDialog2.this.findViewById(radioId);
                selectButton.setTextColor(Color.WHITE);
                if(selectedTdButton != null) {
                    selectedTdButton.setTextColor(Color.parseColor("#1874CD"));
                }

                Logger.d("选择了" + selectButton.getText());
                selectedTdButton = selectButton;
                String value = (String) selectButton.getTag();
                score.setTaidu(Integer.valueOf(value));
            }
        });


        // Same steps, writing through setZhiliang.
        zlGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioId = radioGroup.getCheckedRadioButtonId();
                RadioButton selectButton = (RadioButton) ReplyDialog2.this.findViewById(radioId);
                selectButton.setTextColor(Color.WHITE);
                if(selectedZlButton != null) {
                    selectedZlButton.setTextColor(Color.parseColor("#1874CD"));
                }
                Logger.d("选择了" + selectButton.getText());
                selectedZlButton = selectButton;
                String value = (String) selectButton.getTag();
                score.setZhiliang(Integer.valueOf(value));
            }
        });


        // Same steps for the fw row, writing through setGuifan.
        fwGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioId = radioGroup.getCheckedRadioButtonId();
                RadioButton selectButton = (RadioButton) ReplyDialog2.this.findViewById(radioId);
                selectButton.setTextColor(Color.WHITE);
                if(selectedFwButton != null) {
                    selectedFwButton.setTextColor(Color.parseColor("#1874CD"));
                }
                Logger.d("选择了" + selectButton.getText());
                selectedFwButton = selectButton;
                String value = (String) selectButton.getTag();
                score.setGuifan(Integer.valueOf(value));
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.reply_dialog_layout2);
        bindViews();
        // Listeners are attached after bindViews and fire only on later check changes, so a button
        // already checked by the layout is not stored unless the user changes it.
        setListeners();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReplyDialog2.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reports the Score without dismissing; with no listener the tap does
                // nothing.
                if(listener != null) {
                    listener.onScoreSubmitted(score);
                }
            }
        });
    }

}
