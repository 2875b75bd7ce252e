// Stand-in for the material arc-menu library (not served here): a small working arc menu. Its
// children are the menu items; a "Menu" button in the bottom-right corner, or toggleMenu(), opens
// and closes it, and an open menu spreads the items on a quarter arc of the given radius.
package com.sa90.materialarcmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ArcMenu extends FrameLayout {

    private final List<View> items = new ArrayList<>();
    private float radius;
    private boolean open;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            items.add(item);
            ((LayoutParams) item.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.END;
            item.setVisibility(GONE);
        }
        TextView toggle = new TextView(getContext());
        toggle.setText("Menu");
        toggle.setTextColor(Color.WHITE);
        toggle.setBackgroundColor(Color.parseColor("#E53935"));
        toggle.setPadding(24, 16, 24, 16);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Opens the menu when it is closed, and closes it when it is open. */
    public void toggleMenu() {
        open = !open;
        for (int i = 0; i < items.size(); i++) {
            double angle = items.size() > 1 ? Math.PI / 2 * i / (items.size() - 1) : 0;
            View item = items.get(i);
            item.setTranslationX((float) (-radius * Math.cos(angle)));
            item.setTranslationY((float) (-radius * Math.sin(angle)));
            item.setVisibility(open ? VISIBLE : GONE);
        }
    }
}
