package com.velleto.commonui.component.statemanager.state;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.component.statemanager.manager.StateListener;

/**
 * One screen state: attach creates the root view, and only after that do getView, setInfo, onShow
 * and onHide act on it.
 */
public interface StateView<T extends NamedState> {

    /**
     * 获取根布局
     * see {@link #attach(Context, ViewGroup)}
     *
     * @return 根布局
     */
    View getView();

    /**
     * 基于parent创建根布局
     * 先attach，然后才会有根布局控件
     *
     * @param context 上下文，方便构建根布局
     * @param parent  父控件
     */
    void attach(Context context, ViewGroup parent);

    /**
     * 设置事件监听
     *
     * @param listener 事件监听
     */
    void setListener(StateListener listener);

    /**
     * 设置内容
     *
     * @param info 内容
     */
    void setInfo(T info);

    /**
     * 状态显示方法，这里可以做类似动画等处理
     */
    void onShow();

    /**
     * 状态隐藏方法，这里可以做类似动画停止等处理
     */
    void onHide();

    /**
     * @return 当前所管理状态的命名
     */
    String getName();
}
