/*
 * Shows a searchable, paged list of law records fetched through ApiService, with a header of
 * filter buttons for category, implementing department, hot word, region and State Council
 * department. onCreate reads the type and specgradecode1 extras, builds the title, header and
 * adapter, and schedules a first automatic refresh. Each filter button lazily loads its dictionary
 * through DictcodeUtils, then builds a picker once from the local LitePal tables. Picking an entry
 * stores it in a selected field and calls autoRefresh. Both the refresh handler and the adapter's
 * load-more hook go through loadLaws, which turns the selected fields into request parameters and
 * tracks pageNo.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvotec.law.adapter.SearchLawAdapter;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.DictBean;
import com.welvotec.law.bean.LawBean;
import com.welvotec.law.bean.LawCountBean;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.db.AttrBean;
import com.welvotec.law.db.CityBean;
import com.welvotec.law.db.CommAttrBean;
import com.welvotec.law.db.LawGfxwj01Bean;
import com.welvotec.law.db.StateDeptBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.request.okhttp.DictType;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LawSearchActivity extends BaseActivity {
	/**
	 * Pickers are built on first use by the show methods and reused afterwards; onKeyDown
	 * dismisses whichever one is showing.
	 */
	private OptionsPickerView regionPicker;
	private OptionsPickerView categoryPicker;
	private OptionsPickerView attrPicker;
	private OptionsPickerView deptPicker;
	private OptionsPickerView stateDeptPicker;
	/**
	 * Current filter choices; loadLaws reads the code or ID of each and sends null for any left
	 * unset. A picked prompt entry is stored too, but its null code has the same effect as no
	 * choice.
	 */
	private AttrBean selectedAttr;
	private AttrBean selectedSubAttr;
	private TagsBean selectedTag;
	/**
	 * Top-level category set by applyCategory from type; showAttrPicker lists its children.
	 */
	private AttrBean lawCategory;
	private CityBean selectedRegion;
	private CityBean selectedSubRegion;
	private DictBean selectedDept;
	private StateDeptBean selectedStateDept;
	/**
	 * Copied from the specgradecode1 intent extra; it picks the department dictionary ("1", "2" or
	 * any other non-null value) and is sent unchanged as specgradecode1.
	 */
	private String specGradeCode = null;
	private CommAttrBean selectedCommAttr;
	private CommAttrBean selectedSubCommAttr;
	private TitleView titleView;
	private PtrClassicFrameLayout refreshLayout;
	/**
	 * Intent extra; when empty the common-attribute picker is offered, otherwise the attribute
	 * picker under lawCategory. It is also sent as the list type parameter.
	 */
	private String type;
	private SearchLawAdapter adapter;
	private List<LawBean> lawList;
	private RecyclerView recyclerView;
	private EditText searchInput;
	private TextView typeText;
	private TextView deptText;
	private TextView hotWordText;
	private TextView regionText;
	private TextView stateDeptText;
	private TextView clearText;
	private Button searchButton;
	/**
	 * Last page requested; loadLaws resets it for a refresh and restores it when a request fails.
	 */
	private int pageNo;
	/**
	 * Option lists filled once when a picker is built; an empty list is what makes the matching
	 * click handler fetch the dictionary first. Each sub-option list at index i belongs to the
	 * top-level option at index i.
	 */
	private ArrayList<CityBean> regionOptions = new ArrayList<>();
	private ArrayList<List<CityBean>> regionSubOptions = new ArrayList<>();
	private ArrayList<CommAttrBean> categoryOptions = new ArrayList<>();
	private ArrayList<List<CommAttrBean>> categorySubOptions = new ArrayList<>();
	private ArrayList<AttrBean> attrOptions = new ArrayList<>();
	private ArrayList<List<AttrBean>> attrSubOptions = new ArrayList<>();
	private ArrayList<IPickerViewData> deptOptions = new ArrayList<>();
	private ArrayList<StateDeptBean> stateDeptOptions = new ArrayList<>();

	/**
	 * Looks up the header's views and wires each filter button; it must run before applyCategory,
	 * which changes these views.
	 */
	private void bindViews(View view) {
		searchInput = (EditText) view.findViewById(R.id.et_content);
		typeText = (TextView) view.findViewById(R.id.tv_type);
		deptText = (TextView) view.findViewById(R.id.tv_shishi_bumen);
		hotWordText = (TextView) view.findViewById(R.id.tv_re_dian);
		regionText = (TextView) view.findViewById(R.id.tv_diqu);
		stateDeptText = (TextView) view.findViewById(R.id.tv_gwybmjg);
		clearText = (TextView) view.findViewById(R.id.tv_clear);
		searchButton = (Button) view.findViewById(R.id.btn_search);
		regionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty options mean the picker has not been built yet, so the city dictionary is
				// fetched first; the progress dialog closes on either outcome.
				if (regionOptions.isEmpty()) {
					ProgressDialogUtis.showProgressDialog(getContext(), "正在加载数据...");
					DictcodeUtils.getInstance().getCity(new DictcodeUtils.LoadListener() {

						@Override
						public void onSuccess(boolean isSuccess) {
							if (isSuccess) {
								showRegionPicker();
							} else {
								ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
							}
							ProgressDialogUtis.closeProgressDialog();
						}
					});
				} else {
					showRegionPicker();
				}
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Searching just triggers the pull-to-refresh, whose handler reloads page one with
				// the typed keyword.
				refreshLayout.autoRefresh();
			}
		});
		clearText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only fields and labels are reset; pickers and their option lists are kept, so
				// the next pick reuses them.
				selectedAttr = null;
				selectedSubAttr = null;
				selectedTag = null;
				selectedRegion = null;
				selectedSubRegion = null;
				selectedDept = null;
				selectedStateDept = null;
				selectedCommAttr = null;
				selectedSubCommAttr = null;
				typeText.setText("按分类检索");
				deptText.setText("按制定和实施部门检索");
				hotWordText.setText("按热点词检索");
				regionText.setText("按行政区域检索");
				stateDeptText.setText("按国务院部门机构检索");
				refreshLayout.autoRefresh();
				ToastUtils.showLongToast(getApplicationContext(), "清除检索条件成功");
			}
		});
		typeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no type the common-attribute tree is offered, with a type the attribute
				// tree under lawCategory; both pickers write their label into typeText.
				if (StringUtils.isEmpty(type)) {
					if (categoryOptions.isEmpty()) {
						ProgressDialogUtis.showProgressDialog(getContext(), "正在加载数据...");
						DictcodeUtils.getInstance().getCommAttr(new DictcodeUtils.LoadListener() {

							@Override
							public void onSuccess(boolean isSuccess) {
								if (isSuccess) {
									showCategoryPicker();
								} else {
									ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
								}
								ProgressDialogUtis.closeProgressDialog();
							}
						});
					} else {
						showCategoryPicker();
					}
				} else {
					if (attrOptions.isEmpty()) {
						ProgressDialogUtis.showProgressDialog(getContext(), "正在加载数据...");
						DictcodeUtils.getInstance().getAttr(new DictcodeUtils.LoadListener() {

							@Override
							public void onSuccess(boolean isSuccess) {
								if (isSuccess) {
									showAttrPicker();
								} else {
									ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
								}
								ProgressDialogUtis.closeProgressDialog();
							}
						});
					} else {
						showAttrPicker();
					}
				}
			}
		});
		hotWordText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LawSearchActivity.this, HotKeyWord02Activity.class);
				// Request code 100 is matched in onActivityResult to read the picked tag.
				startActivityForResult(intent, 100);
			}
		});
		deptText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deptOptions.isEmpty()) {
					ProgressDialogUtis.showProgressDialog(getContext(), "正在获取数据...");
					// The dictionary fetched follows the same specGradeCode and type branches as
					// showDeptPicker and its selection listener; these three places must stay in
					// step because the listener casts options to the type built there. Example:
					// specGradeCode "3" takes the third branch and loads LawGfxwj01 entries.
					if ("1".equals(specGradeCode)) {
						DictcodeUtils.getInstance().getStateDept(new DictcodeUtils.LoadListener() {

							@Override
							public void onSuccess(boolean isSuccess) {
								if (isSuccess) {
									showDeptPicker();
								} else {
									ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
								}
								ProgressDialogUtis.closeProgressDialog();
							}
						});
					} else if ("2".equals(specGradeCode)) {
						DictcodeUtils.getInstance().getImpbranch(new DictcodeUtils.LoadListener() {

							@Override
							public void onSuccess(boolean isSuccess) {
								if (isSuccess) {
									showDeptPicker();
								} else {
									ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
								}
								ProgressDialogUtis.closeProgressDialog();
							}
						});
					} else if ("6".equals(type) || specGradeCode != null) {
						DictcodeUtils.getInstance().getLawGfxwj01Attr(new DictcodeUtils.LoadListener() {

							@Override
							public void onSuccess(boolean isSuccess) {
								if (isSuccess) {
									showDeptPicker();
								} else {
									ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
								}
								ProgressDialogUtis.closeProgressDialog();
							}
						});
					} else {
							DictcodeUtils.getInstance().getImpbranch(new DictcodeUtils.LoadListener() {

								@Override
								public void onSuccess(boolean isSuccess) {
									if (isSuccess) {
										showDeptPicker();
									} else {
										ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
									}
									ProgressDialogUtis.closeProgressDialog();
								}
							});
					}
				} else {
					showDeptPicker();
				}
			}
		});
		stateDeptText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state department dictionary is fetched before the picker is first shown,
				// then reused.
				if (stateDeptOptions.isEmpty()) {
					ProgressDialogUtis.showProgressDialog(getContext(), "正在获取数据...");
						DictcodeUtils.getInstance().getStateDept(new DictcodeUtils.LoadListener() {

							@Override
							public void onSuccess(boolean isSuccess) {
								if (isSuccess) {
									showStateDeptPicker();
								} else {
									ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
								}
								ProgressDialogUtis.closeProgressDialog();
							}
						});

				} else {
					showStateDeptPicker();
				}
			}
		});
	}

	/**
	 * Greys out and disables a header button; the same three steps appear inline in applyCategory.
	 */
	private void disableButton(TextView button) {
		button.setEnabled(false);
		button.setBackgroundResource(R.drawable.law_btn_unabled_selector);
		button.setTextColor(Color.parseColor("#CCCCCC"));
	}

	/**
	 * Maps the type string to a top-level category and disables filters that do not apply to it.
	 * An empty type means the law category with every button enabled; Integer.valueOf throws on a
	 * non-numeric type, and numbers outside 1 to 6 leave lawCategory unchanged.
	 */
	private void applyCategory(String type) {
		if (StringUtils.isEmpty(type)) {
			lawCategory = new AttrBean("10000000", "法律", null, null);

		} else {
			switch (Integer.valueOf(type)) {
			// Types 1, 2 and 4 lose both the region and State Council filters; 3 and 5 lose only
			// the State Council filter.
			case 1:
				lawCategory = new AttrBean("10000000", "法律", null, null);
				regionText.setEnabled(false);
				regionText.setBackgroundResource(R.drawable.law_btn_unabled_selector);
				regionText.setTextColor(Color.parseColor("#CCCCCC"));
				stateDeptText.setEnabled(false);
				stateDeptText.setBackgroundResource(R.drawable.law_btn_unabled_selector);
				stateDeptText.setTextColor(Color.parseColor("#CCCCCC"));
				break;
			case 2:
				lawCategory = new AttrBean("20000000", "行政法规", null, null);
				regionText.setEnabled(false);
				stateDeptText.setEnabled(false);
				stateDeptText.setBackgroundResource(R.drawable.law_btn_unabled_selector);
				stateDeptText.setTextColor(Color.parseColor("#CCCCCC"));
				regionText.setBackgroundResource(R.drawable.law_btn_unabled_selector);
				regionText.setTextColor(Color.parseColor("#CCCCCC"));
				break;
			case 3:
				lawCategory = new AttrBean("30000000", "地方性法规", null, null);
				stateDeptText.setEnabled(false);
				stateDeptText.setBackgroundResource(R.drawable.law_btn_unabled_selector);
				stateDeptText.setTextColor(Color.parseColor("#CCCCCC"));
				break;
			case 4:
				lawCategory = new AttrBean("40000000", "部门规章", null, null);
				regionText.setEnabled(false);
				stateDeptText.setBackgroundResource(R.drawable.law_btn_unabled_selector);
				stateDeptText.setTextColor(Color.parseColor("#CCCCCC"));
				stateDeptText.setEnabled(false);
				regionText.setBackgroundResource(R.drawable.law_btn_unabled_selector);
				regionText.setTextColor(Color.parseColor("#CCCCCC"));
				break;
			case 5:
				lawCategory = new AttrBean("50000000", "政府规章", null, null);
				stateDeptText.setEnabled(false);
				stateDeptText.setBackgroundResource(R.drawable.law_btn_unabled_selector);
				stateDeptText.setTextColor(Color.parseColor("#CCCCCC"));
				break;
			case 6:
				lawCategory = new AttrBean("60000000", "规范性文件", null, null);
				// For type 6 the region filter is disabled only when specGradeCode is "1".
				if ("1".equals(specGradeCode)) {
					disableButton(regionText);
				} else if ("2".equals(specGradeCode)) {
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Requests one page of ten laws using the keyword and every selected filter, then replaces the
	 * adapter's data on refresh or appends to it on load-more.
	 */
	private void loadLaws(final boolean isRefresh) {
		String keyword = searchInput.getText().toString().trim();
		// Kept so a failed request can roll pageNo back. Example: pageNo 3 with a load-more asks
		// for page 4 and returns to 3 on failure; a refresh always asks for page 1.
		final int lastPageNo = pageNo;
		if (isRefresh) {
			pageNo = 0;
		}
		pageNo++;

		String pAttrCode = null;
		String pAttrCode1 = null;
		String tag = null;
		String pcountryunitcode = null;
		String pcountryunitcode1 = null;
		String impbranch = null;
		String firstgov = null;
		String specgradecode1 = null;
		String pcommattrcode = null;
		String pcommattrcode1 = null;
		pAttrCode = (selectedAttr != null) ? selectedAttr.getDictcode() : null;
		pAttrCode1 = (selectedSubAttr != null) ? selectedSubAttr.getDictcode() : null;
		tag = (selectedTag != null) ? selectedTag.getTagId() : null;
		pcountryunitcode = (selectedRegion != null) ? selectedRegion.getCityID() : null;
		pcountryunitcode1 = (selectedSubRegion != null) ? selectedSubRegion.getCityID() : null;
		impbranch = (selectedDept != null) ? selectedDept.getDictcode() : null;

		firstgov = (selectedStateDept != null) ? selectedStateDept.getDictcode() : null;
		specgradecode1 = specGradeCode;
		pcommattrcode = (selectedCommAttr != null) ? selectedCommAttr.getDictcode() : null;
		pcommattrcode1 = (selectedSubCommAttr != null) ? selectedSubCommAttr.getDictcode() : null;

		// Positional arguments: page number, page size 10, type, keyword and the filter codes in
		// the slots lawList expects; unused slots are passed as null.
		ApiService.getInstance().lawList(String.valueOf(pageNo), String.valueOf(10), type, null, null, keyword, null, pAttrCode, pAttrCode1, null, tag, null,
				pcountryunitcode, pcountryunitcode1, impbranch, null, firstgov, null, null, specgradecode1, null, null, null, pcommattrcode, pcommattrcode1, null, null,
				new ResponseCallBack<BaseResponse<List<LawBean>>>() {

					@Override
					public void onSuccess(BaseResponse<List<LawBean>> result) {
						// Both outcomes end with refreshComplete so the refresh header closes.
						if (result.isSuccess()) {
							List<LawBean> list = result.getData();
							if (isRefresh) {
								adapter.setNewData(list);
							} else {
								adapter.addData(list);
							}
							adapter.loadMoreComplete();

							// A short page marks the end. Example: 7 results stop further
							// load-more; exactly 10 keep it enabled, and a following empty page
							// then ends it.
							if (list.size() < 10) {
								// 加载不足 10 条，设置为 "没有更多数据，加载结束" 态
								adapter.loadMoreEnd();
							} else {
								// 如果不能确定不在 "没有更多数据，加载结束" 状态，那么可以调用这个方法开启下一次加载
								adapter.setEnableLoadMore(true);
							}

						} else {
							// A server-reported failure rolls back the page and marks load-more
							// failed so it can be retried.
							pageNo = lastPageNo;
							ToastUtils.showLongToast(getApplicationContext(), "获取数据失败");
							adapter.loadMoreFail();
						}
						refreshLayout.refreshComplete();
					}

					@Override
					public void onFail(int errorcode, String errormsg) {
						ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
						pageNo = lastPageNo;
						adapter.loadMoreFail();
						refreshLayout.refreshComplete();
					}
				});
	}

	/**
	 * Consumes a back press only when the given picker exists and is showing, dismissing it;
	 * otherwise returns false so the caller tries the next picker.
	 */
	private boolean handleBackKey(int keyCode, KeyEvent event, OptionsPickerView picker) {
		if (picker != null && keyCode == KeyEvent.KEYCODE_BACK && picker.isShowing()) {
			picker.dismiss();
			return true;
		}
		return false;
	}

	/**
	 * Returns a title format whose %s takes the law count; type 6 has no placeholder, so the count
	 * is dropped, and an unmatched number yields null.
	 */
	private String getTitleFormat(String type) {
		String format = null;
		if (StringUtils.isEmpty(type)) {
			format = "法律法规全库[%s]";
		} else {
			switch (Integer.valueOf(type)) {
			case 1:
				format = "法律[%s]";
				break;
			case 2:
				format = "行政法规[%s]";
				break;
			case 3:
				format = "地方性法规[%s]";
				break;
			case 4:
				format = "部门规章[%s]";
				break;
			case 5:
				format = "政府规章[%s]";
				break;
			case 6:
				format = "规范性文件";
				break;
			default:
				break;
			}
		}
		return format;
	}

	/**
	 * Builds the two-level region picker once from the local CityBean table, then shows it.
	 */
	private void showRegionPicker() {
		if (regionPicker == null) {
			regionPicker = new OptionsPickerView<CityBean>(LawSearchActivity.this);

			// Top-level regions are rows with no parent; a prompt entry with a null code is put
			// first.
			List<CityBean> options = DataSupport.where("parentCode is null").find(CityBean.class);
			options.add(0, new CityBean(null, "请上下滑动选择", null));
			regionOptions.addAll(options);
			// One sub list is built per top entry so indices match: the prompt gets a single blank
			// row, and every real region gets its children with a leading 全部 (all) row.
			for (int i = 0; i < options.size(); i++) {
				CityBean cityBean = options.get(i);
				String code = cityBean.getCityID();
				if (code == null) {
					List<CityBean> subOptions = new ArrayList<CityBean>();
					subOptions.add(new CityBean(null, "", null));
					regionSubOptions.add(subOptions);
				} else {
					List<CityBean> subOptions = DataSupport.where("parentCode = ?", code).find(CityBean.class);
					if (subOptions == null) {
						subOptions = new ArrayList<CityBean>();
					}
					subOptions.add(0, new CityBean(null, "全部", null));
					regionSubOptions.add(subOptions);
				}
			}

			regionPicker.setPicker(regionOptions, regionSubOptions, true);
			regionPicker.setTitle("");
			regionPicker.setCyclic(false);
			regionPicker.setSelectOptions(0, 0);
			regionPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					// Both selections are stored even for prompt or 全部 rows; their null codes keep
					// those levels out of the request.
					selectedRegion = regionOptions.get(options1);
					selectedSubRegion = regionSubOptions.get(options1).get(options2);

					// Label rules: the prompt resets the text; 全部, or a child sharing the parent's
					// code, shows the parent name; otherwise the parent and child names are
					// joined.
					if (selectedRegion.getCityID() == null) {
						regionText.setText("按行政区域检索");
					} else {
						if ("全部".equals(selectedSubRegion.getName())) {
							regionText.setText(selectedRegion.getName());
						} else {
							if (selectedRegion.getCityID().equals(selectedSubRegion.getCityID())) {// 第一级和第二级一致的时候就只显示第一级
								regionText.setText(selectedRegion.getName());
							} else {
								regionText.setText(selectedRegion.getName() + selectedSubRegion.getName());
							}

						}
					}
					refreshLayout.autoRefresh();

				}
			});
		}

		regionPicker.show();
	}

	/**
	 * Same two-level build as showRegionPicker over CommAttrBean rows, used when no type is given.
	 */
	private void showCategoryPicker() {
		if (categoryPicker == null) {
			categoryPicker = new OptionsPickerView<CommAttrBean>(LawSearchActivity.this);

			List<CommAttrBean> options = DataSupport.where("parentcode is null ").find(CommAttrBean.class);
			options.add(0, new CommAttrBean(null, "请上下滑动选择", null, null));
			categoryOptions.addAll(options);
			for (int i = 0; i < options.size(); i++) {
				String code = options.get(i).getDictcode();
				if (code == null) {
					List<CommAttrBean> subOptions = new ArrayList<CommAttrBean>();
					subOptions.add(new CommAttrBean(null, "", null, null));
					categorySubOptions.add(subOptions);
				} else {
					List<CommAttrBean> subOptions = DataSupport.where("parentCode = ?", code).find(CommAttrBean.class);
					subOptions.add(0, new CommAttrBean(null, "全部", null, null));
					categorySubOptions.add(subOptions);
				}
			}

			categoryPicker.setPicker(categoryOptions, categorySubOptions, true);
			categoryPicker.setTitle("");
			categoryPicker.setCyclic(false);
			categoryPicker.setSelectOptions(0, 0);
			categoryPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					selectedCommAttr = categoryOptions.get(options1);
					selectedSubCommAttr = categorySubOptions.get(options1).get(options2);
					String name = selectedCommAttr.getDictname();
					String subName = selectedSubCommAttr.getDictname();

					if (selectedCommAttr.getDictcode() == null) {
						typeText.setText("按分类检索");
					} else {
						// A real sub-choice labels the button with its own name only, not joined
						// with the parent's.
						if ("全部".equals(subName)) {
							typeText.setText(name);
						} else {
							typeText.setText(subName);
						}

					}
					refreshLayout.autoRefresh();
				}
			});
		}
		categoryPicker.show();
	}

	/**
	 * Builds the attribute picker from the children of lawCategory, so applyCategory must have set
	 * lawCategory before the first click.
	 */
	private void showAttrPicker() {
		if (attrPicker == null) {
			// The category row is looked up by code in the local table; its children become the
			// top-level options.
			AttrBean lawCategory = DataSupport.where("dictcode = ?", this.lawCategory.getDictcode()).findFirst(AttrBean.class);
			attrPicker = new OptionsPickerView<AttrBean>(LawSearchActivity.this);
			List<AttrBean> options = DataSupport.where("parentcode = ? ", lawCategory.getDictcode()).find(AttrBean.class);
			options.add(0, new AttrBean(null, "请上下滑动选择", null, null));
			attrOptions.addAll(options);
			for (int i = 0; i < options.size(); i++) {
				String code = options.get(i).getDictcode();
				if (code == null) {
					List<AttrBean> subOptions = new ArrayList<AttrBean>();
					subOptions.add(new AttrBean(null, "", null, null));
					attrSubOptions.add(subOptions);
				} else {
					List<AttrBean> subOptions = DataSupport.where("parentCode = ?", code).find(AttrBean.class);
					subOptions.add(0, new AttrBean(null, "全部", null, null));
					attrSubOptions.add(subOptions);
				}
			}

			attrPicker.setPicker(attrOptions, attrSubOptions, true);
			attrPicker.setTitle("");
			attrPicker.setCyclic(false);
			attrPicker.setSelectOptions(0, 0);
			attrPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					selectedAttr = attrOptions.get(options1);
					selectedSubAttr = attrSubOptions.get(options1).get(options2);
					String name = selectedAttr.getDictname();
					String subName = selectedSubAttr.getDictname();

					if (selectedAttr.getDictcode() == null) {
						typeText.setText("按分类检索");
					} else {
						if ("全部".equals(subName)) {
							typeText.setText(name);
						} else {
							typeText.setText(subName);
						}

					}
					refreshLayout.autoRefresh();
				}
			});
		}
		attrPicker.show();
	}

	/**
	 * Builds a one-level department picker whose option type depends on specGradeCode and type,
	 * then shows it.
	 */
	private void showDeptPicker() {
		if (deptPicker == null) {
			deptPicker = new OptionsPickerView<IPickerViewData>(LawSearchActivity.this);
			// "1" lists state departments, "2" the implementing-branch dictionary, type 6 or any
			// other code the LawGfxwj01 table, and no code the implementing-branch dictionary
			// again.
			if ("1".equals(specGradeCode)) {
				List<StateDeptBean> stateDeptBeans = DataSupport.findAll(StateDeptBean.class);
				stateDeptBeans.add(0, new StateDeptBean(null, "请上下滑动选择", null, null));
				deptOptions.addAll(stateDeptBeans);
			} else if ("2".equals(specGradeCode)) {
				List<DictBean> dictBeans = DataSupport.where("dicttype = ? ", DictType.LAW_IMPBRANCH).find(DictBean.class);
				dictBeans.add(0, new DictBean(null, "请上下滑动选择", null, null));
				deptOptions.addAll(dictBeans);
			} else if ("6".equals(type) || specGradeCode != null) {
				List<LawGfxwj01Bean> beans = DataSupport.findAll(LawGfxwj01Bean.class);
				beans.add(0, new LawGfxwj01Bean(null, "请上下滑动选择", null, null));
				deptOptions.addAll(beans);
			} else {
				List<DictBean> dictBeans = DataSupport.where("dicttype = ? ", DictType.LAW_IMPBRANCH).find(DictBean.class);
				dictBeans.add(0, new DictBean(null, "请上下滑动选择", null, null));
				deptOptions.addAll(dictBeans);
			}

			deptPicker.setPicker(deptOptions);
			deptPicker.setTitle("");
			deptPicker.setCyclic(false);
			deptPicker.setSelectOptions(0);
			deptPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					// Every source is normalised into a DictBean so loadLaws reads one dictcode
					// for impbranch.
					if ("1".equals(specGradeCode)) {
						StateDeptBean stateDept = (StateDeptBean) deptOptions.get(options1);
						selectedDept = new DictBean(stateDept.getDictcode(), stateDept.getDictname(), stateDept.getDicttype(), stateDept.getParentcode());
					} else if ("2".equals(specGradeCode) || !("6".equals(type) || specGradeCode != null)) {
						selectedDept = (DictBean) deptOptions.get(options1);
					} else {
						LawGfxwj01Bean gfxwj = (LawGfxwj01Bean) deptOptions.get(options1);
						selectedDept = new DictBean(gfxwj.getDictcode(), gfxwj.getDictname(), gfxwj.getDicttype(), gfxwj.getParentcode());
					}

					// The prompt row clears the filter instead of keeping an entry with a null
					// code.
					if (selectedDept.getDictcode() == null) {
						deptText.setText("按制定和实施部门检索");
						selectedDept = null;
					} else {
						deptText.setText(selectedDept.getPickerViewText());
					}
					refreshLayout.autoRefresh();
				}
			});
		}
		deptPicker.show();
	}

	/**
	 * One-level picker over all StateDeptBean rows; the chosen code is sent as firstgov.
	 */
	private void showStateDeptPicker() {
		if (stateDeptPicker == null) {
			stateDeptPicker = new OptionsPickerView<StateDeptBean>(LawSearchActivity.this);
			List<StateDeptBean> options = DataSupport.findAll(StateDeptBean.class);
			options.add(0, new StateDeptBean(null, "请上下滑动选择", null, null));
			stateDeptOptions.addAll(options);
			stateDeptPicker.setPicker(stateDeptOptions);
			stateDeptPicker.setTitle("");
			stateDeptPicker.setCyclic(false);
			stateDeptPicker.setSelectOptions(0);
			stateDeptPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					selectedStateDept = stateDeptOptions.get(options1);
					// autoRefresh runs before the label update, but the request reads
					// selectedStateDept, which is already set.
					refreshLayout.autoRefresh();
					if (selectedStateDept.getDictcode() == null) {
						stateDeptText.setText("按国务院部门机构检索");
					} else {
						stateDeptText.setText(selectedStateDept.getPickerViewText());
					}
				}
			});
		}
		stateDeptPicker.show();
	}

	private void findViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
	}

	/**
	 * Configures the pull-to-refresh frame and routes every refresh, manual or automatic, into
	 * loadLaws(true).
	 */
	private void setupRefresh() {
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(800);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		// Delayed first search; the handler below is registered before it runs, because onCreate
		// finishes on the main thread before the posted task.
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.autoRefresh();
			}
		}, 100);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadLaws(true);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh is allowed only when the list can be pulled down, that is, when it is
				// scrolled to the top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	/**
	 * Inflates the filter header and wires its buttons; onCreate adds the view to the adapter as a
	 * header.
	 */
	private View createHeaderView() {
		View headerView = getLayoutInflater().inflate(R.layout.search_header_layout, null);
		bindViews(headerView);
		return headerView;
	}

	/**
	 * The back button finishes the screen; type 6 takes the title extra, others show a zero count
	 * until loadLawCount replaces it.
	 */
	private void initTitle() {
		titleView.getTitleTextView().setTextColor(Color.WHITE);
		titleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if ("6".equals(type)) {
			titleView.setTitle(getIntent().getStringExtra("title"));
		} else {
			titleView.setTitle(String.format(getTitleFormat(type), "0"));
			loadLawCount();
		}
		titleView.setRightBtnVisibility(View.INVISIBLE);
	}

	/**
	 * Fetches per-type counts; a failure leaves the initial title in place.
	 */
	private void loadLawCount() {
		ApiService.getInstance().lawCount(new ResponseCallBack<BaseResponse<LawCountBean>>() {

			@Override
			public void onFail(int errorcode, String errormsg) {
			}

			@Override
			public void onSuccess(BaseResponse<LawCountBean> data) {

				if (data.isSuccess()) {
					LawCountBean lcb = data.getData();
					// Sums every type while looking for the one equal to type. Example: counts 5
					// for "1" and 7 for "2" give 法律法规全库[12] with no type and 行政法规[7] with type
					// "2".
					int sum = 0;
					if (lcb != null) {
						for (LawCountBean.LawBean lb : lcb.getLaw()) {
							sum += lb.getCount();

							String strType = lb.getFtype();
							if (StringUtils.isEmpty(type) || !type.equals(strType)) {
								continue;
							}
							titleView.setTitle(String.format(getTitleFormat(type), "" + lb.getCount()));
						}
					}
					if (type == null) {
						titleView.setTitle(String.format(getTitleFormat(type), "" + sum));
					}
				}
			}

		});
	}

	/**
	 * Only request 100 from the hot word screen is handled; a successful result stores the
	 * returned tag, shows its title and refreshes.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null) {
					selectedTag = (TagsBean) data.getSerializableExtra("data");
					hotWordText.setText(selectedTag.getTitle());
					refreshLayout.autoRefresh();
				}
				break;
			}
		}
	}

	/**
	 * Order matters: the extras are read before initTitle and applyCategory use them, and the
	 * header is bound before applyCategory changes its buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		type = getIntent().getStringExtra("type");
		specGradeCode = getIntent().getStringExtra("specgradecode1");
		findViews();
		initTitle();
		View headerView = createHeaderView();
		applyCategory(type);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new SearchLawAdapter(this, lawList);
		adapter.addHeaderView(headerView);
		adapter.setEnableLoadMore(true);
		// Reaching the end of the list asks for the next page through loadLaws(false).
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

			@Override
			public void onLoadMoreRequested() {
				loadLaws(false);
			}
		});
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {

			@Override
			public void onSimpleItemClick(BaseQuickAdapter itemAdapter, View view, int position) {
				// Passes the tapped law to the detail screen as the data extra; lawList is taken
				// from the adapter's current data first.
				Intent intent = new Intent(LawSearchActivity.this, LawDeatilActivity.class);
				lawList = itemAdapter.getData();
				intent.putExtra("data", lawList.get(position));
				startActivity(intent);
			}
		});
		setupRefresh();
	}

	/**
	 * Pickers are tried in order and the chain stops at the first one dismissed; only when none is
	 * showing does the key reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = handleBackKey(keyCode, event, regionPicker) || handleBackKey(keyCode, event, categoryPicker)
				|| handleBackKey(keyCode, event, attrPicker) || handleBackKey(keyCode, event,
				deptPicker) || handleBackKey(keyCode, event, stateDeptPicker);
		if (!handled) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
