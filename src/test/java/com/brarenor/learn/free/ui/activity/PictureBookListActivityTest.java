package com.brarenor.learn.free.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library list, opened as the home page's "more" button opens it, shows the caller's title and
 * one tab per level of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBookListActivityTest {
    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
    }

    @Test
    public void listHasOneTabPerLevel() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureBookListActivity.Companion.start(caller, "读绘本", IndexItemTypeEnum.PICTURE_BOOK);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PictureBookListActivity.class.getName(), intent.getComponent().getClassName());

        PictureBookListActivity list = Robolectric.buildActivity(PictureBookListActivity.class, intent).setup().get();
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        BackendStandIn.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Level 1", tabs.getTabAt(0).getText().toString());
        assertEquals("Level 2", tabs.getTabAt(1).getText().toString());
    }
}
