// Stand-in for the AppIntro base activity (com.github.paolorotolo.appintro), which is not served.
// Only the members the app calls and overrides, under the names it uses.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pierfrancescosoffritti.shuffly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro activity: the added slides in a pager, over a bottom bar (id bottom, 48dp high) holding a
 * skip button, shown before the last slide, and a done button, shown on it.
 */
public abstract class a_2 extends FragmentActivity {

    /** Skip button. */
    protected View x;
    /** Done button. */
    protected View w;

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private View bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the bar is drawn under a translucent navigation bar; the subclass pads it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) { return slides.get(position); }
            @Override public int getCount() { return slides.size(); }
        };
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int current;

            @Override
            public void onPageSelected(int position) {
                Fragment old = slides.get(current);
                current = position;
                updateButtons();
                a(old, slides.get(position));
            }
        });

        Button skip = new Button(this);
        skip.setText("Skip");
        skip.setOnClickListener(v -> b(currentSlide()));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> d(currentSlide()));
        x = skip;
        w = done;

        LinearLayout bar = new LinearLayout(this);
        bar.setId(R.id.bottom);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.addView(skip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        bottom = bar;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateButtons();
        // once the pager has created the slides, so the first one is set up when it is reported
        pager.post(() -> {
            if (!slides.isEmpty())
                a(null, currentSlide());
        });
    }

    /** Adds a slide. */
    public void c(Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /** Sets the bottom bar's colour. */
    public void d(int color) {
        bottom.setBackgroundColor(color);
    }

    /** Called when another slide is shown; oldFragment is null for the first one. */
    public void a(Fragment oldFragment, Fragment newFragment) {}

    /** Called when skip is pressed, with the current slide. */
    public void b(Fragment currentFragment) {}

    /** Called when done is pressed, with the current slide. */
    public void d(Fragment currentFragment) {}

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        boolean last = pager.getCurrentItem() >= slides.size() - 1;
        x.setVisibility(last ? View.GONE : View.VISIBLE);
        w.setVisibility(last ? View.VISIBLE : View.GONE);
    }
}
