package com.velleto.commonui.widget.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.core.app.AppContext;
import com.velleto.util.ScreenUtil;
import com.velleto.commonui.R;
import com.velleto.commonui.widget.common.IconfontTextView;

/**
 * The common layout for the toolbar content, including the title, left button
 * and right button.
 */

public class ToolbarContentView extends LinearLayout {

	private TextView titleView;
	private ImageView logoView;
	private ImageView badgeView;
	private IconfontTextView leftButton;
	private IconfontTextView rightButton;
	private IconfontTextView menuButton;
    private IconfontTextView searchButton;


    public IconfontTextView getLeftButton() {
		return leftButton;
	}

	public IconfontTextView getRightButton() {
		return rightButton;
	}

	public TextView getTitleView() {
		return titleView;
	}

    /**
     * Used from code; passes null attrs and style 0 to the full constructor.
     */
    public ToolbarContentView(Context context) {
		this(context, null, 0);
	}

	public ToolbarContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// attachToRoot is true, so the layout's children become children of this view; initViews
		// must run after this, or findViewById finds nothing.
		LayoutInflater.from(context).inflate(R.layout.toolbar_content, this, true);
        initViews();
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
        // 6dp horizontal padding, cast down to whole pixels, e.g. 6 x 3.0 density = 18px.
        setPadding((int) ScreenUtil.dpToPx(6f), 0, (int) ScreenUtil.dpToPx(6f), 0);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        badgeView = (ImageView) findViewById(R.id.toolbar_badge);
        leftButton = (IconfontTextView) findViewById(R.id.toolbar_left_button);
        menuButton = (IconfontTextView) findViewById(R.id.toolbar_menu_button);
        searchButton = (IconfontTextView) findViewById(R.id.toolbar_search_button);
        rightButton = (IconfontTextView) findViewById(R.id.toolbar_right_button);
		logoView = (ImageView) findViewById(R.id.toolbar_logo);
	}

	/**
	 * The logo is chosen only by AppContext appKey: one key gets the alternate drawable, every
	 * other key the default.
	 */
	public void applyBrandLogo(int brand){
		if(AppContext.getInstance().appKey.equals("cinemaxuae")){
			logoView.setBackgroundResource(R.drawable.toolbar_logo_alternate);
		}else{
			logoView.setBackgroundResource(R.drawable.toolbar_logo_default);
		}
	}

	/**
	 * @param title {@link android.widget.TextView#setText(CharSequence)}
	 */
	public void setTitle(String title) {
		// Title text is shown only when appKey is neither empty nor "velleto". That key shows
		// the badge instead, and an empty key only shows a toast; in both cases titleView's
		// visibility is left unchanged.
		if (AppContext.getInstance().appKey.equals("")) {
			Toast.makeText(getContext(), ""+AppContext.getInstance().appKey.toString() , Toast.LENGTH_SHORT).show();
		}else if(AppContext.getInstance().appKey.equals("velleto")) {
			showBadge();
		} else {
			titleView.setVisibility(VISIBLE);
			titleView.setText(title);
		}
	}

	/**
	 * @param titleRes {@link android.widget.TextView#setText(int)}
	 */
	public void setTitleRes(int titleRes) {
		// Same appKey branching as setTitle, but with a string resource.
		if (AppContext.getInstance().appKey.equals("")) {
			Toast.makeText(getContext(), ""+AppContext.getInstance().appKey.toString() , Toast.LENGTH_SHORT).show();
		}else if(AppContext.getInstance().appKey.equals("velleto")){
			showBadge();
		}else{
			titleView.setVisibility(VISIBLE);
			titleView.setText(titleRes);
		}
	}

	/**
	 * Shows the badge with its drawable as background; titleView is not touched.
	 */
	public void showBadge(){
		badgeView.setVisibility(VISIBLE);
		badgeView.setBackgroundResource(R.drawable.toolbar_badge);
	}

	/**
	 * @param color The new color. {@link android.widget.TextView#setTextColor(int)}
	 */
	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	/**
	 * @param visibility {@link android.widget.TextView#setVisibility(int)}
	 */
	public void setLeftButtonVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}

	/**
	 * @param textRes must be String resource. {@link android.widget.TextView#setText(CharSequence)}
	 */
	public void setLeftTextRes(int textRes) {
		// textRes must be a string resource, or getString throws Resources.NotFoundException.
		setLeftText(getContext().getString(textRes));
	}

	/**
	 * @param text {@link android.widget.TextView#setText(CharSequence)}
	 */
	public void setLeftText(CharSequence text) {
        leftButton.setText(text);
        // Null or empty text hides the button with GONE, so it also gives up its space; any other
        // text shows it.
        setLeftButtonVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	/**
	 * @param color The icon or text new color.
	 */
	public void setLeftTextColor(int color) {
		leftButton.setTextColor(color);
	}

	/**
	 * @param listener The callback that will run.
	 * {@link android.widget.TextView#setOnClickListener(android.view.View.OnClickListener)}
	 */
	public void setLeftClickListener(OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	/**
	 * @param listener The callback that will run.
	 * {@link android.widget.TextView#setOnClickListener(android.view.View.OnClickListener)}
	 */
	public void setLogoClickListener(OnClickListener listener) {
		logoView.setOnClickListener(listener);
	}

	/**
	 * @param visibility {@link android.widget.TextView#setVisibility(int)}
	 */
	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
    }

	/**
	 * @param textRes must be String resource. {@link android.widget.TextView#setText(CharSequence)}
	 */
	public void setRightTextRes(int textRes) {
		setRightText(getContext().getString(textRes));
	}

	/**
	 * @param text {@link android.widget.TextView#setText(CharSequence)}
	 */
	public void setRightText(CharSequence text) {
        rightButton.setText(text);
        // Same rule as the left button: null or empty text hides it, anything else shows it.
        setRightButtonVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	/**
	 * @param color The icon or text new color.
	 */
	public void setRightTextColor(int color) {
		rightButton.setTextColor(color);
	}

	/**
	 * @param listener The callback that will run.
	 * {@link android.widget.TextView#setOnClickListener(android.view.View.OnClickListener)}
	 */
	public void setRightClickListener(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
    }
}
