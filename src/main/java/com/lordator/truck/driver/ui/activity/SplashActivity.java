/*
 * Decides where the app goes at launch. On the first run, recorded by the "fristload" preference,
 * it shows two welcome images in a ViewPager. It clears the flag and opens LoginActivity once the
 * pager's right edge effect is active during a scroll state change. On later runs it waits 800 ms,
 * then, with a network, logs in with the saved account and opens HomeActivity on success or
 * LoginActivity otherwise. Without a network it opens the wireless settings and closes. Timing
 * runs through splashHandler messages: onPause drops a pending FIRST and onDestroy drops
 * everything.
 */
package com.lordator.truck.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.common.widget.FlowIndicator;
import com.lordator.truck.driver.model.AccountData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.UserCenetrData;
import com.lordator.truck.driver.ui.BaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * 启动界面
 *
 */
public class SplashActivity extends BaseActivity {
    /**
     * The what codes for splashHandler: WAIT starts the account check, and FIRST reveals the
     * welcome pager.
     */
    private static final int SPLASH_MSG_WAIT = 100;
    private static final int SPLASH_MSG_FIRST = 101;
    private ViewPager mViewPager;
    private RelativeLayout rel;
    private FlowIndicator mFlowIndicator;
    /**
     * Indexed by ImageFragment position, so its length bounds the valid positions.
     */
    private static int[] mWelcomePictures = { R.drawable.welcome_page_01,
            R.drawable.welcome_page_02 };
    /**
     * Read in initView from preferences; it is true when no value has been stored yet, which
     * selects the welcome path.
     */
    private boolean firstLoad = false;
    private SharedPreferences sharepreferences;
    private SharedPreferences.Editor editor;
    private ArrayList<Fragment> fragmentList;
    /**
     * Index of the selected page, clamped in onPageSelected to at most 1.
     */
    private int mIndex = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the content layout is set, which is when a window feature has to be
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The 10 ms post delivers on the main thread after initView returns, so initSplash sees
        // the firstLoad value read below.
        splashHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                initSplash();
            }
        }, 10);
        // 判断是不是首次登录
        sharepreferences = getSharedPreferences("fristload",
                Activity.MODE_PRIVATE);
        editor = sharepreferences.edit();
        // Defaults to true, so a fresh install shows the welcome pages until the flag is saved as
        // false.
        firstLoad = sharepreferences.getBoolean("fristload", true);
        mFlowIndicator = (FlowIndicator) findViewById(R.id.splash_indicator);
        rel = (RelativeLayout) findViewById(R.id.splash_layout);
        // mViewPager, fragmentList and the page listener are only set up on this path.
        if (firstLoad) {
            fragmentList = new ArrayList<Fragment>();
            Fragment firstFragment = ImageFragment.newInstance(0);
            Fragment secondFragment = ImageFragment.newInstance(1);
            fragmentList.add(firstFragment);
            fragmentList.add(secondFragment);
            mViewPager = (ViewPager) findViewById(R.id.viewPager);
            mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(),
                    fragmentList));
            mViewPager.setCurrentItem(0); // 初始化显示第一个页面
            mFlowIndicator.setCount(fragmentList.size());
            mFlowIndicator.setSelection(0);
            // 到达尽头
            Field leftEdgef = null;
            Field rightEdgef = null;
            EdgeEffectCompat rightEdge = null;
            try {
                // Reads ViewPager's private edge-effect fields by reflection. If they cannot be
                // read, the exception is printed and rightEdge stays null, so the listener below
                // never leaves the welcome pages.
                leftEdgef = mViewPager.getClass().getDeclaredField("mLeftEdge");
                rightEdgef = mViewPager.getClass().getDeclaredField("mRightEdge");
                if (leftEdgef != null && rightEdgef != null) {
                    leftEdgef.setAccessible(true);
                    rightEdgef.setAccessible(true);
                    // leftEdge is read but only rightEdge is kept.
                    EdgeEffectCompat leftEdge = (EdgeEffectCompat) leftEdgef.get(mViewPager);
                    rightEdge = (EdgeEffectCompat) rightEdgef.get(mViewPager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Copied into a final local so the anonymous listener can capture it.
            final EdgeEffectCompat rightEdgeRef = rightEdge;

            mViewPager
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // An unfinished right edge effect means the user pulled past the last
                            // page. The flag is committed first so the next launch skips the
                            // welcome pages, and then the login screen opens.
                            if (rightEdgeRef != null && !rightEdgeRef.isFinished()) {
                                editor.putBoolean("fristload", false);
                                editor.commit();
                                toLogin();
                            }
                        }

                        @Override
                        public void onPageScrolled(int position,
                                                   float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int index) {
                            mIndex = index;
                            // With two pages the index is already at most 1; the clamp keeps
                            // setSelection within the indicator's count of 2.
                            if (1 < mIndex) {
                                mIndex = 1;
                            }
                            // 设置滑动指示点
                            mFlowIndicator.setSelection(mIndex);
                        }
                    });
        }
    }

    /**
     * Created along with the activity on the main thread, so its messages and the post from
     * initView run on that thread.
     */
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SPLASH_MSG_WAIT:
                    // Checked only when WAIT fires, 800 ms after initSplash. Without a network the
                    // wireless settings screen opens and the splash closes, so the launch goes no
                    // further.
                    if (CommUtils.isNetworkAvailable(mContext)) {
                        checkAccount();
                    } else {
                        ViewUtils.showShortToast(R.string.net_status_fail);
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case SPLASH_MSG_FIRST:
                    // mViewPager is assigned only when firstLoad is true, and FIRST is only sent
                    // in that case, so it is set here.
                    mViewPager.setVisibility(View.VISIBLE);
                    mFlowIndicator.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Schedules one of the two messages 800 ms ahead depending on firstLoad. On the welcome path
     * nothing else is scheduled, and leaving depends on the user swiping.
     */
    public void initSplash() {
        if (firstLoad) {
            splashHandler.sendEmptyMessageDelayed(SPLASH_MSG_FIRST, 800);
        } else {
            splashHandler.sendEmptyMessageDelayed(SPLASH_MSG_WAIT, 800);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends FIRST again when onPause removed it before it fired, so returning to the screen
        // still reveals the pager. The hasMessages check keeps it from being queued twice.
        if (firstLoad && !splashHandler.hasMessages(SPLASH_MSG_FIRST)) {
            splashHandler.sendEmptyMessageDelayed(SPLASH_MSG_FIRST, 800);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only FIRST is removed, so a pending WAIT still fires while the screen is paused.
        if (splashHandler.hasMessages(SPLASH_MSG_FIRST)) {
            splashHandler.removeMessages(SPLASH_MSG_FIRST);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending WAIT must not log in or open a screen once the splash is gone.
        splashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 校验帐号
     */
    private void checkAccount() {
        // Without a saved account there is nothing to log in with, so the login screen opens
        // directly.
        AccountData accountData = PersistentUtil.loadAccount(mContext);
        if (accountData != null) {
            RequestParams orderParams = new RequestParams();
            orderParams.put("Phone", accountData.getPhone());
            orderParams.put("Pwd", accountData.getPassword());
            orderParams.put("DeviceToken", accountData.getDeviceToken());

            // The reply arrives in onSuccess under action id 110.
            RequestManager.getInstance().putObject("api/dlogin", orderParams, this, 110);
        } else {
            toLogin();
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case 110:
                ResultData<UserCenetrData> otherData = JsonUtils.fromJsonGeneric(
                        response,
                        new TypeReference<ResultData<UserCenetrData>>() {
                        });
                // Any reply other than a parsed result of "1" counts as a failed login and leads
                // to the login screen.
                if (otherData != null && "1".equals(otherData.getResult())) {
                    // 保存用户信息
                    AppContext.setUserData(otherData.getData());
                    PersistentUtil.saveDriverId(this, otherData.getData().getID());
                    PersistentUtil.saveToken(this, otherData.getData().getLogBill());
                    PersistentUtil.saveTel(this, otherData.getData().getPhone());
                    // RecState 1 sets driverState to true. Other values leave it unchanged.
                    if (otherData.getData().getRecState() == 1) {
                        AppContext.driverState = true;
                    }
                    toMain();
                } else {
                    ViewUtils.showShortToast(R.string.login_fail);
                    toLogin();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Both exits finish the splash, so pressing back on the next screen does not return here.
     */
    private void toMain() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Serves the prebuilt fragment list. FragmentStatePagerAdapter may destroy pages and request
     * them again, and getItem hands back the same instances from the list.
     */
    private class MyAdapter extends FragmentStatePagerAdapter {
        ArrayList<Fragment> list;

        public MyAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    public static class ImageFragment extends Fragment {
        /**
         * putSerializable stores the int as a boxed Integer, which getInt in onCreateView reads
         * back. The arguments bundle stays with the fragment when it is recreated.
         */
        public static ImageFragment newInstance(int position) {
            ImageFragment f = new ImageFragment();
            Bundle args = new Bundle();
            args.putSerializable("position", position);
            f.setArguments(args);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // position indexes mWelcomePictures, so only 0 and 1 are valid.
            final int position = getArguments().getInt("position");
            View view = inflater.inflate(R.layout.fragment_welcome_page,
                    container, false);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.welcomeView);
            imageView.setImageResource(mWelcomePictures[position]);
            return view;

        }
    }
}
