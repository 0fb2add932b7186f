/*
 * Shows an error screen and serves as the base of ExceptionState and NetErrorState: attach
 * inflates a themed layout, initView binds icon, title, message and button into protected fields
 * that subclasses reuse, and setInfo applies a StateInfo to them. Clicks reach onClick, which
 * sends getName() and the view to the StateListener; because subclasses override getName, they
 * report their own names.
 */
package com.velleto.commonui.component.statemanager.state;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleto.commonui.R;

public class ErrorState extends BaseStateView<StateInfo> implements View.OnClickListener {
    protected TextView titleView;
    protected TextView messageView;
    protected Button button;
    protected ImageView imageView;

    @Override
    protected int getLayoutId() {
        // Uses the context set in attach; the errorStateLayout theme attribute selects the layout,
        // with state_error used when the theme does not set it.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.errorStateLayout});
        int layoutId = typedArray.getResourceId(0, R.layout.state_error);
        typedArray.recycle();
        return layoutId;
    }

    @Override
    protected void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.state_icon);
        titleView = (TextView) view.findViewById(R.id.state_title);
        messageView = (TextView) view.findViewById(R.id.state_message);
        button = (Button) view.findViewById(R.id.state_button);

        // Clicks go through onClick by default; a StateInfo carrying a buttonListener replaces
        // this handler in setInfo, after which the StateListener is no longer told about clicks.
        button.setOnClickListener(this);
    }

    @Override
    public void setInfo(StateInfo info) {
        if (null == info) {
            return;
        }
        if (null != titleView) {
            if (info.titleVisible) {
                // When the flag is true but the text is empty, neither text nor visibility
                // changes; the message and button text are handled the same way.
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
                    button.setOnClickListener(info.buttonListener);
                }
            } else {
                button.setVisibility(View.GONE);
            }
        }
        if (null != imageView) {
            if (info.iconVisible) {
                // Icon visibility depends only on iconVisible; a zero iconRes just skips replacing
                // the drawable.
                if (info.iconRes > 0) {
                    imageView.setImageResource(info.iconRes);
                }
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // A color is applied only when it is non-zero.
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
        return "ErrorState";
    }
}
