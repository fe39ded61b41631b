/*
 * Draggable floating button drawn over the app through WindowManager, held as one shared instance.
 * createFloatView builds a LinearLayout holding an icon from assets, adds it to the window hidden,
 * and stores the click listener. showFloat and hideFloat toggle its visibility, and removeFloat
 * takes it off the window so that it can be built again. Touches on the icon move the window once
 * a drag is detected, and on release the button snaps to the left or right edge.
 */
package com.lib.csmaster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class FloatView implements View.OnTouchListener {

    private static FloatView floatView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView mSprite;
    /**
     * x and y hold the touch point inside the icon at ACTION_DOWN; they are subtracted while
     * dragging so that the grip point stays under the finger.
     */
    private float x;
    private float y;
    // 按钮大小
    private int viewWidth = 87;
    private int viewHeight = 87;
    // 状态栏高度
    private int statusBarHeight = 0;
    private float rawY;
    private float rawX;
    private static Object[] objs = new Object[0];
    private LinearLayout view = null;
    private int width;
    private int height;
    private GestureDetector gestureDetector;

    private static Context mContext;
    private boolean isMoveFloat = false;
    private View.OnClickListener onClickListener;

    private FloatView(Context context) {
        mContext = context;
    }

    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN; ten or more mark the gesture as a
     * drag.
     */
    int count = 0;

    /**
     * The static context is set only when an instance is created, so later calls return the
     * existing instance with the earlier context.
     */
    public static FloatView getInstance(Context context) {
        if (floatView == null) {
            synchronized (objs) {
                floatView = new FloatView(context);
            }
        }
        return floatView;
    }

    public void showFloat() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloat() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both view and windowManager so that a later createFloatView builds everything again;
     * a second call does nothing.
     */
    public void removeFloat() {
        if (view != null) {
            view.setVisibility(View.GONE);
            windowManager.removeViewImmediate(view);
            view = null;
            windowManager = null;
        }
    }

    public void createFloatView(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // A view that is already built keeps its layout; only the listener is replaced, and the
        // icon's click handler reads it on each click.
        if (view != null) {
            return;
        }
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The button is built only while this app's package owns the top task; otherwise the
        // method returns with nothing created.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        String packageName = rti.get(0).topActivity.getPackageName();
        if (mContext != null) {
            if (!TextUtils.isEmpty(packageName)) {
                if (!packageName.equals(mContext.getPackageName())) {
                    return;
                }
            }
        } else {
            return;
        }

        viewWidth = DisplayUtil.dip2px(mContext.getApplicationContext(), 58);
        viewHeight = DisplayUtil.dip2px(mContext.getApplicationContext(), 58);
        statusBarHeight = DisplayUtil.getStatusBarHeight(mContext
                .getApplicationContext());
        // 获取WindowManager
        windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        // 屏幕宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        // 设置LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);

        // The params above wrap the 45dp icon in width and fix the height at 58dp in px.
        // FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the
        // windows beneath. CENTER gravity makes x and y offsets from the screen centre.
        layoutParams.gravity = Gravity.CENTER;
        // On a 1080x1920 screen the start offset is (1080, -640): pushed to the right edge and
        // lifted a third of the screen above centre.
        layoutParams.x = width;
        layoutParams.y = -height / 3;

        gestureDetector = new GestureDetector(mContext, new GestureListener());

        view = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(linearParams);

        mSprite = new ImageView(mContext);
        mSprite.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil
                .dip2px(mContext, 45)));

        mSprite.setImageBitmap(ResApkUtil.getBitmapFromAssets(mContext,
                "master_float.png"));
        view.addView(mSprite);
        mSprite.setOnTouchListener(this);
        mSprite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FloatView.this.onClickListener != null) {
                    FloatView.this.onClickListener.onClick(v);
                }
            }
        });
        // The view is added hidden, so showFloat must be called before it appears.
        if (mContext != null && view != null && view.getParent() == null) {
            windowManager.addView(view, layoutParams);
            view.setVisibility(View.GONE);
        } else {
            view = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        if (v.getId() == mSprite.getId()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    count = 0;
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    count++;
                    // Ten moves are needed before dragging starts, so small jitter during a tap
                    // does not move the button.
                    if (count >= 10) {
                        isMoveFloat = true;
                        updatePosition();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_UP时修改控件位置
                    autoMove();
                    boolean isMoveFloat1 = isMoveFloat;
                    isMoveFloat = false;
                    if (isMoveFloat1) {
                        // A drag is no click: the view gets the release as a cancel.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
                default:
                    break;
            }
        }
        // When the detector returns false, the ImageView's own touch handling still runs, and with
        // it the click listener on a release that is no drag.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Converts the raw screen point to a centre-based offset. Take width 1080, height 1920, an
     * icon of 150 px, a status bar of 60, a grip at (20, 30) and the finger at (900, 400): x =
     * 900-540-20+75 = 415 and y = 400-960-30+75-30 = -545.
     */
    private void updatePosition() {
        // 根据手指移动
        layoutParams.x = (int) rawX - width / 2 - (int) x + viewWidth / 2;
        layoutParams.y = (int) rawY - height / 2 - (int) y + viewHeight / 2
                - (statusBarHeight / 2);

        // 更新控件
        windowManager.updateViewLayout(view, layoutParams);
    }

    /**
     * Snaps to whichever half the button is on: x at or below 0 goes to -width/2 and x above 0
     * goes to +width/2, both measured from the centre; y is kept as it is.
     */
    private void autoMove() {
        if (layoutParams.x <= 0) {
            layoutParams.x = -width/2;
            windowManager.updateViewLayout(view, layoutParams);
        } else if (layoutParams.x > 0) {
            layoutParams.x = width/2;
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    /**
     * Every override calls the SimpleOnGestureListener default, which returns false, so these
     * callbacks do not mark a touch as consumed.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        // 双击
        public boolean onDoubleTap(MotionEvent e) {

            return super.onDoubleTap(e);
        }

        @Override
        // 在单机操作后触发
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return super.onSingleTapConfirmed(e);
        }

        @Override
        // 长按
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        // 滑动
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {


            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }
}
