/*
 * Shows the empty-content screen: attach inflates a layout chosen by the theme, initView binds the
 * icon, title, message and button, and setInfo maps a StateInfo onto them. Button clicks reach
 * onClick, which passes this state's name and the clicked view to the StateListener, unless
 * setInfo has installed the info's own click listener.
 */
package com.velleto.commonui.component.statemanager.state;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleto.commonui.R;

public class EmptyState extends BaseStateView<StateInfo> implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private Button button;
    private ImageView imageView;

    @Override
    protected int getLayoutId() {
        // Runs during attach, so context is already set; the commonStateLayout theme attribute
        // picks the layout, state_empty is the fallback when the theme leaves it unset, and the
        // TypedArray is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.commonStateLayout});
        int layoutId = typedArray.getResourceId(0, R.layout.state_empty);
        typedArray.recycle();
        return layoutId;
    }

    @Override
    protected void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.state_icon);
        titleView = (TextView) view.findViewById(R.id.state_title);
        messageView = (TextView) view.findViewById(R.id.state_message);
        button = (Button) view.findViewById(R.id.state_button);

        // This default handler is what routes clicks to the StateListener through onClick.
        button.setOnClickListener(this);

    }

    @Override
    public void setInfo(StateInfo info) {
        if (null == info) {
            return;
        }
        if (null != titleView) {
            // A true flag with empty title text leaves the view's text and visibility as they
            // were, so a view hidden by an earlier call stays hidden; only a false flag hides it.
            // The message and button follow the same rule.
            if (info.titleVisible) {
                if (!TextUtils.isEmpty(info.title)) {
                    titleView.setText(info.title);
                    titleView.setVisibility(View.VISIBLE);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        if (null != messageView) {
            if (info.messageVisible) {
                if (!TextUtils.isEmpty(info.message)) {
                    messageView.setText(info.message);
                    messageView.setVisibility(View.VISIBLE);
                }
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
        if (null != button) {
            if (info.buttonVisible) {
                if (!TextUtils.isEmpty(info.buttonText)) {
                    button.setText(info.buttonText);
                    button.setVisibility(View.VISIBLE);
                }
                if (null != info.buttonListener) {
                    // After this replacement, clicks no longer reach onClick or the StateListener.
                    button.setOnClickListener(info.buttonListener);
                }
            } else {
                button.setVisibility(View.GONE);
            }
        }
        if (null != imageView) {
            if (info.iconVisible) {
                // An iconRes of 0, the StateInfo default, keeps the current image but still makes
                // the view visible.
                if (info.iconRes > 0) {
                    imageView.setImageResource(info.iconRes);
                }
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // Only nonzero values reach the root view.
        if (info.backgroundColor != 0) {
            rootView.setBackgroundColor(info.backgroundColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            listener.onEventListener(getName(), v);
        }
    }

    @Override
    public String getName() {
        return "EmptyState";
    }
}
