/*
 * Base fragment that offers no-op hooks for subclasses and view lookup helpers. Each resume and
 * pause is reported to analytics as a page, named by the simple class name.
 */
package com.welvotec.law.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Empty by default; a subclass reloads its content here, and refresh tells it whether a reload
     * was asked for.
     */
    public void loadData(boolean refresh) {
    }

    protected View findViewInRoot(int id) {
        // getView is null before the view is created and after it is destroyed, so this throws a
        // NullPointerException then.
        return getView().findViewById(id);
    }

    protected View findChildView(View container, int id) {
        return container.findViewById(id);
    }

    public void init() {
    }

    public void onVisible() {}

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
