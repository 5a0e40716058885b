/*
 * Prints rather than asserts. It builds MainActivity under Robolectric, lists the tab titles from
 * the pager adapter and prints the visible text of each row of the record tab's list. Last, it
 * prints the empty text if that is showing.
 */
package com.lantatec.jzapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lantatec.jzapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints its main screen: the tab titles, then each row of
 * the record list, or its empty text. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("[tab] " + pager.getAdapter().getPageTitle(i));
        }
        // getRecordFragment is the getter of MainActivity's recordFragment property.
        View page = activity.getRecordFragment().getView();
        ListView list = page.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh by the adapter, with no old view to reuse.
            System.out.println("[row] " + texts(list.getAdapter().getView(i, null, list)));
        }
        TextView empty = page.findViewById(R.id.empty);
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println("[empty] " + empty.getText());
        }
    }

    /**
     * Collects visible text depth first. A visible TextView, subclasses such as Button included,
     * gives its text and a space. A hidden view, or one that is neither TextView nor ViewGroup,
     * gives nothing, and each group trims what its children gave.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString().trim();
    }
}
