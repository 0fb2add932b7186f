/*
 * Loading screen: initView binds the message text and takes the app's loading animation, setInfo
 * applies a LoadingInfo, and onShow and onHide start and stop the animation in the
 * state_loading_image view. onShow prefers a frame copy of the static sharedFrames over the app's
 * drawable.
 */
package com.velleto.commonui.component.statemanager.state;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleto.core.app.AppContext;
import com.velleto.commonui.R;
import com.velleto.util.Logger;

/**
 * 如果你需要一个酷炫的gif或者其他动画的loading,请看此类。
 */
public class LoadingState extends BaseStateView<LoadingState.LoadingInfo> {
    private static final String TAG = "g";
    private TextView messageView;
    private AnimationDrawable defaultDrawable;
    private AnimationDrawable animatedDrawable;

    /**
     * 共享的动画帧，显示时复制到本实例的动画中。
     */
    private static AnimationDrawable sharedFrames;

    @Override
    protected int getLayoutId() {
        // Reads the commonStateLayout theme attribute from the context set in attach, defaulting
        // to state_loading.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.commonStateLayout});
        int layoutId = typedArray.getResourceId(0, R.layout.state_loading);
        typedArray.recycle();
        return layoutId;
    }

    @Override
    protected void initView(View view) {
        messageView = (TextView) view.findViewById(R.id.state_message);
        // Fetched once per instance and cast to AnimationDrawable, so any other drawable type
        // makes attach throw ClassCastException.
        if (defaultDrawable == null) {
            defaultDrawable = (AnimationDrawable) AppContext.getInstance().getLoadingDrawable();
        }
    }

    /**
     * @param info 显示的信息。（文本内容和背景颜色）
     */
    @Override
    public void setInfo(LoadingInfo info) {
        if (null == info) {
            return;
        }
        if (null != messageView) {
            // A true flag with empty text leaves the message unchanged; a false flag hides it.
            if (info.visible) {
                if (!TextUtils.isEmpty(info.text)) {
                    messageView.setText(info.text);
                    messageView.setVisibility(View.VISIBLE);
                }
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
        // Only non-zero backgrounds are applied.
        if (info.backgroundColor != 0) {
            rootView.setBackgroundColor(info.backgroundColor);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        ImageView drawableContainer = (ImageView) rootView.findViewById(R.id.state_loading_image);
        if (null == drawableContainer) {
            return;
        }
        // Frames are copied once per instance, each held 100 ms whatever its source timing, so an
        // 8-frame set loops every 800 ms.
        if (sharedFrames != null
                && animatedDrawable == null) {
            //使用了共享图片资源，加载图片帧
            animatedDrawable = new AnimationDrawable();
            animatedDrawable.setOneShot(false);
            for (int i = 0; i < sharedFrames.getNumberOfFrames(); i++) {
                animatedDrawable.addFrame(sharedFrames.getFrame(i), 100);
            }
        }
        try {
            AnimationDrawable stateDrawable = animatedDrawable == null ? defaultDrawable : animatedDrawable;
            if (null == stateDrawable) {
                return;
            }

            // Rebinding is skipped while the drawable is already animating in the container.
            if (!stateDrawable.isRunning()) {
                drawableContainer.setImageDrawable(stateDrawable);
            }
            stateDrawable.start();
        } catch (Exception ex) {
            Logger.logError(TAG, ex.toString());
        }
        // Each show resets the message to the LoadingInfo defaults, replacing text set before; the
        // early returns above skip this reset.
        setInfo(new LoadingInfo());
    }

    @Override
    public void onHide() {
        super.onHide();
        ImageView drawableContainer = (ImageView) rootView.findViewById(R.id.state_loading_image);
        // The stopped drawable stays in the container, so the next onShow finds it not running and
        // binds it again before starting.
        if (drawableContainer == null || drawableContainer.getDrawable() == null) {
            return;
        }
        try {
            if (drawableContainer.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) drawableContainer.getDrawable()).stop();
            }
        } catch (Exception ex) {
            Logger.logError(TAG, ex.toString());
        }
    }

    @Override
    public String getName() {
        return "LoadingState";
    }


    /**
     * Defaults that onShow applies on every show; its name matches LoadingState's.
     */
    public static class LoadingInfo implements NamedState {
        public String text = "Loading";
        public boolean visible = true;
        public int backgroundColor = Color.WHITE;

        @Override
        public String getName() {
            return "LoadingState";
        }
    }
}
