/*
 * Loads one vivo native ad and shows it inside a FrameLayout overlay that is added directly to the
 * WindowManager. onCreate must run first: it stores the context, creates the listener instance and
 * builds the overlay once. load_ad_delay and both show_ad_delay overloads post LOAD_AD to
 * mHandler, and load_ad then builds a VivoNativeAd wired to that listener and loads it. When
 * onADLoaded gets a response whose image width is over 240, showLargeImageAd inflates a layout,
 * fills it and adds it to the overlay. The close button and ad clicks empty the overlay again, and
 * onDestroy removes it from the window. All state is static and shared by these calls.
 */
package com.vivo.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.utils.AdManager;
import com.vivo.utils.MainUtils;
import com.vivo.utils.Parms;
import com.vivo.utils.ViewUtils;

import java.util.HashSet;
import java.util.List;

public class NativeAD_New implements NativeAdListener {

    private static final String TAG = "NativeAD_New";

    /**
     * Message codes handled by mHandler: SHOW_AD is routed to show_ad and LOAD_AD to load_ad.
     */
    private static final int SHOW_AD = 0;
    private static final int LOAD_AD =1;

    /**
     * Set by onCreate. load_ad casts it to Activity, so it must be an Activity by the time a load
     * runs.
     */
    public static Context mContext;

    private static VivoNativeAd mVivoNativeAd;

    /**
     * The single listener instance made in init and passed to each VivoNativeAd. Its callbacks are
     * instance methods, but they read and write only the static fields.
     */
    private static NativeAD_New mListener;

    private static WindowManager.LayoutParams params;
    private static WindowManager windowManager;
    private static FrameLayout mllContent;
    private static NativeResponse mNativeResponse;
    /**
     * Reward type recorded by show_ad_delay(int, long) and passed to AdManager.onInterAdClick when
     * the ad is clicked. It stays -1 until that overload is called.
     */
    private static int reward_type=-1;
    private static FrameLayout.LayoutParams ban_par;
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SHOW_AD:
                    show_ad();
                    break;
                case LOAD_AD:
                    load_ad();
                    break;
            }
        }
    };

    public static void onCreate(Context context){
        mContext=context;
        init();
    }
    public static void onResume(){
    }
    public static void onPause(){

    }
    /**
     * The overlay is removed only if the add-or-remove helper recorded it as added. Clearing the
     * flag lets the next onCreate build a new container.
     */
    public static void onDestroy(){
        bannerWindowManagerRemoveOrAddView(windowManager,mllContent,params,false);
        bannerIsInit = false;
    }
    private static void init(){
        mListener=new NativeAD_New();
        bannerLayout();
    }


    public static void load_ad_delay(long time){
        MainUtils.show_log(TAG,"load_ad_delay");
        // Removing any pending LOAD_AD first collapses repeated calls into one load, timed from
        // the last call. For example, calls at 0 ms and 500 ms, each with a 1000 ms delay, load
        // once at 1500 ms.
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD,time);
    }

    private static void load_ad(){
        MainUtils.show_log(TAG,"load_ad");
        // When the rate check refuses, the method returns here and no later load is scheduled.
        if(!MainUtils.can_show_ad_by_rate(100)){
           MainUtils.show_log(TAG,"can not show ad");
            return ;
        }
        NativeAdParams.Builder builder=new NativeAdParams.Builder(Parms.NATIVE_INTER_POS_ID);
        // Each load builds a new VivoNativeAd and replaces the previous reference. Every request
        // reports back to the same mListener.
        mVivoNativeAd = new VivoNativeAd((Activity)mContext,builder.build(), mListener);
        mVivoNativeAd.loadAd();
    }
    public static void show_ad_delay(long time) {
        load_ad_delay(time);

    }
    /**
     * The reward type is stored before the load is scheduled, so a click on the ad that follows
     * reports this value.
     */
    public static void show_ad_delay(int rewar,long time) {
        MainUtils.show_log(TAG,"show_ad_delay");
        reward_type=rewar;
        show_ad_delay(time);
    }

    private static void show_ad(){
        MainUtils.show_log(TAG,"show_ad");
    }
    public static boolean bannerIsInit = false;
    /**
     * The guard ensures the overlay container is added to the window manager at most once until
     * onDestroy removes it. A second onCreate before that still replaces mContext and mListener.
     */
    private static void bannerLayout() {
        if(bannerIsInit) {
            MainUtils.show_log(TAG, "横幅布局已经加载还不用重复加载....");
            return;
        }
        bannerIsInit = true;
        mllContent =new FrameLayout(mContext);
        MainUtils.show_log(TAG, "banner Layout(final Activity activity){");
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // The window is not focusable and not touch-modal, so key input stays with the activity
        // and touches outside the overlay reach the windows behind it.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        params.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                |WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                |WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        params.systemUiVisibility=View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        params.gravity = Gravity.CENTER;
        int pw = ViewUtils.getPhoneWidth(mContext);
        int ph = ViewUtils.getPhoneHeight(mContext);
        // The width uses the shorter screen side, so the overlay fits in either orientation. A
        // 1080x2340 screen gives 1080, and so does 2340x1080.
        params.width = pw>ph?ph:pw;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The container is a square with that same side. The window height is WRAP_CONTENT, so the
        // window follows the container's height.
        ban_par = new FrameLayout.LayoutParams(pw>ph?ph:pw,pw>ph?ph:pw);

        ban_par.gravity = Gravity.CENTER;
        mllContent.setLayoutParams(ban_par);

        bannerWindowManagerRemoveOrAddView(windowManager,mllContent,params,true);

    }
    /**
     * Holds the views added through the helper below. Removal is attempted only for a view in this
     * set, so a view that was never added is not passed to removeView.
     */
    private static HashSet<View> windowsContainView = new HashSet<>();
    /**
     * When flag is true the view is added, and when it is false the view is removed. Any exception
     * from the WindowManager is logged and swallowed. A failed add therefore never reaches the
     * set, so a later remove skips that view.
     */
    private static void bannerWindowManagerRemoveOrAddView(WindowManager wm, View view, WindowManager.LayoutParams params, boolean flag) {
        try {
            if (flag) {
                wm.addView(view, params);
                windowsContainView.add(view);
            } else {
                if (windowsContainView.contains(view)) {
                    wm.removeView(view);
                    windowsContainView.remove(view);
                }
            }
        }catch (Exception e){
            MainUtils.showExceptionLog(TAG,e);
        }
    }
    private static void close_ad() {
        // Only the ad content is cleared. The container window stays in place, ready for the next
        // ad.
        if(mllContent!=null)mllContent.removeAllViews();

    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        MainUtils.show_log(TAG, "onADLoaded ");
        // A null or empty list returns before the overlay is touched, so any ad already shown
        // stays on screen.
        if (list == null || list.size() <= 0) {
            MainUtils.show_log(TAG, "返回广告列表为空");
            return;

        }
        // Only the first response in the list is used.
        NativeResponse nativeResponse = list.get(0);
        if (nativeResponse == null) {
            MainUtils.show_log(TAG, "返回广告列表为空");
            return;
        }
        mNativeResponse = nativeResponse;
        // The old ad is cleared before the size test, so a response 240 wide or narrower leaves
        // the overlay empty.
        mllContent.removeAllViews();
        // Index 0 of getImgDimensions is treated as the width and index 1 as the height, the same
        // way the layout listener reads them.
        if(mNativeResponse.getImgDimensions()[0] > 240) {
            showLargeImageAd();
        }
    }

    private void showLargeImageAd() {
        MainUtils.show_log(TAG, "showLargeImageAd");
        // The layout and the view ids are looked up by name through ViewUtils, not through
        // generated constants.
        final View adView = LayoutInflater.from(mContext).inflate(ViewUtils.getLayoutResourceId("layout_stream_large_image"), null);
        final ImageView ivImage = adView.findViewById(ViewUtils.getIdResourceId("iv_image"));
        ImageView ivIcon = adView.findViewById(ViewUtils.getIdResourceId("iv_icon"));
        LinearLayout llAppInfo = adView.findViewById(ViewUtils.getIdResourceId("ll_app_info"));
        TextView tvAppTitle = adView.findViewById(ViewUtils.getIdResourceId("tv_app_title"));
        Button btnButton = adView.findViewById(ViewUtils.getIdResourceId("btn_install"));
        TextView tvTitle = adView.findViewById(ViewUtils.getIdResourceId("tv_title"));

        ImageView adCloseBtn = adView.findViewById(ViewUtils.getIdResourceId("native_ad_close_btn"));
        adCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close_ad();
            }
        });


        // The image height can only be set once the view has a measured width, which exists after
        // the first layout pass. The listener removes itself first, so this runs once per inflated
        // view.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int realWidth = mNativeResponse.getImgDimensions()[0];
                int realHeight = mNativeResponse.getImgDimensions()[1];

                int measureWidth = ivImage.getMeasuredWidth();
                // The height keeps the image's aspect ratio. For a 1280x720 image shown at a
                // measured width of 1000, the height is 1000/1280*720 = 562.5, which rounds to
                // 563. The float cast stops integer division from truncating the ratio to 0.
                int measuredHeight = Math.round((float) measureWidth / realWidth * realHeight);
                // The cast requires the image view's parent in this layout to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.height = measuredHeight;
                ivImage.setLayoutParams(layoutParams);

                // Only the first image URL is loaded, after the height is set, so the image fills
                // the resized view.
                Picasso.with(mContext).load(mNativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
            }
        });

        if (!TextUtils.isEmpty(mNativeResponse.getIconUrl())) {
            Picasso.with(mContext).load(mNativeResponse.getIconUrl()).into(ivIcon);
        }

        // Type 1 shows only the title text and hides the app info row. Type 8 shows the app info
        // row without an install button. Any other type also styles the button through setButton.
        if (mNativeResponse.getAdType() == 1) { // 当前广告为纯文本信息流，没有图标
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(mNativeResponse.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(mNativeResponse.getTitle());
            if (mNativeResponse.getAdType() == 8) { // 当前广告为网页类型不可点击安装
                btnButton.setVisibility(View.GONE);
            } else {
                setButton(btnButton);
            }
        }

        // The view is added to the overlay before registerView is called with it and its button.
        // The onClick callback below empties the overlay again.
        renderAdLogoAndTag(adView);
        mllContent.addView(adView);
        mNativeResponse.registerView(adView, btnButton);
    }

    private void renderAdLogoAndTag(View view) {
        ImageView ivAdMarkLogo = view.findViewById(ViewUtils.getIdResourceId("iv_ad_mark_logo"));
        TextView tvAdMarkText = view.findViewById(ViewUtils.getIdResourceId("tv_ad_mark_text"));

        // 如果广告图标url存在，则显示图标，否则显示文字标识
        if (!TextUtils.isEmpty(mNativeResponse.getAdMarkUrl())) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Picasso.with(mContext).load(mNativeResponse.getAdMarkUrl()).into(ivAdMarkLogo);
        } else {
            String text = "广告";
            // When there is no logo URL, the label falls back in order to the ad mark text, then
            // the ad tag, and finally the built-in default text.
            if (!TextUtils.isEmpty(mNativeResponse.getAdMarkText())) {
                text = mNativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(mNativeResponse.getAdTag())) {
                text = mNativeResponse.getAdTag();
            }

            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdMarkLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(text);
        }
    }

    private void setButton(Button button) {
        // 按应用状态选择按钮背景
        switch (mNativeResponse.getAPPStatus()) {
            // Status 0 and status 1 each get their own drawable. Any other status value falls to
            // the default branch.
            case 0:
                button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.abc_textfield_search_activated_mtrl_alpha));
                break;
            case 1:
                button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.abc_textfield_search_default_mtrl_alpha));
                break;
            default:
                button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.abc_textfield_default_mtrl_alpha));

        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed load is only logged. No retry is scheduled here, so another load needs another
        // load_ad_delay or show_ad_delay call.
        MainUtils.show_log(TAG, "onAdFailed === > reason: " + adError);
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        MainUtils.show_log(TAG, "onAdClick");
        // The ad is removed from the overlay first, then the click is reported together with the
        // reward type recorded earlier.
        close_ad();
        AdManager.onInterAdClick(reward_type);
    }
}
