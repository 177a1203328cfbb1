/*
 * Runs the app's main screen: a left sliding menu around a title bar and a content area that shows
 * seven page fragments one at a time. onCreate finds the views, builds the menu, restores or
 * creates the fragments and asks for runtime permissions, in that order. Each public show method
 * creates its fragment when needed, restyles the title bar and calls switchFragment.
 * switchFragment hides the previous page and records the new one in currentFragment. The back key
 * closes the menu or moves the task to the background instead of finishing.
 */
package com.welvotec.law;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.utils.ToastUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.base.BaseFragment;
import com.welvotec.law.home.BookFragment;
import com.welvotec.law.home.DonateFragment;
import com.welvotec.law.home.HelpFragment;
import com.welvotec.law.home.HomeFragment;
import com.welvotec.law.home.MenuLeftFragment;
import com.welvotec.law.home.NoteiceFragment;
import com.welvotec.law.home.SettingFragment;
import com.welvotec.law.home.UserInfoFragment;
import com.welvotec.law.widget.TitleView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class MainActivity extends BaseActivity {
    private SlidingMenu slidingMenu;
    private LinearLayout mainLayout;
    private TitleView titleView;
    private RelativeLayout contentLayout;

    /**
     * Each page fragment is created on first request by its show method, or taken back from the
     * fragment manager after a restore, and then reused so its state survives page switches.
     */
    private HomeFragment homeFragment;
    private BookFragment bookFragment;
    private NoteiceFragment noteiceFragment;
    private SettingFragment settingFragment;
    private UserInfoFragment userInfoFragment;
    private HelpFragment helpFragment;
    private DonateFragment donateFragment;

    /**
     * The page now visible in rl_content; switchFragment hides it before showing the next one, and
     * onRestart tells it that it is visible again.
     */
    private BaseFragment currentFragment;


    /**
     * Hides the current page and shows the target in a single transaction, so only one page
     * fragment is visible even though they all stay attached.
     */
    private void switchFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // 尚未添加的Fragment需要先添加
        if (!fragment.isAdded()) {
            // Adding only once keeps a fragment from being attached to the container twice when
            // the user returns to a page already visited.
            transaction.add(R.id.rl_content, fragment);
        }

        transaction.show(fragment).commit();
        currentFragment = fragment;
        // Page switches come from the menu, so toggling here slides the menu closed to reveal the
        // chosen page; init then runs on every switch, not only the first.
        slidingMenu.toggle();
        currentFragment.init();
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.activity_main);
        titleView = (TitleView) findViewById(R.id.title_view);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        initTitleBar();
    }


    private void requestPermissions() {
        // Runtime permission prompts exist only from Android 6.0 on; on older versions the
        // manifest permissions are granted at install and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(MainActivity.this).runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // A denial only warns the user; the activity keeps running.
                    ToastUtils.showLongToast(getApplicationContext(), "部分权限未获取到！可能影响正常使用！");
                }
            }).start();
        }

    }


    private void initFragments(){
        restoreFragments();
    }

    /**
     * 恢复已经创建好的Fragment
     */
    private void restoreFragments() {
        // When the system re-creates the activity, the fragment manager already holds the old
        // fragments, so they are taken back into the fields instead of creating duplicates that
        // would stack in rl_content.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            // Fragments matching none of the seven page types fall through every branch and are
            // left untouched.
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    homeFragment = (HomeFragment) fragment;
                } else if (fragment instanceof BookFragment) {
                    bookFragment = (BookFragment) fragment;
                } else if (fragment instanceof NoteiceFragment) {
                    noteiceFragment = (NoteiceFragment) fragment;
                } else if (fragment instanceof SettingFragment) {
                    settingFragment = (SettingFragment) fragment;
                } else if (fragment instanceof UserInfoFragment) {
                    userInfoFragment = (UserInfoFragment) fragment;
                } else if (fragment instanceof HelpFragment) {
                    helpFragment = (HelpFragment) fragment;
                } else if (fragment instanceof DonateFragment) {
                    donateFragment = (DonateFragment) fragment;
                }
            }

            // Whatever page was open before, the restored screen comes back on the home page, with
            // every other restored page hidden.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(homeFragment);
            if (bookFragment != null) {
                transaction.hide(bookFragment);
            }

            if (noteiceFragment != null) {
                transaction.hide(noteiceFragment);
            }

            if (settingFragment != null) {
                transaction.hide(settingFragment);
            }

            if (userInfoFragment != null) {
                transaction.hide(userInfoFragment);
            }


            if (helpFragment != null) {
                transaction.hide(helpFragment);
            }

            if (donateFragment != null) {
                transaction.hide(donateFragment);
            }
            transaction.commit();
            currentFragment = homeFragment;
        } else {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, homeFragment).show(homeFragment).commit();
            currentFragment = homeFragment;
        }
    }


    /**
     * The menu must exist before any page switch, because switchFragment and the title bar's left
     * button both toggle it.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width); //设置阴影宽度
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset); //SlidingMenu划出时主页面显示的剩余宽度
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setMenu(R.layout.left_menu_frame);
        MenuLeftFragment menuLeftFragment = new MenuLeftFragment();
        // setMenu inflates the layout that holds id_left_menu_frame, so the menu fragment can only
        // be placed after it.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_left_menu_frame, menuLeftFragment).commit();
    }

    private void initTitleBar() {
        titleView.setTitle("联众法律公共服务平台");
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setLeftIcon(R.drawable.left_icon);
        titleView.setRightText("登录");
        // The saved isLogin flag sets the first state of the login button. onResume runs after
        // onCreate and sets the same button again based on whether App holds an employee bean, so
        // the later check is what the user sees.
        if (App.getInstance().getPrefs().getBoolean("isLogin", false)) {
            titleView.setRightBtnVisibility(View.INVISIBLE);
        } else {
            titleView.setRightBtnVisibility(View.VISIBLE);
        }
        titleView.getTitleTextView().setTextColor(Color.parseColor("#5290CB"));
        titleView.setRightTextColor(Color.parseColor("#C6C6C6"));
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });

        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Styles the title bar for every secondary page: white text on the title colour, the profile
     * icon and no login button. showHome undoes this by calling initTitleBar again.
     */
    public void showTitle(String title) {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle(title);
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitle));
        titleView.setLeftIcon(R.drawable.icon_profile);
        titleView.setRightBtnVisibility(View.INVISIBLE);
    }

    /**
     * Every show method follows the same order: create the fragment if needed, set the title, then
     * switch.
     */
    public void showDonate() {
        if (donateFragment == null) {
            donateFragment = new DonateFragment();
        }

        showTitle("平台捐赠");

        switchFragment(donateFragment);
    }

    public void showSetting() {
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
        }

        showTitle("系统设置");

        switchFragment(settingFragment);
    }

    public void showHelp() {
        if (helpFragment == null) {
            helpFragment = new HelpFragment();
        }

        showTitle("检索帮助");

        switchFragment(helpFragment);
    }

    public void showUserInfo() {
        if (userInfoFragment == null) {
            userInfoFragment = new UserInfoFragment();
        }

        showTitle("我的信息");

        switchFragment(userInfoFragment);
    }

    public void showNotice() {
        if (noteiceFragment == null) {
            noteiceFragment = new NoteiceFragment();
        }

        showTitle("通知公告");

        switchFragment(noteiceFragment);
    }

    public void showBook() {
        if (bookFragment == null) {
            bookFragment = new BookFragment();
        }
        showTitle("图书推荐");

        switchFragment(bookFragment);
    }

    public void showHome() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        // Restores the white title bar with the login button that showTitle replaced.
        initTitleBar();
        switchFragment(homeFragment);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews so findViewById can resolve the views, and
        // before the sliding menu attaches to the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initSlidingMenu();
        initFragments();
        requestPermissions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (slidingMenu.isMenuShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
            slidingMenu.toggle();
        } else {
            // Every key that reaches this branch, not only Back, sets the home page to refresh
            // automatically.
            if (homeFragment != null) {
                homeFragment.setAutoRefresh(true);
            }
            // Back never finishes the activity here. It calls moveTaskToBack with whether this
            // activity is the task root and reports the key as handled, so the default back
            // handling does not run. Other keys fall through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 返回键时将当前Activity所在的任务移到后台
                moveTaskToBack(isTaskRoot());
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }

        return handled;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        requestPermissions();
        // When the activity comes back from another one, such as LoginActivity, permissions are
        // checked again and the visible page is told it is on screen.
        currentFragment.onVisible();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from LoginActivity updates the button: it is shown
        // when App holds no employee bean and hidden when it does.
        if (App.getInstance().getEmpBean() == null) {
            if (titleView != null) {
                titleView.setRightBtnVisibility(View.VISIBLE);
            }
        } else {
            if (titleView != null) {
                titleView.setRightBtnVisibility(View.INVISIBLE);
            }
        }
    }
}
