/*
 * Hosts the five-tab main screen and a right-side drawer. initData creates the tabs and shows Home
 * directly. After that, every tab change goes through the listener in initEvent. The listener
 * blocks tabs other than Home behind a login check, then calls setDrawerLayoutStatus to pick the
 * drawer content and lock mode, and onTabItemSelected to swap in the tab's fragment, which is
 * created on first use. mCurrentPosition is shared state read by the drawer listener and the
 * drawer setup. The add button runs the publish flow: permissions, then the presenter's user-type
 * check, then the video chooser, then ReleaseVideoActivity.
 */
package com.valvatro.travel.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.ui.select.TCVideoJoinChooseActivity;
import com.valvatro.base.utils.DateUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityMainBinding;
import com.valvatro.travel.dialog.EveryDayTipsDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.chat.TravelChatFragment;
import com.valvatro.travel.main.home.HomeFragment;
import com.valvatro.travel.main.mine.MineFragment;
import com.valvatro.travel.main.mine.personal.PersonalFragment;
import com.valvatro.travel.main.mine.setting.MineSettingFragment;
import com.valvatro.travel.main.release.ReleaseVideoActivity;
import com.valvatro.travel.main.travel.TravelFragment;
import com.google.android.material.tabs.TabLayout;
import com.permissionx.guolindev.PermissionX;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContacts.View {

    private ActivityMainBinding mainBinding;
    /**
     * Tab labels whose index order matches the switch cases below; index 2 is blank because that
     * slot belongs to the centre add button.
     */
    private final String[] tableText = new String[]{"首页", "旅游", " ", "消息", "我的"};
    /**
     * One slot per tab, filled on first selection; slot 2 is never filled because
     * onTabItemSelected returns early for it.
     */
    private final Fragment[] tableFragments = new Fragment[5];
    /**
     * Index of the tab whose page is showing; its default of 0 matches the Home page shown by
     * initData.
     */
    private int mCurrentPosition;
    private FragmentManager manager;
    /**
     * Two drawer pages share the id_left_menu container: the personal page for Home at full screen
     * width, and the settings page for tab 4.
     */
    private PersonalFragment leftPersonFragment;
    private MineSettingFragment leftSettingFragment;
    /**
     * Lets other components drive the drawer by message code: 1 unlocks it, 2 locks it closed, 3
     * opens it on the right; the no-argument Handler binds to the looper of the thread that
     * creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //开启侧滑栏
                    mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    break;

                case 2:
                    //关闭侧滑栏
                    mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    break;
                case 3:
                    mainBinding.drawerLayout.openDrawer(Gravity.RIGHT);
                    break;


            }
        }

    };

    //确保 handler 能被其他组件使用
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        return mainBinding;
    }

    @Override
    protected void initView() {
        hideTitle();

        // The manager and both drawer fragments must exist before setRightMenuPersonl runs,
        // because it uses all three; this first call adds the personal page to the drawer.
        manager = getSupportFragmentManager();
        leftPersonFragment = PersonalFragment.newInstance();
        leftSettingFragment = MineSettingFragment.newInstance();
        setRightMenuPersonl();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tips dialog opens on every resume while the stored "show_time" string differs from
        // today's formatted date, and that includes when nothing is stored.
        String todayDate = DateUtil.ToYMD_bySymbolDivide(System.currentTimeMillis());
        String localDate = SPStaticUtils.getString("show_time");
        if (!todayDate.equals(localDate)) {
            new EveryDayTipsDialog(this).show();
        }
    }

    public int getCurrentPagerIndex() {
        return mCurrentPosition;
    }

    public boolean isExpand() {
        // True only while the right-side drawer is open.
        return mainBinding.drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    @Override
    protected void initData() {
        // Config is requested once at startup; the presenter stores the result, and nothing
        // returns to this view.
        mPresenter.getConfig();

        for (int i = 0; i < tableText.length; i++) {
            TabLayout.Tab tab = mainBinding.tabview.newTab();
            tab.setText(tableText[i]);
            mainBinding.tabview.addTab(tab);
        }
        // Home is shown by a direct call, so slot 0 always holds a HomeFragment before any tab
        // callback fires.
        onTabItemSelected(0);
    }

    @Override
    protected void initEvent() {
        mainBinding.tabview.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Without login, selection is pushed back to tab 0 and the page is not switched,
                // so mCurrentPosition keeps its old value. Home itself needs no login, so the
                // push back does not open the login page a second time.
                if (tab.getPosition() != 0 && LoginUserInfo.noLoginCheck(MainActivity.this)) {
                    mainBinding.tabview.selectTab(mainBinding.tabview.getTabAt(0));
                } else {
                    int pos = tab.getPosition();
                    // The drawer is set up before the page switch, so setDrawerLayoutStatus still
                    // sees the previous tab in mCurrentPosition.
                    setDrawerLayoutStatus(pos);
                    onTabItemSelected(pos);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mainBinding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // On tab 4 the main content moves with the drawer: translation = width × (1 −
                // (slideOffset + 1)) = −width × slideOffset. For example, a 600 px drawer at half
                // open shifts the content 300 px left.
                if (mCurrentPosition == 4) {
                    // Drawer 抽屉
                    View mContent = mainBinding.drawerLayout.getChildAt(0);
                    float offset = slideOffset + 1;
                    mContent.setTranslationX(drawerView.getMeasuredWidth() * (1 - offset));
                } else {
                    super.onDrawerSlide(drawerView, slideOffset);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                super.onDrawerOpened(drawerView);
                // On Home, opening the drawer refreshes the personal page and tells the home
                // fragment it is hidden; closing it tells the fragment it is visible again.
                if (mCurrentPosition == 0) {
                    Log.e("onDrawerOpened", "onDrawerOpened");
                    if (leftPersonFragment != null && leftPersonFragment.isAdded()) {
                        leftPersonFragment.refreshUserInfo();
                    }
                    if (tableFragments[0] != null) {
                        tableFragments[0].onHiddenChanged(true);
                    }
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);

                if (mCurrentPosition == 0 && tableFragments[0] != null) {
                    tableFragments[0].onHiddenChanged(false);
                }

            }
        });
        // The button is disabled while the publish flow runs, to block repeated taps. It is
        // enabled again on permission denial and in both user-type callbacks. If the login check
        // fails, nothing changes.
        mainBinding.btnAdd.setOnClickListener(v -> {
            //选择发布视频
            if (!LoginUserInfo.noLoginCheck(MainActivity.this)) {
                mainBinding.btnAdd.setEnabled(false);
                startRelease();
            }
        });
    }

    private void startRelease() {
        // Asks for camera, microphone and storage together. PermissionX shows a reason dialog and
        // then a go-to-settings dialog for refused permissions.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(
                        (scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList,
                                "需要申请权限", "确定"))
                .onForwardToSettings(
                        (scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                                "您需要去应用程序设置当中手动开启权限", "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    // The user type is only checked when camera, audio and storage are all
                    // granted; otherwise the button is enabled again for another try.
                    if (allGranted) {
                        //检验用户账号类型
                        mPresenter.getUserType();
                    } else {
                        mainBinding.btnAdd.setEnabled(true);
                    }
                });
    }

    private void onTabItemSelected(int position) {
        // Each switch resets the status bar to transparent, with the light style used only on tabs
        // 3 and 4.
        UltimateBarX.statusBarOnly(this)
                .fitWindow(false)
                .color(Color.TRANSPARENT)
                .light(position == 3 || position == 4)
                .apply();
        Fragment current = null;

        // Each tab's fragment is created on its first selection and reused afterwards, so a page
        // keeps its state between switches.
        switch (position) {
            case 0:
                if (tableFragments[position] == null) {
                    tableFragments[position] = HomeFragment.newInstance();
                }
                current = tableFragments[position];
                break;

            case 1:
                if (tableFragments[position] == null) {
                    tableFragments[position] = TravelFragment.newInstance();
                }
                current = tableFragments[position];
                break;

            case 2:
                //图标不做处理
                return;
            case 3:
                //融云聊天页
                if (tableFragments[position] == null) {
                    tableFragments[position] = TravelChatFragment.newInstance();
                }
                current = tableFragments[position];
                break;

            case 4:
                if (tableFragments[position] == null) {
                    tableFragments[position] = MineFragment.newInstance();
                }
                current = tableFragments[position];
                break;
        }

        // The outgoing page is hidden in its own transaction; reselecting the same index hides the
        // page and then shows it again.
        if (tableFragments[mCurrentPosition] != null) {
            //页面不恢复，需要隐藏原来的页面
            getSupportFragmentManager().beginTransaction().hide(tableFragments[mCurrentPosition]).commit();
        }

        // current is non-null here because every case except 2 assigns it, and case 2 returns
        // first.
        if (current.isAdded()) {
            //如果之前添加过fragment，现在就直接显示出来
            getSupportFragmentManager().beginTransaction().show(current).commit();
        } else {
            //第一次添加fragment
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_fragment_contents, current)
                    .show(current)
                    .commit();
        }

        // Updated last so that the hide above still targets the outgoing page.
        mCurrentPosition = position;
    }


    private void releaseVideo() {
        // Request code 2 is the one onActivityResult checks to get the chosen video path.
        Intent intent = new Intent(MainActivity.this, TCVideoJoinChooseActivity.class);
        intent.putExtra("TITLE", "选择视频");
        intent.putExtra("TYPE", 0x2);
        startActivityForResult(intent, 2);
    }

    private void setRightMenuSetting() {
        // The settings drawer takes 3/5 of the screen width; on a 1080 px screen that is 1080 × 3
        // / 5 = 648 px.
        ViewGroup.LayoutParams layoutParams = mainBinding.idLeftMenu.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() * 3 / 5;
        mainBinding.idLeftMenu.setLayoutParams(layoutParams);

        // The personal page is hidden and the settings page is added on first use or shown again,
        // all in one transaction.
        FragmentTransaction transaction = manager.beginTransaction();
        if (leftPersonFragment != null) {
            transaction.hide(leftPersonFragment);
        }
        if (leftSettingFragment.isAdded()) {
            transaction.show(leftSettingFragment);
        } else {
            transaction.add(R.id.id_left_menu, leftSettingFragment).show(leftSettingFragment);
        }
        transaction.commit();
    }

    private void setRightMenuPersonl() {
        // The personal drawer takes the full screen width, and the settings page is hidden in the
        // same transaction.
        ViewGroup.LayoutParams layoutParams = mainBinding.idLeftMenu.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        mainBinding.idLeftMenu.setLayoutParams(layoutParams);

        FragmentTransaction transaction = manager.beginTransaction();
        if (leftSettingFragment != null) {
            transaction.hide(leftSettingFragment);
        }
        if (leftPersonFragment.isAdded()) {
            transaction.show(leftPersonFragment);
        } else {
            transaction.add(R.id.id_left_menu, leftPersonFragment).show(leftPersonFragment);
        }
        transaction.commit();
    }

    private void setDrawerLayoutStatus(int pos) {
        // Picks the drawer page and lock mode for the tab being entered. Home unlocks the drawer
        // only when the home fragment's own tab selection is 3, tab 4 always unlocks it with the
        // settings page, and tabs 1 and 3 lock it closed.
        switch (pos) {
            case 0:
                setRightMenuPersonl();
                // The cast relies on slot 0 always holding the HomeFragment created by initData.
                if (((HomeFragment) tableFragments[0]).getTabSelection() == 3) {
                    mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else {
                    mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                break;

            case 1:
                mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;

            case 2:

                if (mCurrentPosition == 2 && mainBinding.drawerLayout.getDrawerLockMode(Gravity.RIGHT) == DrawerLayout.LOCK_MODE_UNLOCKED) {

                    break;
                }
                mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case 3:
                mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case 4:
                setRightMenuSetting();
                mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying a non-empty edited-video path leads to
        // ReleaseVideoActivity; any other result is ignored.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String videoPath = data.getStringExtra("key_video_editer_path");
                if (!TextUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent(MainActivity.this, ReleaseVideoActivity.class);
                    intent.putExtra("intent_release_video_path", videoPath);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back closes an open drawer and otherwise does nothing.
        if (mainBinding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mainBinding.drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void getUserType(int userType) {
        // Only user types 1 and 2 may publish; any other type gets a message. The button is
        // enabled again in both cases.
        if (userType == 1 || userType == 2) {
            releaseVideo();
        } else {
            showTipMsg("只有达人和导游才能发布作品");
        }
        mainBinding.btnAdd.setEnabled(true);
    }

    @Override
    public void getUserTypeFailed() {
        // On failure the button is only enabled again, so the user can retry.
        mainBinding.btnAdd.setEnabled(true);
    }
}
