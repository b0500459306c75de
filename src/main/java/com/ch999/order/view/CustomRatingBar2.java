package com.ch999.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ch999.commonUI.DensityUtils;
import com.ch999.order.R;

/**
 * Five tappable stars. Tapping a star rates that many; each change of the rating, set in code or by a tap,
 * goes to the listener. Taps are ignored while the bar is not clickable.
 */
public class CustomRatingBar2 extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private final ImageView[] stars = new ImageView[5];
    private float star;
    private OnRatingChangeListener listener;
    private boolean reactToReselect;
    private boolean unSelectable;

    public CustomRatingBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DensityUtils.dp2px(context, 24f);
        for (int i = 0; i < stars.length; i++) {
            int level = i + 1;
            stars[i] = new ImageView(context);
            stars[i].setImageResource(R.drawable.ic_rating_star_off);
            stars[i].setOnClickListener(v -> onStarTapped(level));
            addView(stars[i], size, size);
        }
        setClickable(true);
    }

    /** Tapping the current star clears the rating when unselectable, else reports it again when set to react. */
    private void onStarTapped(int level) {
        if (!isClickable()) {
            return;
        }
        if (level == (int) star) {
            if (unSelectable) {
                setStar(0f);
            } else if (reactToReselect) {
                setStar(level);
            }
            return;
        }
        setStar(level);
    }

    public void setStar(float star) {
        this.star = star;
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < (int) star ? R.drawable.ic_rating_star_on : R.drawable.ic_rating_star_off);
        }
        if (listener != null) {
            listener.onRatingChange(star);
        }
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setReactToReselect(boolean reactToReselect) {
        this.reactToReselect = reactToReselect;
    }

    public void setUnSelectable(boolean unSelectable) {
        this.unSelectable = unSelectable;
    }
}
