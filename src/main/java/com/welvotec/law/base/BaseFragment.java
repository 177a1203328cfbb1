package com.welvotec.law.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    protected View findViewInRoot(int id) {
        return u().findViewById(id);
    }

    protected View findChildView(View container, int id) {
        return container.findViewById(id);
    }

    public void init() {
    }

    @Override
    public void v() {
        super.v();
        //友盟统计
        com.umeng.analytics.b.a(BaseFragment.class.getSimpleName());
    }

    @Override
    public void w() {
        super.w();
        //友盟统计
        com.umeng.analytics.b.b(BaseFragment.class.getSimpleName());
    }
}
