/*
 * Collects a pattern from a drawn 3x3 dot grid and uses it to unlock the app or to set a new
 * gesture password. LockView turns each finished stroke into a string of dot digits and passes it
 * to onPattern. onPattern keeps two pieces of state: verified, set once the old pattern matched,
 * and first, the new pattern waiting for its repeat. A new pattern needs two matching draws of at
 * least four dots before it is written to AppConfig and the preferences.
 */
package com.example.kingnew.user.lock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

/**
 * Gesture lock. locktype 1 and 4 set a new pattern, 2 checks the old one before setting a new one,
 * 3 unlocks the app at start. The pattern (dot numbers 0-8 in drawing order) is kept in prefs
 * "company" under the user id.
 */
public class SetLockAcitivity extends BaseActivity {
    private int lockType;
    private boolean verified;
    private String first;
    private TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock);
        lockType = getIntent().getIntExtra("locktype", 1);
        // Types 1 and 4 skip checking the old pattern; every other type, including a missing extra
        // (read as 1), means type 2 or 3 must draw the old pattern first.
        verified = lockType == 1 || lockType == 4;
        tipView = (TextView) findViewById(R.id.lock_tip);
        tipView.setText(verified ? "请绘制手势密码" : "请绘制原手势密码");
        ((TextView) findViewById(R.id.lock_title)).setText(lockType == 3 ? "解锁" : "设置手势密码");
        // The "forget" link is shown only while an old pattern has to be checked.
        findViewById(R.id.lock_forget).setVisibility(verified ? View.GONE : View.VISIBLE);
        ((FrameLayout) findViewById(R.id.lock_pad)).addView(new LockView(this));
    }

    public void btnback(View v) {
        finish();
    }

    public void onForget(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isForgetGestureLock", true);
        // CLEAR_TOP removes any screens above an existing MainActivity instance, which receives
        // the forget flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    void onPattern(String pattern) {
        if (!verified) {
            if (!pattern.equals(AppConfig.lockPassword)) {
                tipView.setText("手势密码错误，请重新绘制");
            } else if (lockType == 3) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                verified = true;
                tipView.setText("请绘制新的手势密码");
            }
        } else if (pattern.length() < 4) {
            tipView.setText("至少连接4个点，请重新绘制");
        } else if (first == null) {
            first = pattern;
            tipView.setText("请再次绘制手势密码");
        } else if (!first.equals(pattern)) {
            // A mismatch clears first, so both draws have to be repeated.
            first = null;
            tipView.setText("两次绘制不一致，请重新绘制");
        } else {
            AppConfig.lockPassword = pattern;
            // The pattern is kept in memory and saved under the user ID, so each user on the
            // device has their own.
            getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit().putString(AppConfig.userId, pattern).apply();
            showToast("手势密码设置成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    /** 3x3 dots; a stroke over them gives the pattern when the finger lifts. */
    static class LockView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Indexes of the dots touched in the current stroke, in the order they were added.
         */
        private final List<Integer> path = new ArrayList<>();
        /**
         * The last finger position, used to draw the line from the last dot to the finger.
         */
        private float x, y;

        LockView(Context context) {
            super(context);
            paint.setStrokeWidth(8);
        }

        private float cx(int i) {
            // The width is split into three columns. For example, dot 5 on a 300-pixel-wide view
            // has column 5 % 3 = 2, so x = 2.5 * 100 = 250.
            return (i % 3 + 0.5f) * getWidth() / 3;
        }

        private float cy(int i) {
            // Integer division gives the row; dot 5 is in row 1, so y = 1.5 * height / 3.
            return (i / 3 + 0.5f) * getHeight() / 3;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < 9; i++) {
                boolean on = path.contains(i);
                paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(on ? 0xff24b36b : 0xffbbbbbb);
                canvas.drawCircle(cx(i), cy(i), getWidth() / 12f, paint);
            }
            paint.setColor(0xff24b36b);
            for (int k = 0; k < path.size(); k++) {
                boolean last = k == path.size() - 1;
                // The final segment runs from the last dot to the finger rather than to another
                // dot.
                canvas.drawLine(cx(path.get(k)), cy(path.get(k)), last ? x : cx(path.get(k + 1)), last ? y : cy(path.get(k + 1)), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            x = event.getX();
            y = event.getY();
            // Each new touch starts a fresh stroke.
            if (event.getAction() == MotionEvent.ACTION_DOWN) path.clear();
            for (int i = 0; i < 9; i++) {
                // A dot is hit within width / 8 of its centre and is added only once. When one
                // event reaches several dots, they are added in index order.
                if (!path.contains(i) && Math.hypot(x - cx(i), y - cy(i)) < getWidth() / 8f) path.add(i);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                StringBuilder pattern = new StringBuilder();
                for (int i : path) pattern.append(i);
                // The stroke is cleared on lift, so the grid is drawn empty again.
                path.clear();
                // A lift that touched no dot is ignored. The cast needs the view to be hosted by
                // SetLockAcitivity.
                if (pattern.length() > 0) ((SetLockAcitivity) getContext()).onPattern(pattern.toString());
            }
            invalidate();
            return true;
        }
    }
}
