/*
 * Renders groups of tags, one group per row, where the row title comes from the list data and its
 * tags come from tagGroups at the same index. In read-only mode a tag click goes to the
 * OnTagClickListener; otherwise clicks toggle the tag in a selectedTags list shared by all rows
 * and capped at six entries. Selection is matched by equals or, failing that, by tag id, so
 * separate bean instances for the same tag still count as selected. Backgrounds cycle through five
 * drawables by each tag's position within its group.
 */
package com.welvotec.law.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvotec.law.R;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.widget.TagsLayout;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends BaseQuickAdapter<TagsBean, BaseViewHolder> {
  private Context               context;
  /**
   * Indexed by layout position; a row whose index is past the last group shows only its title.
   */
  private List<List<TagsBean>>  tagGroups;
  private OnTagClickListener              listener;

  private int[]                 tagBackgrounds = { R.drawable.text_view_border_01, R.drawable.text_view_border_02, R.drawable.text_view_border_03, R.drawable
                                                   .text_view_border_04, R.drawable.text_view_border_05 };
  /**
   * Shared by every row; setSelectedTags replaces the reference, so later toggles change the
   * caller's list directly.
   */
  private ArrayList<TagsBean>   selectedTags   = new ArrayList<>();
  /**
   * True by default, so tags only report clicks until setReadOnly(false) is called.
   */
  private boolean               readOnly       = true;

  public TagsAdapter(Context context, List<TagsBean> data, List<List<TagsBean>> tagGroups) {
    super(R.layout.tags_list_item_layout, data);
    this.context = context;
    this.tagGroups = null == tagGroups ? new ArrayList<List<TagsBean>>() : tagGroups;
  }

  private int dpToPx(float value) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5
    // = 8.
    return (int) (value * scale + 0.5f);
  }

  @Override
  protected void convert(BaseViewHolder holder, TagsBean item) {
    holder.setText(R.id.tv_title, item.getTitle());

    // 标签布局
    TagsLayout tagsLayout = holder.getView(R.id.tagsLayout);
    tagsLayout.removeAllViews();
    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    int index = holder.getLayoutPosition();
    if (null != tagGroups && index < tagGroups.size()) {
      final List<TagsBean> groupTags = tagGroups.get(index);
      for (int i = 0; i < groupTags.size(); i += 1) {
        final TextView tagView = new TextView(context);
        tagView.setText(groupTags.get(i).getTitle());
        tagView.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        // Example: the seventh tag (i = 6) uses 6 % 5 = 1, the second background.
        final int bg = tagBackgrounds[i % tagBackgrounds.length];
        // 非只读只选模式
        if (! readOnly) {
          if (isSelected(groupTags.get(i))) {
            tagView.setBackgroundResource(R.drawable.tags_select_border);
            tagView.setTextColor(Color.parseColor("#666666"));
          } else {
            tagView.setBackgroundResource(bg);
            tagView.setTextColor(Color.WHITE);
          }
        } else {
          tagView.setBackgroundResource(bg);
          tagView.setTextColor(Color.WHITE);
        }

        tagsLayout.addView(tagView, margin);
        // Copied to a final local so the listener refers to this tag's index.
        final int tagIndex = i;
        tagView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            TagsBean tag = groupTags.get(tagIndex);
            if (readOnly) {
              if (null != listener) {
                listener.onTagClick(tag);
              }
            } else {
              toggleTag(tag, tagView, bg);
            }
          }
        });
      }
    }

  }

  /**
   * 移除选中标签
   * 
   * @param tagsBean
   */
  private void removeSelected(TagsBean tagsBean) {
    // Tries equals first; if that removes nothing, removes the first entry with the same tag id.
    if (! selectedTags.remove(tagsBean)) {
      for (int i = 0; i < selectedTags.size(); i++) {
        if (tagsBean.getTagId().equals(selectedTags.get(i).getTagId())) {
          selectedTags.remove(i);
          return;
        }

      }
    }
  }

  /**
   * 是否选中
   * 
   * @param tag
   * @return
   */
  private boolean isSelected(TagsBean tag) {
    // Same two-step match as removeSelected: equals first, then tag id.
    if (! selectedTags.contains(tag)) {
      for (TagsBean item : selectedTags) {
        if (tag.getTagId().equals(item.getTagId())) {
          return true;
        }
      }
    } else {
      return true;
    }
    return false;
  }

  /**
   * 切换 tag 选中，非选中状态
   * 
   * 
   * @param tag
   * @param tagView
   * @param bg
   */
  private void toggleTag(TagsBean tag, TextView tagView, int bg) {
    if (isSelected(tag)) {
      removeSelected(tag);
      tagView.setBackgroundResource(bg);
      tagView.setTextColor(Color.WHITE);
    } else {
      // With six tags selected a new selection is refused with a toast, while deselecting still
      // works.
      if (selectedTags.size() == 6) {
        ToastUtils.showLongToast(mContext, "最多6个标签！");
      } else {
        selectedTags.add(tag);
        tagView.setBackgroundResource(R.drawable.tags_select_border);
        tagView.setTextColor(Color.parseColor("#666666"));
      }
    }
  }

  public void setListener(OnTagClickListener listener) {
    this.listener = listener;
  }

  public void setSelectedTags(ArrayList<TagsBean> selectedTags) {
    // A null list is ignored and the current selection kept.
    if (null != selectedTags) {
      this.selectedTags = selectedTags;
    }
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public void addTagGroups(List<List<TagsBean>> tagGroups) {
    // A null argument becomes an empty list, so nothing is appended; new groups go at the end and
    // match rows by position, and no refresh is triggered here.
    tagGroups = null == tagGroups ? new ArrayList<List<TagsBean>>() : tagGroups;
    this.tagGroups.addAll(tagGroups);
  }

  public ArrayList<TagsBean> getSelectedTags() {
    return selectedTags;
  }

  public interface OnTagClickListener {

    public void onTagClick(TagsBean tag);

  }

}
