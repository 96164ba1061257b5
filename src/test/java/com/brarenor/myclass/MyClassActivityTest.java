package com.brarenor.myclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.ui.activity.work.ChildWorkActivity;
import com.brarenor.myclass.ui.member.ClassMembersActivity;
import com.brarenor.myclass.ui.myclass.MyClassActivity;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My class, opened by its route: the class header opens the members, which list the stand-in's
 * class members; a member opens that child's works.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
    }

    @Test
    public void myClassListsTheMembers() {
        // launch only records a started intent on the application, so the activity must be built
        // from it here.
        MyClassActivity.Companion.launch(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyClassActivity myClass = Robolectric.buildActivity(MyClassActivity.class, intent).setup().get();
        RecyclerView classRows = myClass.findViewById(R.id.recyclerView);
        // Waits until the class header row is bound with its name.
        BackendStandIn.waitFor(() -> row(classRows, R.id.tvClassName) != null);
        assertEquals("Sunflower Class", ((TextView) row(classRows, R.id.tvClassName)).getText().toString());

        ((View) row(classRows, R.id.tvClassName).getParent()).performClick();
        Intent members = shadowOf(myClass).getNextStartedActivity();
        assertEquals(ClassMembersActivity.class.getName(), members.getComponent().getClassName());
        ClassMembersActivity list = Robolectric.buildActivity(ClassMembersActivity.class, members).setup().get();
        RecyclerView memberRows = list.findViewById(R.id.recyclerView);
        // Waiting for exactly three names covers rows that bind late. The order asserted next is
        // the order of the laid-out children.
        BackendStandIn.waitFor(() -> texts(memberRows, R.id.tvNickname).size() == 3);
        assertEquals(List.of("Mia", "Leo", "Ann"), texts(memberRows, R.id.tvNickname));

        ((View) row(memberRows, R.id.tvNickname).getParent()).performClick();
        Intent child = shadowOf(list).getNextStartedActivity();
        assertEquals(ChildWorkActivity.class.getName(), child.getComponent().getClassName());
    }

    @Test
    public void aChildInNoClassIsToldSo() {
        // start returns the server, whose stored class 301 is edited before the screen opens:
        // removing the first member leaves the signed-in child in no class for this test.
        BackendStandIn.start().state().find("classes", 301).getAsJsonArray("members").remove(0);
        MyClassActivity.Companion.launch(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyClassActivity myClass = Robolectric.buildActivity(MyClassActivity.class, intent).setup().get();
        BackendStandIn.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("还没有加入班级", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Besides the toast, the list must stay empty, with zero items in its adapter.
        assertEquals(0, ((RecyclerView) myClass.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private static View row(RecyclerView list, int id) {
        // Without a layout pass the RecyclerView may have no child views even when its adapter
        // holds data.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // Null until a laid-out row holds the id, which is what the waits poll for.
        return null;
    }

    private static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        // Texts are collected in child order, and rows without the id are skipped.
        return texts;
    }

    /**
     * The exact 1080x1920 size gives the list a real height, so it creates children for the rows
     * that fit.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
